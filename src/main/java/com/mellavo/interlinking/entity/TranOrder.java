/*
 * Serializable transaction order filled from a JSON object by initFromJson, which reads five keys
 * through ParseUtils; the other methods are plain accessors.
 */
package com.mellavo.interlinking.entity;

import com.mellavo.interlinking.utils.ParseUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TranOrder implements Serializable {
	private static final long serialVersionUID = -4917765926240869970L;

	/**
	 * Int flag read from the canUseWallet key; the values it takes are not fixed here.
	 */
	private int canUseWallet;
	private double totalMoney;
	private String tranDesc;
	private String tranOrderId;
	private String tranSimpleDesc;

	public String getTranOrderId() {
		return tranOrderId;
	}

	public void setTranOrderId(String tranOrderId) {
		this.tranOrderId = tranOrderId;
	}

	public String getTranSimpleDesc() {
		return tranSimpleDesc;
	}

	public void setTranSimpleDesc(String tranSimpleDesc) {
		this.tranSimpleDesc = tranSimpleDesc;
	}

	public String getTranDesc() {
		return tranDesc;
	}

	public void setTranDesc(String tranDesc) {
		this.tranDesc = tranDesc;
	}

	public double getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(double totalMoney) {
		this.totalMoney = totalMoney;
	}

	public int getCanUseWallet() {
		return canUseWallet;
	}

	public void setCanUseWallet(int canUseWallet) {
		this.canUseWallet = canUseWallet;
	}

	/**
	 * Overwrites the five fields in order from keys of the same names; a missing key yields
	 * whatever the ParseUtils helper returns for it, and a thrown JSONException reaches the caller
	 * with the fields assigned before it already changed.
	 */
	public void initFromJson(JSONObject object) throws JSONException {
		tranOrderId = ParseUtils.getJsonString(object, "tranOrderId");
		tranSimpleDesc = ParseUtils.getJsonString(object, "tranSimpleDesc");
		tranDesc = ParseUtils.getJsonString(object, "tranDesc");
		totalMoney = ParseUtils.getJsonDouble(object, "totalMoney");
		canUseWallet = ParseUtils.getJsonInt(object, "canUseWallet");
	}
}

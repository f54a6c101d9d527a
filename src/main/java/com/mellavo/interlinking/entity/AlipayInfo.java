package com.mellavo.interlinking.entity;

/**
 * A signed Alipay order string, handed to PayTask.pay as is.
 */
public class AlipayInfo {
    private String payInfo;

    public String getPayInfo() {
        return payInfo;
    }
}

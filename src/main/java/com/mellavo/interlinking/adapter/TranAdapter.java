/*
 * Lists money transaction records: each row shows how the money was used, a time text produced by
 * GetTime, a status label looked up in GlobalConfig.goOrderStatusMap by status type, and a signed,
 * coloured amount.
 */
package com.mellavo.interlinking.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.config.GlobalConfig;
import com.mellavo.interlinking.entity.UserMoneyLog;
import com.mellavo.interlinking.utils.GetTime;

import java.util.List;

/**
 * 交易记录
 */
public class TranAdapter extends BaseQuickAdapter<UserMoneyLog> {


    public TranAdapter(List<UserMoneyLog> data) {
        super(R.layout.item_tran, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserMoneyLog item) {

        holder.setText(R.id.tv_money_desc, item.getUseWay())
                .setText(R.id.tv_time, GetTime.getTimeToToday(item.getCreateTime()))
                .setText(R.id.tv_status, GlobalConfig.goOrderStatusMap.get(item.getStatusType()));

        TextView tvMoney = holder.getView(R.id.tv_money);

        // useType 1 shows the amount with a plus sign in red_text, so an amount of 50 reads +50.
        if (item.getUseType() == 1) {
            tvMoney.setText("+" + item.getTranMoney());
            tvMoney.setTextColor(mContext.getResources().getColor(R.color.red_text));
        }
        // useType 2 shows a minus sign in black_2; for any other useType neither branch runs and
        // the amount view keeps its previous text and colour.
        if (item.getUseType() == 2) {
            tvMoney.setText("-" + item.getTranMoney());
            tvMoney.setTextColor(mContext.getResources().getColor(R.color.black_2));
        }
    }
}

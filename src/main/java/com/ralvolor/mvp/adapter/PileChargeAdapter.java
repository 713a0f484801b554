/*
 * Lists time-of-day rates, one row per period, from UserDefinedBean items.
 */
package com.ralvolor.mvp.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralvolor.mvp.R;
import com.ralvolor.mvp.model.UserDefinedBean;

/**
 * Time-of-day rate rows: period and price per kWh.
 */
public class PileChargeAdapter extends BaseQuickAdapter<UserDefinedBean, BaseViewHolder> {

    public PileChargeAdapter() {
        super(R.layout.item_pile_charge);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserDefinedBean item) {
        // Example: start 08:00, end 12:00 and total 1.2 show as "08:00-12:00" and "1.2元/度"; a null
        // field prints as "null" through string concatenation.
        holder.setText(R.id.tv_period, item.getStartTime() + "-" + item.getEndTime())
                .setText(R.id.tv_price, item.getTotalVal() + "元/度");
    }
}

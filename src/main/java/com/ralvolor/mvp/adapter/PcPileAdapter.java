/*
 * Shows one chip per pile with its name, marking the chip selected when the pile is checked.
 */
package com.ralvolor.mvp.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralvolor.mvp.R;
import com.ralvolor.mvp.model.PcPileBean;

/**
 * Pile chips; the checked pile shows selected.
 */
public class PcPileAdapter extends BaseQuickAdapter<PcPileBean, BaseViewHolder> {

    public PcPileAdapter() {
        super(R.layout.item_pc_pile);
    }

    @Override
    protected void convert(BaseViewHolder holder, PcPileBean item) {
        holder.setText(R.id.tv_pile_name, item.getPileName());
        // Selection is set on every bind, so a recycled chip never keeps the state of the pile it
        // showed before.
        holder.getView(R.id.tv_pile_name).setSelected(item.isCheck());
    }
}

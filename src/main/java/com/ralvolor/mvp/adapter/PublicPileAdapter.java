/*
 * Binds charging stations to item_station rows and reports taps on the navigate button through the
 * child-click listener rather than the row click.
 */
package com.ralvolor.mvp.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralvolor.mvp.R;
import com.ralvolor.mvp.model.PublicStationBean;

/**
 * Station rows: name, address and distance, with a navigate button reported as a child click.
 */
public class PublicPileAdapter extends BaseQuickAdapter<PublicStationBean, BaseViewHolder> {

    public PublicPileAdapter() {
        super(R.layout.item_station);
        // Registering the id is what routes a tap on R.id.navi to the child-click listener;
        // subclasses get it too.
        addChildClickViewIds(R.id.navi);
    }

    @Override
    protected void convert(BaseViewHolder holder, PublicStationBean item) {
        // Distance is appended as given, so 3.2 shows as "3.2 km".
        holder.setText(R.id.tv_station_name, item.getStationName())
                .setText(R.id.tv_station_addr, item.getStationAddr())
                .setText(R.id.tv_station_distance, item.getStationDistance() + " km");
    }
}

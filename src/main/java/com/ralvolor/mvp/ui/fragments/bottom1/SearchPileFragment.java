/*
 * Builds the station-search page with a coordinate pair stored in its arguments.
 */
package com.ralvolor.mvp.ui.fragments.bottom1;

import android.os.Bundle;

import com.ralvolor.mvp.global.base.TitlePageFragment;

/**
 * A page of the larger app; this part only opens it.
 */
public class SearchPileFragment extends TitlePageFragment {

    /**
     * Latitude and longitude are stored as doubles under "lat" and "lon" for the page to read
     * back.
     */
    public static SearchPileFragment newInstance(double lat, double lon) {
        Bundle args = new Bundle();
        args.putDouble("lat", lat);
        args.putDouble("lon", lon);
        SearchPileFragment fragment = new SearchPileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return "搜索充电站";
    }
}

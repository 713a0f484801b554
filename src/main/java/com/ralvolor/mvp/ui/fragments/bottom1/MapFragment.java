package com.ralvolor.mvp.ui.fragments.bottom1;

import com.ralvolor.mvp.global.base.TitlePageFragment;

/**
 * A page of the larger app; this part only opens it.
 */
public class MapFragment extends TitlePageFragment {

    @Override
    protected String getTitle() {
        return "地图找桩";
    }
}

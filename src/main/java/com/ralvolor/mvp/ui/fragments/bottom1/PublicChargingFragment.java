package com.ralvolor.mvp.ui.fragments.bottom1;

import com.ralvolor.mvp.global.base.TitlePageFragment;

/**
 * A page of the larger app; this part only opens it.
 */
public class PublicChargingFragment extends TitlePageFragment {

    @Override
    protected String getTitle() {
        return "充电中";
    }
}

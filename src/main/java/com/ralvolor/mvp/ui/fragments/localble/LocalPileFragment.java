package com.ralvolor.mvp.ui.fragments.localble;

import com.ralvolor.mvp.global.base.TitlePageFragment;

/**
 * A page of the larger app; this part only opens it.
 */
public class LocalPileFragment extends TitlePageFragment {

    @Override
    protected String getTitle() {
        return "本地桩";
    }
}

package com.ralvolor.mvp.ui.fragments.bottom3;

import com.ralvolor.mvp.global.base.TitlePageFragment;

/**
 * A page of the larger app; this part only opens it.
 */
public class LogoutFragment extends TitlePageFragment {

    @Override
    protected String getTitle() {
        return "注销账号";
    }
}

package com.ralvolor.mvp.ui.fragments.bottom3;

import com.ralvolor.mvp.global.base.TitlePageFragment;

/**
 * A page of the larger app; this part only opens it.
 */
public class SettingPwdFragment extends TitlePageFragment {

    @Override
    protected String getTitle() {
        return "修改密码";
    }
}

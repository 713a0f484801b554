package com.ralvolor.mvp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ralvolor.mvp.R;

/**
 * Binding of fragment_setting.xml.
 * Written by hand: the build has no view-binding generator.
 */
public final class FragmentSettingBinding {
    private final LinearLayout rootView;

    public final CheckBox cbPush;
    public final LinearLayout checkInstallProcess;
    public final TextView curVersion;
    public final TextView goCheck;
    public final LinearLayout settingPush;
    public final TextView settingPwd;
    public final Toolbar toolBarA;
    public final TextView tvBle;
    public final TextView tvBleUpdate;
    public final TextView tvEdit;
    public final TextView tvLogout;
    public final TextView versionCode;

    private FragmentSettingBinding(View rootView) {
        this.rootView = (LinearLayout) rootView;
        cbPush = find(rootView, R.id.cb_push);
        checkInstallProcess = find(rootView, R.id.check_install_process);
        curVersion = find(rootView, R.id.cur_version);
        goCheck = find(rootView, R.id.go_check);
        settingPush = find(rootView, R.id.setting_push);
        settingPwd = find(rootView, R.id.setting_pwd);
        toolBarA = find(rootView, R.id.tool_bar_a);
        tvBle = find(rootView, R.id.tv_ble);
        tvBleUpdate = find(rootView, R.id.tv_ble_update);
        tvEdit = find(rootView, R.id.tv_edit);
        tvLogout = find(rootView, R.id.tv_logout);
        versionCode = find(rootView, R.id.version_code);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentSettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentSettingBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentSettingBinding bind(View rootView) {
        return new FragmentSettingBinding(rootView);
    }

    // A view missing from the layout fails here, as in generated bindings.
    private static <T extends View> T find(View rootView, int id) {
        T view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}

/*
 * Binds the settings page: a push CheckBox, two LinearLayout rows, the Toolbar and eight text
 * views. Each is found once in the constructor. The binding throws on the first missing or
 * mistyped id, and after that holds plain references.
 */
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
    /**
     * Bound from tool_bar_a, not tool_bar as on the record and station list pages, and typed as
     * the androidx Toolbar.
     */
    public final Toolbar toolBarA;
    public final TextView tvBle;
    public final TextView tvBleUpdate;
    public final TextView tvEdit;
    public final TextView tvLogout;
    public final TextView versionCode;

    private FragmentSettingBinding(View rootView) {
        // The cast runs before the lookups, so a root of the wrong class fails first.
        this.rootView = (LinearLayout) rootView;
        cbPush = Bindings.find(rootView, R.id.cb_push);
        checkInstallProcess = Bindings.find(rootView, R.id.check_install_process);
        curVersion = Bindings.find(rootView, R.id.cur_version);
        goCheck = Bindings.find(rootView, R.id.go_check);
        settingPush = Bindings.find(rootView, R.id.setting_push);
        settingPwd = Bindings.find(rootView, R.id.setting_pwd);
        toolBarA = Bindings.find(rootView, R.id.tool_bar_a);
        tvBle = Bindings.find(rootView, R.id.tv_ble);
        tvBleUpdate = Bindings.find(rootView, R.id.tv_ble_update);
        tvEdit = Bindings.find(rootView, R.id.tv_edit);
        tvLogout = Bindings.find(rootView, R.id.tv_logout);
        versionCode = Bindings.find(rootView, R.id.version_code);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentSettingBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater gets the parent only for LayoutParams; addView below attaches the root when
        // asked.
        View root = inflater.inflate(R.layout.fragment_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * bind inflates nothing; the view passed in must already be the fragment_setting root.
     */
    public static FragmentSettingBinding bind(View rootView) {
        return new FragmentSettingBinding(rootView);
    }
}

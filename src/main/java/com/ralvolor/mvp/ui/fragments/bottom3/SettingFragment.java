/*
 * Runs the settings screen. It shows the current version, checks for an update, reveals the
 * account entries only for a logged-in user, and routes taps to sub-pages or actions. initPage
 * styles the upgrade label, wires most click listeners and sets visibility, and initListener wires
 * the remaining two. doBusiness fills the version text and starts an update check whose callback
 * reveals the available version. All taps end in onWidgetClick, which matches them by view id.
 */
package com.ralvolor.mvp.ui.fragments.bottom3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.ralvolor.mvp.R;
import com.ralvolor.mvp.databinding.FragmentSettingBinding;
import com.ralvolor.mvp.global.base.BaseFragment;
import com.ralvolor.mvp.global.base.SupportFragment;
import com.ralvolor.mvp.global.helper.AppHelper;
import com.ralvolor.mvp.ui.fragments.MainFragment;
import com.ralvolor.mvp.ui.fragments.localble.LocalPileFragment;

public class SettingFragment extends BaseFragment {


    public SettingFragment() {
    }


    private FragmentSettingBinding mBinding;

    @Override
    protected void destoryBinding() {
        mBinding = null;
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container) {
        mBinding = FragmentSettingBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void initPage(Bundle saveInstanceState) {
        // SpanUtils.with writes the result into tvBleUpdate on create(), and the size of 10 with
        // true counts in dp; it applies only to the second appended piece.
        SpanUtils.with(mBinding.tvBleUpdate)
                .append("设备升级")
                .append("(长安深蓝)")
                .setFontSize(10, true)
                .create();
        // Click listeners are split between initPage and initListener, and all of them route to
        // onWidgetClick.
        mBinding.settingPwd.setOnClickListener(this);
        mBinding.goCheck.setOnClickListener(this);
        mBinding.toolBarA.setNavigationOnClickListener(view -> pop());
        mBinding.tvBle.setOnClickListener(this);
        mBinding.tvBleUpdate.setOnClickListener(this);
        // There is no else branch, so for a logged-out user these entries keep whatever visibility
        // the layout gives them.
        if(AppHelper.isLogined()) {
            mBinding.settingPwd.setVisibility(View.VISIBLE);
            mBinding.settingPush.setVisibility(View.VISIBLE);
            mBinding.tvLogout.setVisibility(View.VISIBLE);
            mBinding.goCheck.setVisibility(View.VISIBLE);
            mBinding.tvEdit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListener() {
        mBinding.checkInstallProcess.setOnClickListener(this);
        mBinding.tvLogout.setOnClickListener(this);
    }

    @Override
    public void doBusiness() {
        mBinding.curVersion.setText("当前版本" + AppUtils.getAppVersionName());
        // When checkUpdate reports an update, the callback reveals versionCode with the new
        // version name appended.
        checkUpdate(checkVersion -> {
            mBinding.versionCode.setText("版本可更新" + checkVersion.getVersionName());
            mBinding.versionCode.setVisibility(View.VISIBLE);
        }, false);

        mBinding.cbPush.setOnCheckedChangeListener((buttonView, isChecked) -> {

        });

    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            case R.id.check_install_process:
                // A manual check passes no callback and true, unlike the check in doBusiness.
                checkUpdate(null, true);
                break;
            case R.id.tv_logout:
                start(new LogoutFragment());
                break;
            case R.id.setting_pwd:
                start(new SettingPwdFragment());
                break;
            case R.id.go_check:
                // The stored user data is cleared before returning to MainFragment.
                AppHelper.ClearUserData();
                popTo(MainFragment.class,false);
                break;
            case R.id.tv_ble:
                // When this fragment is nested, the Bluetooth page is started from the parent,
                // cast to SupportFragment, so it is pushed on the parent's stack rather than this
                // fragment's own.
                if (getParentFragment() != null) {
                    ((SupportFragment) getParentFragment()).start(new LocalPileFragment());
                } else {
                    start(new LocalPileFragment());
                }
                break;
            case R.id.tv_ble_update:
                start(UpdateBleFragment.newInstance());
                break;
        }
    }

}

/*
 * Shows the login block, checks that both trimmed fields are filled, then sends the phone, the
 * password and the device's Android ID through RxWrapper.login. The reply arrives on the main
 * thread, bound to this fragment's lifecycle. On success the returned user is stored and the page
 * is popped. On failure the error goes to showErrorMsg.
 */
package com.ralvolor.mvp.ui.fragments.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.DeviceUtils;
import com.rxjava.rxlife.RxLife;
import com.ralvolor.mvp.R;
import com.ralvolor.mvp.global.base.TitlePageFragment;
import com.ralvolor.mvp.global.helper.AppHelper;
import com.ralvolor.mvp.rxwapper.RxWrapper;
import com.ralvolor.mvp.util.ToastUtil;

/**
 * Login by phone number and password; the login is kept through AppHelper and the page closes.
 */
public class LoginAndRegisterFragment extends TitlePageFragment {

    private EditText mEtPhone, mEtPassword;

    @Override
    protected String getTitle() {
        return "登录";
    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        super.initPage(savedInstanceState);
        // Only the login block is made visible here; the rest of the layout is left as it is.
        mRoot.findViewById(R.id.ll_login).setVisibility(View.VISIBLE);
        mEtPhone = mRoot.findViewById(R.id.et_phone);
        mEtPassword = mRoot.findViewById(R.id.et_password);
    }

    @Override
    public void initListener() {
        // Only the login button is wired, so every onWidgetClick is a login attempt.
        mRoot.findViewById(R.id.tv_login).setOnClickListener(this);
    }

    @Override
    public void onWidgetClick(View view) {
        String phone = mEtPhone.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();
        // Whitespace-only input counts as empty because of the trim above, e.g. "  " becomes "".
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast("请输入密码");
            return;
        }
        showLoading();
        RxWrapper.login(phone, password, DeviceUtils.getAndroidID())
                .to(RxLife.toMain(this))
                .subscribe(loginBean -> {
                    dismissLoading();
                    AppHelper.saveUserData(loginBean);
                    pop();
                }, this::showErrorMsg);
    }
}

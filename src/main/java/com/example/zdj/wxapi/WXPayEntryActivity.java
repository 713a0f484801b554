/*
 * Relays WeChat's pay result into the app. onCreate hands the launching intent to the WeChat API,
 * which calls back onResp. onResp sends a pay result out as a local broadcast, then closes the
 * screen.
 */
package com.example.zdj.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralvolor.mvp.util.WXPayUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat returns its pay result here; it goes on as the local broadcast "wx_pay_success" or
 * "wx_pay_failed".
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent dispatches to onReq or onResp when it can read the intent; when it returns
        // false nothing will call back, so the screen closes here.
        if (!WXAPIFactory.createWXAPI(this, WXPayUtil.appId).handleIntent(getIntent(), this)) finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Only errCode 0 counts as success; a cancel or any other error code sends
            // "wx_pay_failed".
            LocalBroadcastManager.getInstance(this)
                    .sendBroadcast(new Intent(resp.errCode == 0 ? "wx_pay_success" : "wx_pay_failed"));
        }
        finish();
    }
}

package com.ralvolor.mvp.util;

import android.app.Activity;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.zdj.wxapi.WxParam;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Hands a pay order from the server to WeChat; WXPayEntryActivity receives the result.
 */
public class WXPayUtil {

    /**
     * The app id of the last order sent, for WXPayEntryActivity.
     */
    public static String appId;

    public static void startWxPay(WxParam param, Activity activity) {
        appId = param.appid;
        IWXAPI api = WXAPIFactory.createWXAPI(activity, param.appid);
        api.registerApp(param.appid);
        PayReq req = new PayReq();
        req.appId = param.appid;
        req.partnerId = param.partnerid;
        req.prepayId = param.prepayid;
        req.packageValue = param.packageValue;
        req.nonceStr = param.noncestr;
        req.timeStamp = param.timestamp;
        req.sign = param.sign;
        // A launch that fails is a failed payment for the page, as WXPayEntryActivity reports one.
        if (!api.sendReq(req)) LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("wx_pay_failed"));
    }
}

package com.ralvolor.mvp.util;

import android.app.Activity;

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
        if (!api.sendReq(req)) ToastUtil.showToast("微信支付启动失败，请确认已安装微信");
    }
}

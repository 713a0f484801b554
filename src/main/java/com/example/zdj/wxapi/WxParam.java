package com.example.zdj.wxapi;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a pay request: whether a third party must pay, an Alipay order string
 * (empty for WeChat Pay) and the fields of a WeChat PayReq.
 */
public class WxParam {
    private boolean jumpToWx;
    public String order_str;
    public String appid;
    public String partnerid;
    public String prepayid;
    @SerializedName("package")
    public String packageValue;
    public String noncestr;
    public String timestamp;
    public String sign;

    public boolean isJumpToWx() {
        return jumpToWx;
    }
}

package com.ralvolor.mvp.model;

/**
 * CHECK_VERSION: the latest app version; newer when versionCode is above the installed one.
 */
public class CheckVersion {

    //版本名称 "2.0.0"
    private String versionName;
    //版本号，与 AppUtils.getAppVersionCode() 比较
    private int versionCode;
    //下载地址
    private String downloadUrl;

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}

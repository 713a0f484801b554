package com.ralvolor.mvp.global.rxhttp;

/**
 * The backend's domains. RxHttp sends a relative path to baseUrl, or to baseUrl_new once
 * setDomainTobaseUrl_newIfAbsent() was called. They are plain static fields so that a run can
 * point them at another server.
 */
public class Url {

    public static String baseUrl = "https://api.ralvolor.com/";

    public static String baseUrl_new = "https://api-new.ralvolor.com/";

    /**
     * Whole header lines ("Name: value"), added with RxHttp's addHeader.
     */
    public static final String URL_ZHUFU = "Domain-Name: zhufu";

    public static final String URL_DEVICE_UPDATE = "Domain-Name: device_update";
}

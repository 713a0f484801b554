package com.ralvolor.mvp.model;

/**
 * One entry of FIND_BANNER: a banner image ("03"), a home message ("01") or an ad ("02").
 */
public class BannerBean {

    private String id;
    //点击跳转的H5地址，空表示不跳转
    private String bannerUrl;
    //图片地址
    private String imagePath;
    //标题，首页滚动消息显示的文字
    private String bannerTitle;
    //01首页消息 02广告 03轮播图
    private String bannerType;

    public BannerBean() {
    }

    public String getId() {
        return id;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getBannerTitle() {
        return bannerTitle;
    }
}

package com.ralvolor.mvp.model;

/**
 * The rates of one pile type. userDefined is a String holding a JSON array of UserDefinedBean,
 * which SiteDetailFragment parses itself.
 */
public class PileChargeAmtsBean {

    //01交流 02直流
    private String pileType;
    //分时电价，JSON数组字符串
    private String userDefined;

    public String getPileType() {
        return pileType;
    }

    public String getUserDefined() {
        return userDefined;
    }
}

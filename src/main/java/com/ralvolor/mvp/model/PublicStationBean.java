package com.ralvolor.mvp.model;

import java.io.Serializable;

/**
 * One row of the station list. Serializable because SiteDetailFragment gets it in its arguments.
 */
public class PublicStationBean implements Serializable {

    //站点编号
    private String stationNo;
    //站点名称
    private String stationName;
    //站点地址
    private String stationAddr;
    //纬度
    private String rtLat;
    //经度
    private String rtLon;
    //距离，单位km
    private String stationDistance;
    //电价，元/度
    private String chargeAmt;

    public String getStationNo() {
        return stationNo;
    }

    public String getStationName() {
        return stationName;
    }

    public String getStationAddr() {
        return stationAddr;
    }

    public String getRtLat() {
        return rtLat;
    }

    public String getRtLon() {
        return rtLon;
    }

    public String getStationDistance() {
        return stationDistance;
    }

    public String getChargeAmt() {
        return chargeAmt;
    }

    /**
     * rtLat as a number, 0 when absent or not a number.
     */
    public double getlat() {
        return parse(rtLat);
    }

    public double getlon() {
        return parse(rtLon);
    }

    private static double parse(String value) {
        try {
            return value == null ? 0 : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

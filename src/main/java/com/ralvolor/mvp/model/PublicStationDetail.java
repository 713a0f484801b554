/*
 * Holds one station's details as private fields that are read only through getters. No constructor
 * or setter is declared, so every field stays null until something outside fills it. Numbers such
 * as price, distance and minutes arrive as Strings. Piles come in two separate lists by current
 * type, and each pile type's rate periods sit in pileChargeAmts.
 */
package com.ralvolor.mvp.model;

import java.util.List;

/**
 * STATION_DETAIL: one station with its piles and its time-of-day rates.
 */
public class PublicStationDetail {

    //是否对外开放，"N"表示不对外
    private String externalVehicleFlag;
    //区县
    private String county;
    private String stationName;
    private String stationAddr;
    //电价，元/度
    private String chargeAmt;
    //距离，单位km
    private String stationDistance;
    //预计到达时间，单位分钟
    private String predictTime;
    //站点描述
    private String stationDesc;
    //直流桩
    private List<PcPileBean> dcPileList;
    //交流桩
    private List<PcPileBean> acPileList;
    //分时电价，pileType 01交流 02直流
    private List<PileChargeAmtsBean> pileChargeAmts;
    //服务商
    private String dealName;
    //联系电话
    private String contactPhone;
    //运营商简称
    private String dealAbbrName;

    /**
     * Only "N" has a stated meaning (closed to outside vehicles); no other value is interpreted
     * here.
     */
    public String getExternalVehicleFlag() {
        return externalVehicleFlag;
    }

    public String getCounty() {
        return county;
    }

    public String getStationName() {
        return stationName;
    }

    public String getStationAddr() {
        return stationAddr;
    }

    public String getChargeAmt() {
        return chargeAmt;
    }

    public String getStationDistance() {
        return stationDistance;
    }

    public String getPredictTime() {
        return predictTime;
    }

    public String getStationDesc() {
        return stationDesc;
    }

    /**
     * Returned as held, not copied, and null when never filled.
     */
    public List<PcPileBean> getDcPileList() {
        return dcPileList;
    }

    public List<PcPileBean> getAcPileList() {
        return acPileList;
    }

    /**
     * Each entry's pileType selects which of the two pile lists its rates belong to.
     */
    public List<PileChargeAmtsBean> getPileChargeAmts() {
        return pileChargeAmts;
    }

    public String getDealName() {
        return dealName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getDealAbbrName() {
        return dealAbbrName;
    }
}

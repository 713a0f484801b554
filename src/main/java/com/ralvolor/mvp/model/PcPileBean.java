/*
 * Pairs a pile's code and name from the server with a selection flag that the page sets.
 * Serializable, so the selection travels with the bean.
 */
package com.ralvolor.mvp.model;

import java.io.Serializable;

/**
 * A pile chip on the station page.
 */
public class PcPileBean implements Serializable {

    //桩编号
    private String pileCode;
    //桩名称
    private String pileName;
    //是否选中，页面自己设置，不来自服务器
    private boolean check;

    public String getPileCode() {
        return pileCode;
    }

    public String getPileName() {
        return pileName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}

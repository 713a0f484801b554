package com.ralvolor.mvp.model;

/**
 * The answer to start charge and to the pay query: flag true means done, remark says why not.
 */
public class StartResultBean {

    private boolean flag;
    //失败原因
    private String remark;

    public boolean isFlag() {
        return flag;
    }

    public String getRemark() {
        return remark;
    }
}

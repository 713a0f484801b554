package com.ralvolor.mvp.model;

/**
 * LOGIN: what the login page keeps.
 */
public class LoginBean {

    //登录令牌
    private String token;
    //客户编号
    private String custNo;
    //客户序号，退出登录时使用
    private String custSeqNo;
    //手机号
    private String userPhone;

    public String getToken() {
        return token;
    }

    public String getCustNo() {
        return custNo;
    }

    public String getCustSeqNo() {
        return custSeqNo;
    }

    public String getUserPhone() {
        return userPhone;
    }
}

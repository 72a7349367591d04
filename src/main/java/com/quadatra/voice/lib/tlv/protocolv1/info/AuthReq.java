/*
 * Credentials posted to the AuthReq endpoint. It has setters only, because Gson reads the fields
 * directly when serialising.
 */
package com.quadatra.voice.lib.tlv.protocolv1.info;

/**
 * 鉴权请求
 */
public class AuthReq {

    private Long userId;
    private String password;

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}

/*
 * Authentication reply filled by Gson from JSON keys matching the field names. Any key absent from
 * the reply leaves its field null.
 */
package com.quadatra.voice.lib.tlv.protocolv1.info;

/**
 * 鉴权应答
 */
public class AuthResp {

    private Long result;
    private String msg;
    private String nickName;

    public Long getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getNickName() {
        return nickName;
    }
}

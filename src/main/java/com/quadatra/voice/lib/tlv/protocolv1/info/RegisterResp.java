/*
 * Registration reply with the result, message, new account id and password, each null when missing
 * from the JSON.
 */
package com.quadatra.voice.lib.tlv.protocolv1.info;

/**
 * 注册应答
 */
public class RegisterResp {

    private Long result;
    private String msg;
    private Long accountId;
    private String password;

    public Long getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns the accountId field.
     */
    public Long getYunvaId() {
        return accountId;
    }

    public String getPassword() {
        return password;
    }
}

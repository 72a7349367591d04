/*
 * Reply to the third-party lookup, filled by Gson from keys matching the field names; absent keys
 * stay null.
 */
package com.quadatra.voice.lib.tlv.protocolv1.info;

/**
 * 通过第三方帐号获取用户信息应答
 */
public class GetGmgcUserInfoResp {

    private Long result;
    private String msg;
    private Long accountId;
    private String password;
    private String nickname;
    private String thirdUserId;
    private String thirdUserName;

    public Long getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns the accountId field. Decoding follows the JSON key accountId, not this getter's
     * name.
     */
    public Long getYunvaId() {
        return accountId;
    }

    public String getPassword() {
        return password;
    }

    public String getNickname() {
        return nickname;
    }

    public String getThirdUserId() {
        return thirdUserId;
    }

    public String getThirdUserName() {
        return thirdUserName;
    }
}

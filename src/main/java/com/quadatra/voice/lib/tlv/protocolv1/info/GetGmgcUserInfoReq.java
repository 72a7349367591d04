/*
 * Lookup request carrying the third-party user details as one string field.
 */
package com.quadatra.voice.lib.tlv.protocolv1.info;

/**
 * 通过第三方帐号获取用户信息请求
 */
public class GetGmgcUserInfoReq {

    private String thirdUserInfo;

    public void setThirdUserInfo(String thirdUserInfo) {
        this.thirdUserInfo = thirdUserInfo;
    }
}

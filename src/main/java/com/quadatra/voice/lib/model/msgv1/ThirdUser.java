/*
 * Third-party identity passed inside Login. The test expects a missing uid to be rejected with "no
 * third user id".
 */
package com.quadatra.voice.lib.model.msgv1;

/**
 * 第三方帐号
 */
public class ThirdUser {

    private String uid;
    private String nickname;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}

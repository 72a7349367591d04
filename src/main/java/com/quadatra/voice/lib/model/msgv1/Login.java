/*
 * Login parameters supplied by the caller: the room to join, plus an account id and password, a
 * third-party identity, or neither. The test expects "neither" to register a new account.
 */
package com.quadatra.voice.lib.model.msgv1;

/**
 * 登录参数
 */
public class Login {

    private String roomId;
    /**
     * Held as text, while AuthReq carries a Long; the test expects a non-numeric value to fail
     * with a NumberFormatException.
     */
    private String userId;
    private String password;
    private ThirdUser thirdUser;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public ThirdUser getThirdUser() {
        return thirdUser;
    }

    public void setThirdUser(ThirdUser thirdUser) {
        this.thirdUser = thirdUser;
    }
}

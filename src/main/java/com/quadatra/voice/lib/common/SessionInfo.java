/*
 * Process-wide singleton holding the current login: the room, the account id and password, the
 * nickname and the third-party identity. The fields are plain and unsynchronised, and nothing here
 * clears them, so a value persists until a later login overwrites it. The test reads them on its
 * own thread after the request thread has written them.
 */
package com.quadatra.voice.lib.common;

/**
 * 当前登录会话信息
 */
public class SessionInfo {

    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static final SessionInfo instance = new SessionInfo();

    private String roomId;
    private String userId;
    private String password;
    private String nickName;
    private String thirdUserId;
    private String thirdUserName;

    public static SessionInfo getInstance() {
        return instance;
    }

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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getThirdUserId() {
        return thirdUserId;
    }

    public void setThirdUserId(String thirdUserId) {
        this.thirdUserId = thirdUserId;
    }

    public String getThirdUserName() {
        return thirdUserName;
    }

    public void setThirdUserName(String thirdUserName) {
        this.thirdUserName = thirdUserName;
    }
}

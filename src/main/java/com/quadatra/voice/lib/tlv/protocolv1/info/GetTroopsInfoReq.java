/*
 * Request naming the room to look up, posted to the GetTroopsInfoReq endpoint.
 */
package com.quadatra.voice.lib.tlv.protocolv1.info;

/**
 * 获取桶群信息请求
 */
public class GetTroopsInfoReq {

    private String roomId;

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}

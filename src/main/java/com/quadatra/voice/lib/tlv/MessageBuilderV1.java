/*
 * Factories for protocol request objects, each setting only the fields its type carries, ready for
 * ProtocolClient to post by class name. RegisterReq has no fields, so its JSON body is {}.
 */
package com.quadatra.voice.lib.tlv;

import com.quadatra.voice.lib.tlv.protocolv1.info.AuthReq;
import com.quadatra.voice.lib.tlv.protocolv1.info.GetGmgcUserInfoReq;
import com.quadatra.voice.lib.tlv.protocolv1.info.GetTroopsInfoReq;
import com.quadatra.voice.lib.tlv.protocolv1.info.RegisterReq;

/**
 * 协议请求构造
 */
public class MessageBuilderV1 {

    public static RegisterReq buildRegisterReq() {
        return new RegisterReq();
    }

    /**
     * Gson omits null fields by default, so a null userId or password is dropped from the JSON
     * body instead of being sent as null.
     */
    public static AuthReq buildAuthReq(Long userId, String password) {
        AuthReq authReq = new AuthReq();
        authReq.setUserId(userId);
        authReq.setPassword(password);
        return authReq;
    }

    public static GetGmgcUserInfoReq buildGetGmgcUserInfoReq(String thirdUserInfo) {
        GetGmgcUserInfoReq getGmgcUserInfoReq = new GetGmgcUserInfoReq();
        getGmgcUserInfoReq.setThirdUserInfo(thirdUserInfo);
        return getGmgcUserInfoReq;
    }

    public static GetTroopsInfoReq buildGetTroopsInfoReq(String roomId) {
        GetTroopsInfoReq getTroopsInfoReq = new GetTroopsInfoReq();
        getTroopsInfoReq.setRoomId(roomId);
        return getTroopsInfoReq;
    }
}

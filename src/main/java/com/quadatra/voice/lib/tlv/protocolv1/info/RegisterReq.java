package com.quadatra.voice.lib.tlv.protocolv1.info;

/**
 * 注册请求
 */
public class RegisterReq {
}

/*
 * Room lookup reply; result and msg stay null when absent from the JSON.
 */
package com.quadatra.voice.lib.tlv.protocolv1.info;

/**
 * 获取桶群信息应答
 */
public class GetTroopsInfoResp {

    private Long result;
    private String msg;

    public Long getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}

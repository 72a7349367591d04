/*
 * Failure result returned to the login callback. The test expects -1 when a reply has no body, and
 * a nonzero code with the server message on rejection.
 */
package com.quadatra.voice.lib.model.msgv1;

/**
 * 登录失败结果
 */
public class LoginRes {

    private int result;
    private String msg;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

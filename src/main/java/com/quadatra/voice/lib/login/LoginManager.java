/*
 * Runs a chained login against a protocol server. login picks the first step from the Login object
 * and from values cached in shared preferences. Each step sends one request through the shared
 * ProtocolClient and, on result code 0, calls the next step from its response callback. Plain
 * accounts go register (only when the id or password is missing), then authenticate, then
 * getTroopsInfo; third-party accounts go getGmgcUserInfo, then getTroopsInfo; a cache hit jumps
 * straight to getTroopsInfo. Steps write ids, password and nickname into the SessionInfo singleton
 * as they go. The caller's callback ends with a GetTroopsInfoResp, a LoginRes carrying a failed
 * result code, or an exception.
 */
package com.quadatra.voice.lib.login;

import android.text.TextUtils;

import com.quadatra.voice.lib.common.SessionInfo;
import com.quadatra.voice.lib.model.msgv1.Login;
import com.quadatra.voice.lib.model.msgv1.LoginRes;
import com.quadatra.voice.lib.tlv.MessageBuilderV1;
import com.quadatra.voice.lib.tlv.protocolv1.info.AuthReq;
import com.quadatra.voice.lib.tlv.protocolv1.info.AuthResp;
import com.quadatra.voice.lib.tlv.protocolv1.info.GetGmgcUserInfoReq;
import com.quadatra.voice.lib.tlv.protocolv1.info.GetGmgcUserInfoResp;
import com.quadatra.voice.lib.tlv.protocolv1.info.GetTroopsInfoReq;
import com.quadatra.voice.lib.tlv.protocolv1.info.GetTroopsInfoResp;
import com.quadatra.voice.lib.tlv.protocolv1.info.RegisterReq;
import com.quadatra.voice.lib.tlv.protocolv1.info.RegisterResp;
import com.lib.commonlib.CommonLib;
import com.lib.commonlib.http.HttpRequestCallback;
import com.lib.commonlib.utils.DataJsonTranslation;
import com.lib.commonlib.utils.MLog;
import com.lib.commonlib.utils.SharedPreferencesUtil;

/**
 * 登录Manager
 */
public class LoginManager {

    /**
     * Created lazily by login and reused by every later step; the private steps dereference it
     * without a null check, so they rely on login having run first.
     */
    private ProtocolClient protocolClient;

    /**
     * The third-party branch is chosen before any id/password check. Example: a Login with no
     * third user, user id "42" and a password equal to the cached recentUserId/recentPassword goes
     * straight to getTroopsInfo with the cached nickname; if only the password differs, it
     * authenticates instead.
     */
    public void login(final Login login, final HttpRequestCallback callback) {
        if (protocolClient == null) {
            protocolClient = new ProtocolClient();
        }
        try {
            if (login.getThirdUser() == null) {
                if (TextUtils.isEmpty(login.getUserId()) || TextUtils.isEmpty(login.getPassword())) {//没有id与密码，注册获得新的用户id
                    MLog.i("-------------no userid and password,register-----");
                    register(login, callback);
                } else {
                    // Missing keys read as empty strings, so on a first run with a non-empty id
                    // and password the equality test below fails and the code falls through to
                    // authentication.
                    String recentUserId = SharedPreferencesUtil.getStringValue(CommonLib.getInstance().getContext(), "recentUserId", "");
                    String recentPassword = SharedPreferencesUtil.getStringValue(CommonLib.getInstance().getContext(), "recentPassword", "");
                    if (recentUserId.equals(login.getUserId()) && recentPassword.equals(login.getPassword())) { //用户信息与上次登录一样，说明已鉴权成功过了，不用再鉴权
                        // On this path SessionInfo is filled from the Login alone; no server call
                        // checks the credentials before the room request.
                        SessionInfo.getInstance().setRoomId(login.getRoomId());
                        SessionInfo.getInstance().setUserId(login.getUserId());
                        SessionInfo.getInstance().setPassword(login.getPassword());
                        MLog.i("----------------had auth success---------------");
                        //从缓存中获取昵称
                        SessionInfo.getInstance().setNickName(SharedPreferencesUtil.getStringValue(CommonLib.getInstance().getContext(), "recentUserName", ""));
                        getTroopsInfo(login, callback);
                    } else { //首次有id与密码，登录桶群
                        MLog.i("---------no auth , do auth--------");
                        // Session values are set before authenticate runs, so they stay set even
                        // if authentication then fails. Long.valueOf throws NumberFormatException
                        // for a non-numeric user id, and the catch below turns that into
                        // callback.onError.
                        SessionInfo.getInstance().setRoomId(login.getRoomId());
                        SessionInfo.getInstance().setUserId(login.getUserId());
                        SessionInfo.getInstance().setPassword(login.getPassword());
                        //先鉴权
                        authenticate(login, Long.valueOf(login.getUserId()), login.getPassword(), callback);
                    }
                }
            } else {
                if (TextUtils.isEmpty(login.getUserId())) {//通过第三方帐号获取帐号密码
                    MLog.i("----------------no acme id and password,third account doGetGmgcUserInfo ---------------");
                    getGmgcUserInfo(login, callback);
                } else {
                    // A third-party cache hit needs three matches: the account id stored by
                    // getGmgcUserInfo, the third user's uid and its nickname. A changed nickname
                    // alone forces a fresh getGmgcUserInfo call.
                    String savedAccountUserId = SharedPreferencesUtil.getStringValue(CommonLib.getInstance().getContext(), "third_yunvaUserId", "");
                    String recentThirdUserId = SharedPreferencesUtil.getStringValue(CommonLib.getInstance().getContext(), "recentThirdUserId", "");
                    String recentThirdUserName = SharedPreferencesUtil.getStringValue(CommonLib.getInstance().getContext(), "recentThirdUserName", "");
                    if (savedAccountUserId.equals(login.getUserId()) && recentThirdUserId.equals(login.getThirdUser().getUid()) && recentThirdUserName.equals(login.getThirdUser().getNickname())) {
                        MLog.i("----------------third account and  acme id  match---------------");
                        SessionInfo.getInstance().setRoomId(login.getRoomId());
                        SessionInfo.getInstance().setUserId(login.getUserId());
                        // The password is cleared on this path; the value stored under
                        // third_yunvaPassword is not read back here.
                        SessionInfo.getInstance().setPassword("");
                        SessionInfo.getInstance().setNickName(SharedPreferencesUtil.getStringValue(CommonLib.getInstance().getContext(), "third_yunvaUserName", ""));
                        getTroopsInfo(login, callback);
                    } else {
                        MLog.i("----------------third account and  acme id  not match, doGetGmgcUserInfo ---------------");
                        getGmgcUserInfo(login, callback);
                    }

                }
            }
        } catch (Exception e) {
            // Only exceptions thrown synchronously inside login reach this handler; failures
            // inside the later response callbacks report through their own onError methods.
            MLog.e("register error Exception", e);
            if (callback != null) {
                callback.onError(e);
            }
        }
    }

    /**
     * Asks the server for a new account. On success it copies the returned id and password into
     * both SessionInfo and the caller's Login, so authenticate and getTroopsInfo use the new
     * credentials.
     */
    private void register(final Login login, final HttpRequestCallback callback) {
        //1.注册 获得用户id与密码
        RegisterReq registerReq = MessageBuilderV1.buildRegisterReq();
        protocolClient.sendRequest(registerReq, new HttpRequestCallback() {
            @Override
            public void onResult(Object object) {
                // The cast relies on ProtocolClient delivering the response type that matches the
                // request; any other type throws ClassCastException here.
                onRegisterResp((RegisterResp) object);
            }

            // Result code 0 means success throughout this class. Any other code, or a null
            // response, reaches the caller through onResult as a LoginRes rather than through
            // onError.
            public void onRegisterResp(RegisterResp registerResponse) {
                MLog.d("RegisterResp : " + (registerResponse != null ? registerResponse.getResult() : null));
                //注册成功获得id，进行业务服务（桶群）鉴权
                if (registerResponse != null && registerResponse.getResult().longValue() == 0L) {
                    SessionInfo.getInstance().setRoomId(login.getRoomId());
                    SessionInfo.getInstance().setUserId(String.valueOf(registerResponse.getYunvaId()));
                    SessionInfo.getInstance().setPassword(registerResponse.getPassword());
                    login.setUserId(String.valueOf(registerResponse.getYunvaId()));
                    login.setPassword(registerResponse.getPassword());
                    authenticate(login, registerResponse.getYunvaId(), registerResponse.getPassword(), callback);
                } else {
                    LoginRes loginRes = new LoginRes();
                    // A null response becomes result -1 with message "no response"; every step's
                    // failure branch repeats the same mapping.
                    loginRes.setResult(registerResponse != null ? registerResponse.getResult().intValue() : -1);
                    loginRes.setMsg(registerResponse != null ? registerResponse.getMsg() : "no response");
                    if (callback != null) {
                        callback.onResult(loginRes);
                    }
                }
            }

            // Transport failures pass through unchanged; this step sets session fields only on
            // success, so none are set yet.
            @Override
            public void onError(Exception e) {
                MLog.e("register error ", e);
                if (callback != null) {
                    callback.onError(e);
                }
            }
        });
    }


    /**
     * Sends the credentials. On result 0 it stores the nickname in the session and caches id,
     * password and nickname under the recent* keys that login compares on its next call, then
     * continues to getTroopsInfo.
     */
    private void authenticate(final Login login, final Long userId, final String password, final HttpRequestCallback callback) {

        //2.鉴权
        AuthReq authReq = MessageBuilderV1.buildAuthReq(userId, password);
        protocolClient.sendRequest(authReq, new HttpRequestCallback() {
            @Override
            public void onResult(Object object) {
                onAuthResp((AuthResp) object);
            }

            public void onAuthResp(AuthResp authResp) {
                MLog.i("AuthResp : " + DataJsonTranslation.objectToJson(authResp));
                //鉴权桶群，登录桶群
                if (authResp != null && authResp.getResult().longValue() == 0L) {
                    SessionInfo.getInstance().setNickName(authResp.getNickName());

                    //记录用户当前用户信息，(判断当前用户是否鉴权登录过)
                    SharedPreferencesUtil.putStringValue(CommonLib.getInstance().getContext(), "recentUserId", String.valueOf(userId));
                    SharedPreferencesUtil.putStringValue(CommonLib.getInstance().getContext(), "recentPassword", password);
                    // The cache is written before getTroopsInfo runs. A later room failure
                    // therefore still leaves these credentials marked as authenticated, and the
                    // next login with them skips authentication.
                    SharedPreferencesUtil.putStringValue(CommonLib.getInstance().getContext(), "recentUserName", authResp.getNickName());
                    getTroopsInfo(login, callback);
                } else {
                    //登录失败
                    LoginRes loginRes = new LoginRes();
                    loginRes.setResult(authResp != null ? authResp.getResult().intValue() : -1);
                    loginRes.setMsg(authResp != null ? authResp.getMsg() : "no response");
                    if (callback != null) {
                        callback.onResult(loginRes);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                // Unlike a rejected result, an error here leaves the recent* cache untouched.
                MLog.e("Auth error ", e);
                if (callback != null) {
                    callback.onError(e);
                }
            }
        });

    }

    /**
     * Sends the third-party user serialized as JSON and, on success, gets back a server account id
     * and password. These replace any id the Login carried, and both identities are cached for
     * login's match check.
     */
    private void getGmgcUserInfo(final Login login, final HttpRequestCallback callback) {
        //通过第三方帐号获取用户信息
        GetGmgcUserInfoReq getGmgcUserInfoReq = MessageBuilderV1.buildGetGmgcUserInfoReq(DataJsonTranslation.objectToJson(login.getThirdUser()));
        protocolClient.sendRequest(getGmgcUserInfoReq, new HttpRequestCallback() {
            @Override
            public void onResult(Object object) {
                onGetGmgcUserInfoResp((GetGmgcUserInfoResp) object);
            }

            public void onGetGmgcUserInfoResp(GetGmgcUserInfoResp userInfoResp) {
                MLog.i("GetGmgcUserInfoResp : " + (userInfoResp != null ? userInfoResp.getResult() : null));
                if (userInfoResp != null && userInfoResp.getResult().longValue() == 0L) {


                    SessionInfo.getInstance().setRoomId(login.getRoomId());
                    // The session is filled from the response, not from the Login, so a
                    // caller-supplied user id that failed the cache check is dropped here.
                    SessionInfo.getInstance().setPassword(userInfoResp.getPassword());
                    SessionInfo.getInstance().setNickName(userInfoResp.getNickname());
                    SessionInfo.getInstance().setUserId(String.valueOf(userInfoResp.getYunvaId()));
                    SessionInfo.getInstance().setThirdUserId(userInfoResp.getThirdUserId());
                    SessionInfo.getInstance().setThirdUserName(userInfoResp.getThirdUserName());


                    // The Login is updated before the cache writes below because the third_yunva
                    // keys are written from login.getUserId and login.getPassword.
                    login.setUserId(String.valueOf(userInfoResp.getYunvaId()));
                    login.setPassword(userInfoResp.getPassword());

                    //记录当前第三方用户信息
                    SharedPreferencesUtil.putStringValue(CommonLib.getInstance().getContext(), "recentThirdUserId", login.getThirdUser().getUid());
                    SharedPreferencesUtil.putStringValue(CommonLib.getInstance().getContext(), "recentThirdUserName", login.getThirdUser().getNickname());

                    //记录当前用户信息
                    SharedPreferencesUtil.putStringValue(CommonLib.getInstance().getContext(), "third_yunvaUserId", login.getUserId());
                    SharedPreferencesUtil.putStringValue(CommonLib.getInstance().getContext(), "third_yunvaPassword", login.getPassword());
                    SharedPreferencesUtil.putStringValue(CommonLib.getInstance().getContext(), "third_yunvaUserName", userInfoResp.getNickname());
                    // No authenticate step follows on this path; the returned account goes
                    // straight to the room request.
                    getTroopsInfo(login, callback);
                } else {
                    //登录失败
                    LoginRes loginRes = new LoginRes();
                    loginRes.setResult(userInfoResp != null ? userInfoResp.getResult().intValue() : -1);
                    loginRes.setMsg(userInfoResp != null ? userInfoResp.getMsg() : "no response");
                    if (callback != null) {
                        callback.onResult(loginRes);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                MLog.e("GetGmgcUserInfoResp error ", e);
                if (callback != null) {
                    callback.onError(e);
                }
            }
        });

    }


    /**
     * Final step: requests room info for login.getRoomId() and hands the raw GetTroopsInfoResp to
     * the caller on success. Callers must therefore handle both GetTroopsInfoResp and LoginRes in
     * onResult.
     */
    private void getTroopsInfo(final Login login, final HttpRequestCallback callback) {

        //3.获取桶群基本信息 登录桶群
        GetTroopsInfoReq getTroopsInfoReq = MessageBuilderV1.buildGetTroopsInfoReq(login.getRoomId());
        protocolClient.sendRequest(getTroopsInfoReq, new HttpRequestCallback() {
            @Override
            public void onResult(Object object) {
                onGetTroopsInfoResp((GetTroopsInfoResp) object);
            }

            public void onGetTroopsInfoResp(GetTroopsInfoResp getTroopsInfoResponse) {
                MLog.i("GetTroopsInfoResp : " + DataJsonTranslation.objectToJson(getTroopsInfoResponse));
                // A failed room lookup is reported the same way as the earlier steps, with the
                // result code narrowed to int.
                if (getTroopsInfoResponse != null && getTroopsInfoResponse.getResult().longValue() == 0L) {
                    if (callback != null) {
                        callback.onResult(getTroopsInfoResponse);
                    }
                } else {
                    LoginRes loginRes = new LoginRes();
                    loginRes.setResult(getTroopsInfoResponse != null ? getTroopsInfoResponse.getResult().intValue() : -1);
                    loginRes.setMsg(getTroopsInfoResponse != null ? getTroopsInfoResponse.getMsg() : "no response");
                    if (callback != null) {
                        callback.onResult(loginRes);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                // Session values set by earlier steps stay in place when this request fails, and
                // the caller gets the original exception.
                MLog.e("GetTroopsInfoResp error ", e);
                if (callback != null) {
                    callback.onError(e);
                }
            }
        });

    }

}

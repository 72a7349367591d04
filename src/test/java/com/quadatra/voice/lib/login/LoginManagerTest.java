/*
 * Runs the login flow end to end against a local VoiceServer that keeps its accounts in memory.
 * Each test starts a fresh server on a free port, points ProtocolClient at it, and initialises
 * CommonLib with the Robolectric application. The test class is itself the callback: results and
 * errors go into a queue that login() polls, carrying each outcome from the request thread back to
 * the test thread. SessionInfo is a singleton that is never reset, so assertions read whatever the
 * most recent login wrote.
 */
package com.quadatra.voice.lib.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lib.commonlib.CommonLib;
import com.lib.commonlib.http.HttpRequestCallback;
import com.lib.commonlib.utils.SharedPreferencesUtil;
import com.quadatra.voice.lib.common.SessionInfo;
import com.quadatra.voice.lib.model.msgv1.Login;
import com.quadatra.voice.lib.model.msgv1.LoginRes;
import com.quadatra.voice.lib.model.msgv1.ThirdUser;
import com.quadatra.voice.lib.tlv.protocolv1.info.GetTroopsInfoResp;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import server.VoiceServer;

@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest implements HttpRequestCallback {

    private final SessionInfo session = SessionInfo.getInstance();
    /**
     * Holds both responses and exceptions. A thread-safe queue is needed because onResult and
     * onError run on the request thread.
     */
    private final BlockingQueue<Object> results = new LinkedBlockingQueue<>();
    private VoiceServer server;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the operating system pick a free port, and getUrl reports the chosen one.
        server = new VoiceServer(0);
        // The static URL must be set before any request, because ProtocolClient reads it when the
        // request thread runs.
        ProtocolClient.setServerUrl(server.getUrl());
        CommonLib.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Login newLogin(String roomId, String userId, String password) {
        Login login = new Login();
        login.setRoomId(roomId);
        login.setUserId(userId);
        login.setPassword(password);
        return login;
    }

    @Override
    public void onResult(Object object) {
        results.add(object);
    }

    @Override
    public void onError(Exception e) {
        results.add(e);
    }

    private Object login(Login login) throws InterruptedException {
        new LoginManager().login(login, this);
        // Returns null if nothing arrives within 10 seconds, so a hung request fails the cast or
        // assertion instead of blocking forever.
        return results.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void newUserRegistersAndJoinsRoom() throws Exception {
        // With no id or password, the login is expected to register an account and write the new
        // id and password back into this Login object. The nickname then defaults to "user" plus
        // the id.
        Login login = newLogin("room1", null, null);
        assertEquals(0L, ((GetTroopsInfoResp) login(login)).getResult().longValue());
        assertEquals("room1", session.getRoomId());
        assertEquals(login.getUserId(), session.getUserId());
        assertEquals(login.getPassword(), session.getPassword());
        assertEquals("user" + login.getUserId(), session.getNickName());
    }

    @Test
    public void idAndPasswordAuthenticatesUnlessCached() throws Exception {
        Login first = newLogin("room1", null, null);
        login(first);
        // A second credential-less login registers another account, so the next login with the
        // first account's credentials must authenticate instead of reusing the newest account.
        login(newLogin("room1", null, null));
        assertTrue(login(newLogin("room2", first.getUserId(), first.getPassword())) instanceof GetTroopsInfoResp);
        assertEquals(first.getUserId(), session.getUserId());
        assertEquals("user" + first.getUserId(), session.getNickName());

        // A wrong password must produce a LoginRes carrying the server's nonzero result and its
        // message, not an exception.
        LoginRes wrong = (LoginRes) login(newLogin("room1", first.getUserId(), "wrong"));
        assertNotEquals(0, wrong.getResult());
        assertEquals("wrong user id or password", wrong.getMsg());

        Context context = RuntimeEnvironment.getApplication();
        // Account 42 does not exist on the server, so the success below shows that matching cached
        // credentials skip authentication and that the nickname comes from the cache.
        SharedPreferencesUtil.putStringValue(context, "recentUserId", "42");
        SharedPreferencesUtil.putStringValue(context, "recentPassword", "pw");
        SharedPreferencesUtil.putStringValue(context, "recentUserName", "cached");
        assertTrue(login(newLogin("room1", "42", "pw")) instanceof GetTroopsInfoResp);
        assertEquals("42", session.getUserId());
        assertEquals("cached", session.getNickName());
    }

    @Test
    public void thirdPartyAccountGetsAccountThenUsesCache() throws Exception {
        ThirdUser thirdUser = new ThirdUser();
        thirdUser.setUid("t1");
        thirdUser.setNickname("Tom");
        Login login = newLogin("room1", null, null);
        login.setThirdUser(thirdUser);
        // A third-party login without an account id is expected to obtain one through the
        // user-info lookup and to copy the uid and name into the session.
        assertTrue(login(login) instanceof GetTroopsInfoResp);
        assertEquals(login.getUserId(), session.getUserId());
        assertEquals("t1", session.getThirdUserId());
        assertEquals("Tom", session.getThirdUserName());

        // Repeating the same Login, which now holds an id, must still succeed, leaving an empty
        // password and the third-party name as nickname.
        assertTrue(login(login) instanceof GetTroopsInfoResp);
        assertEquals("", session.getPassword());
        assertEquals("Tom", session.getNickName());
    }

    @Test
    public void failuresAreReported() throws Exception {
        assertEquals("no room id", ((LoginRes) login(newLogin("", null, null))).getMsg());
        Login noUid = newLogin("room1", null, null);
        noUid.setThirdUser(new ThirdUser());
        assertEquals("no third user id", ((LoginRes) login(noUid)).getMsg());
        // A non-numeric user id reaches onError as a NumberFormatException.
        assertTrue(login(newLogin("room1", "abc", "pw")) instanceof NumberFormatException);
        server.stop();
        // With the server stopped, the connection fails, and the IOException reaches onError.
        assertTrue(login(newLogin("room1", null, null)) instanceof IOException);

        // Answers every path with status 200 and no body (length -1). ProtocolClient turns each
        // empty reply into a null response.
        HttpServer empty = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        empty.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        empty.start();
        ProtocolClient.setServerUrl("http://localhost:" + empty.getAddress().getPort());
        Login third = newLogin("room1", null, null);
        third.setThirdUser(new ThirdUser());
        // Cached credentials for 42 send the last login down the cache path; the test expects each
        // of the four paths to end in a LoginRes with result -1.
        SharedPreferencesUtil.putStringValue(RuntimeEnvironment.getApplication(), "recentUserId", "42");
        SharedPreferencesUtil.putStringValue(RuntimeEnvironment.getApplication(), "recentPassword", "pw");
        for (Login login : new Login[] {newLogin("room1", null, null), newLogin("room1", "1", "pw"), third, newLogin("room1", "42", "pw")}) {
            assertEquals(-1, ((LoginRes) login(login)).getResult());
        }
        empty.stop(0);
    }
}

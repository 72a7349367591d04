package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 账号服务器的替身（stand-in），只供测试：在本机应答 ProtocolClient 的请求，帐号保存在内存中
 */
public class VoiceServer {

    private final HttpServer server;
    private final Map<Long, String> passwords = new HashMap<>();
    private final Map<Long, String> nickNames = new HashMap<>();
    private final Map<String, Long> thirdUsers = new HashMap<>();
    private long nextId = 10000;

    public VoiceServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getUrl() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        JsonObject req = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject resp = new JsonObject();
        resp.addProperty("result", 0);
        switch (exchange.getRequestURI().getPath()) {
            case "/RegisterReq":
                putAccount(resp, newAccount(null));
                break;
            case "/AuthReq":
                long userId = req.get("userId").getAsLong();
                if (req.get("password").getAsString().equals(passwords.get(userId))) {
                    resp.addProperty("nickName", nickNames.get(userId));
                } else {
                    fail(resp, "wrong user id or password");
                }
                break;
            case "/GetGmgcUserInfoReq":
                JsonObject thirdUser = JsonParser.parseString(req.get("thirdUserInfo").getAsString()).getAsJsonObject();
                String uid = getString(thirdUser, "uid");
                String nickname = getString(thirdUser, "nickname");
                if (uid.isEmpty()) {
                    fail(resp, "no third user id");
                    break;
                }
                Long id = thirdUsers.computeIfAbsent(uid, key -> newAccount(nickname));
                putAccount(resp, id);
                resp.addProperty("nickname", nickNames.get(id));
                resp.addProperty("thirdUserId", uid);
                resp.addProperty("thirdUserName", nickname);
                break;
            case "/GetTroopsInfoReq":
                if (getString(req, "roomId").isEmpty()) {
                    fail(resp, "no room id");
                }
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        byte[] body = resp.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private long newAccount(String nickname) {
        long id = nextId++;
        passwords.put(id, UUID.randomUUID().toString());
        nickNames.put(id, nickname != null ? nickname : "user" + id);
        return id;
    }

    private void putAccount(JsonObject resp, long id) {
        resp.addProperty("accountId", id);
        resp.addProperty("password", passwords.get(id));
    }

    private static void fail(JsonObject resp, String msg) {
        resp.addProperty("result", 1);
        resp.addProperty("msg", msg);
    }

    private static String getString(JsonObject object, String key) {
        return object.has(key) ? object.get(key).getAsString() : "";
    }
}

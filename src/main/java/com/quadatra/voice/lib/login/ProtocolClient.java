/*
 * Sends one request object as a JSON POST on a new thread and hands the decoded reply, or the
 * failure, to the callback on that same thread. The endpoint and the reply class are both derived
 * from the request's class name, so request and response classes must be named in pairs within one
 * package.
 */
package com.quadatra.voice.lib.login;

import com.lib.commonlib.http.HttpRequestCallback;
import com.lib.commonlib.utils.DataJsonTranslation;
import com.lib.commonlib.utils.MLog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * 协议请求客户端，以Json通过HTTP发送请求
 */
public class ProtocolClient {

    /**
     * Static and shared by every instance. It must be set before the request thread runs;
     * otherwise the URL starts with "null" and fails as a MalformedURLException sent to onError.
     */
    private static String serverUrl;

    public static void setServerUrl(String url) {
        serverUrl = url;
    }

    public void sendRequest(final Object request, final HttpRequestCallback callback) {
        new Thread(() -> {
            Object response;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl + "/" + request.getClass().getSimpleName()).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(DataJsonTranslation.objectToJson(request).getBytes("UTF-8"));
                out.close();
                // Any status other than 200 becomes an IOException and goes to onError.
                if (connection.getResponseCode() != 200) {
                    throw new IOException("response code " + connection.getResponseCode());
                }
                Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
                // The \A delimiter reads the whole stream as one token. An empty body yields "",
                // which Gson decodes to null, and that null reaches onResult.
                String body = scanner.hasNext() ? scanner.next() : "";
                scanner.close();
                String name = request.getClass().getName();
                // Drops the last three characters and appends Resp, so AuthReq becomes AuthResp in
                // the same package. If no such class exists, a ClassNotFoundException lands in the
                // catch.
                response = DataJsonTranslation.jsonToObject(body, Class.forName(name.substring(0, name.length() - 3) + "Resp"));
            } catch (Exception e) {
                MLog.e("sendRequest error ", e);
                callback.onError(e);
                return;
            }
            // Called outside the try, so an exception thrown inside onResult is not reported a
            // second time through onError.
            callback.onResult(response);
        }).start();
    }
}

/*
 * Sends one form POST per call on its own thread and gives a JSON object or a failure code to the
 * listener. Nothing is returned to the caller, and no thread is reused.
 */
package com.taldatec.http;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class HttpUtils {

    /**
     * Posts params as a form on a new thread. A JSON answer goes to onSuccess; an HTTP error, an
     * answer that isn't JSON or an IOException (code -1 when no answer came) go to onFailure.
     */
    public static void post(final String url, final Map<String, String> params, final HttpListener listener) {
        new Thread(() -> {
            // Stays -1 until a response code is read, so a failure while connecting or writing
            // reports -1.
            int code = -1;
            JSONObject answer;
            try {
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, String> param : params.entrySet()) {
                    // Joins the pairs with "&", leaving out the leading one. Keys and values are
                    // UTF-8 URL-encoded, so {"name":"a b"} becomes "name=a+b".
                    form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey(), StandardCharsets.UTF_8))
                            .append('=').append(URLEncoder.encode(param.getValue(), StandardCharsets.UTF_8));
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                // Each timeout is 10 seconds, one for connecting and one for reading.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
                code = connection.getResponseCode();
                // Any status other than 200, including other 2xx codes, is a failure carrying the
                // status message.
                if (code != HttpURLConnection.HTTP_OK) {
                    listener.onFailure(code, connection.getResponseMessage());
                    return;
                }
                try (InputStream in = connection.getInputStream()) {
                    answer = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
            } catch (IOException e) {
                // An IOException after the status was read keeps the real code; earlier ones
                // report -1.
                listener.onFailure(code, e.toString());
                return;
            } catch (JSONException e) {
                // A 200 whose body cannot be parsed as a JSON object is reported with the real
                // code.
                listener.onFailure(code, "Answer is not JSON");
                return;
            }
            // Runs only when every step before it succeeded.
            listener.onSuccess(answer);
        }).start();
    }
}

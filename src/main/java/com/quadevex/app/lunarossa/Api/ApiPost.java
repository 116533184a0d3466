/*
 * POST of keys[i]=values[i] as form fields to the URL handed to execute; the delegate receives
 * the HTTP status code as text ("200" when the server took it), or "" when no answer came.
 */
package com.quadevex.app.lunarossa.Api;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class ApiPost extends ApiTask {

    private final String[] keys;
    private final String[] values;

    public ApiPost(String[] keys, String[] values) {
        this.keys = keys;
        this.values = values;
    }

    @Override
    protected void send(HttpURLConnection connection) throws IOException {
        StringBuilder form = new StringBuilder();
        String charset = StandardCharsets.UTF_8.name();
        for (int i = 0; i < keys.length; i++) {
            if (i > 0) form.append('&');
            // A value not known yet, such as a token still missing, goes out empty.
            String value = values[i] == null ? "" : values[i];
            form.append(URLEncoder.encode(keys[i], charset)).append('=').append(URLEncoder.encode(value, charset));
        }
        byte[] body = form.toString().getBytes(StandardCharsets.UTF_8);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body);
        }
    }

    @Override
    protected String answer(HttpURLConnection connection) throws IOException {
        return String.valueOf(connection.getResponseCode());
    }
}

/*
 * The same POST as ApiPost, handing on the body of the answer instead of its status code, or ""
 * when the request failed.
 */
package com.quadevex.app.lunarossa.Api;

import java.io.IOException;
import java.net.HttpURLConnection;

public class ApiPostParams extends ApiPost {

    public ApiPostParams(String[] keys, String[] values) {
        super(keys, values);
    }

    @Override
    protected String answer(HttpURLConnection connection) throws IOException {
        return readBody(connection);
    }
}

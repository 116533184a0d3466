/*
 * GET of the URL handed to execute, on a background thread. The bar shows the progress, and the
 * body reaches delegate.processFinish on the main thread; a failed request hands on "".
 */
package com.quadevex.app.lunarossa.Api;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class ApiTask extends AsyncTask<String, Integer, String> {

    public AsyncResponse delegate = null;
    private ProgressBar progressBar;

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    protected void onPreExecute() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected String doInBackground(String... urls) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            send(connection);
            publishProgress(50);
            return answer(connection);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Writes the request body, if any; a GET has none.
     */
    protected void send(HttpURLConnection connection) throws IOException {
    }

    /**
     * What the delegate receives for a request that reached the server: here the body.
     */
    protected String answer(HttpURLConnection connection) throws IOException {
        return readBody(connection);
    }

    protected static String readBody(HttpURLConnection connection) throws IOException {
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, read);
            }
            return body.toString(StandardCharsets.UTF_8.name());
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        progressBar.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(String result) {
        progressBar.setProgress(100);
        progressBar.setVisibility(View.GONE);
        delegate.processFinish(result);
    }
}

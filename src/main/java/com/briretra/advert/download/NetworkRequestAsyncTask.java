/*
 * Fetches one url in the background with a plain GET and returns the whole body as text. Only
 * urls[0] is read, and any further urls are ignored.
 */
package com.briretra.advert.download;

import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs the first url and hands the response body to onPostExecute; any failure gives null.
 */
public class NetworkRequestAsyncTask extends AsyncTask<String, Void, String> {
    private static final String TAG = "NetworkRequestAsyncTask";

    @Override
    protected String doInBackground(String... urls) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            connection.setRequestMethod("GET");
            // Both limits are 10000 ms, so a server that stalls while connecting or reading is
            // given up on after ten seconds and the task returns null.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, "response code:" + connection.getResponseCode());
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            // The bytes are decoded as UTF-8, whatever charset the server declares.
            return out.toString("UTF-8");
        } catch (Exception e) {
            Log.e(TAG, "request error:" + urls[0], e);
            return null;
        } finally {
            if (connection != null) {
                // Runs on every path, including the early return on a non-200 code.
                connection.disconnect();
            }
        }
    }
}

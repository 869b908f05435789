/*
 * Opens an HTTP connection to a URL string and returns its response stream. Any exception is
 * printed and null returned, so callers must check for null and close the stream.
 */
package com.mivaren.view;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

    /**
     * 获取网络请求，获取数据流
     */
    public static InputStream getStreamFromURL(String urlStr) {
        InputStream stream = null;
        try {
            URL url = new URL(urlStr);
            HttpURLConnection urlConnection = (HttpURLConnection) url
                    .openConnection();
            stream = urlConnection.getInputStream();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return stream;
    }

}

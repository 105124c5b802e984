/*
 * Blocking GET over one shared OkHttpClient that returns the body of a 2xx reply, or an empty
 * string on any other status or exception.
 */
package com.brinevo.ghost.zhongzi.utils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtils {
    private static final OkHttpClient client = new OkHttpClient();

    //GET 请求, 返回内容; 没有应答时返回空串
    public static String get(String url) {
        // execute runs synchronously, so callers must stay off the main thread.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.isSuccessful() ? response.body().string() : "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}

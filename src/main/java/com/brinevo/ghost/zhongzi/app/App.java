/*
 * Creates the WeChat API object once, when the process starts, and keeps it in a static field so
 * that any screen can reach it.
 */
package com.brinevo.ghost.zhongzi.app;

import android.app.Application;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class App extends Application {
    // 微信开放平台的应用 id (占位, 发布时换成申请到的 id)
    public static final String WX_APP_ID = "wx0000000000000000";
    private static IWXAPI iwxapi;

    @Override
    public void onCreate() {
        super.onCreate();
        iwxapi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        iwxapi.registerApp(WX_APP_ID);
    }

    /**
     * Returns null until onCreate has run.
     */
    public static IWXAPI getIWXAPI() {
        return iwxapi;
    }
}

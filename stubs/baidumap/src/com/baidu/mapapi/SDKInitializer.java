// Stand-in for Baidu Map's SDKInitializer (com.baidu.mapapi): keeps the application context the map views draw with; there is no map service to start.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context appContext;

    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return appContext;
    }
}

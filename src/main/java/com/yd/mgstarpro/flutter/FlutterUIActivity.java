/*
 * Flutter activity that can be opened on an engine already held in the engine cache.
 */
package com.yd.mgstarpro.flutter;

import io.flutter.embedding.android.FlutterActivity;

/**
 * 显示Flutter页面（人资看板）的Activity，使用缓存的Flutter引擎
 */
public class FlutterUIActivity extends FlutterActivity {

    //应用启动时缓存的引擎
    public static final String FLUTTER_ENGINE_DEFAULT_ID = "FLUTTER_ENGINE_DEFAULT_ID";

    /**
     * 打开本页面的Intent构建器，使用id为engineId的缓存引擎
     */
    public static CachedEngineIntentBuilder getCachedEngine(String engineId) {
        // engineId must name an engine already put in the cache.
        return new CachedEngineIntentBuilder(FlutterUIActivity.class, engineId);
    }
}

// Stand-in for Flutter's FlutterEngine (io.flutter.embedding.engine): no Dart runtime is rebuilt; an engine object the app can create, cache and destroy.
package io.flutter.embedding.engine;

import android.content.Context;

public class FlutterEngine {
    private boolean destroyed;

    public FlutterEngine(Context context) {
    }

    public void destroy() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}

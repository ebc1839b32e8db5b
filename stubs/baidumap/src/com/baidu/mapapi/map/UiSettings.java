// Stand-in for Baidu Map's UiSettings (com.baidu.mapapi.map): whether the map follows the user's gestures.
package com.baidu.mapapi.map;

public class UiSettings {
    private boolean gesturesEnabled = true;

    public void setAllGesturesEnabled(boolean enabled) {
        gesturesEnabled = enabled;
    }

    public boolean isGesturesEnabled() {
        return gesturesEnabled;
    }
}

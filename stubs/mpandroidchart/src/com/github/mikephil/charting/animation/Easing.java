// Stand-in for MPAndroidChart's Easing (v3.0.x API): names the easing the code asks for; the stand-in charts draw without animating.
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption {
        EaseInOutQuad
    }
}

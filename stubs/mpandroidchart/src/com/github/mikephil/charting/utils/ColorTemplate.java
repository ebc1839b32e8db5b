// Stand-in for MPAndroidChart's ColorTemplate (v3.0.x API): ready-made colour lists for data sets.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {
    /**
     * Values here differ from the library's same-named colour lists and from its holo blue,
     * rgb(51, 181, 229).
     */
    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(200, 230, 150), Color.rgb(250, 240, 140), Color.rgb(250, 210, 150),
            Color.rgb(150, 220, 240), Color.rgb(250, 150, 140)};
    public static final int[] JOYFUL_COLORS = {
            Color.rgb(220, 60, 120), Color.rgb(250, 150, 0), Color.rgb(250, 210, 40),
            Color.rgb(100, 180, 90), Color.rgb(40, 140, 200)};
    public static final int[] COLORFUL_COLORS = {
            Color.rgb(190, 40, 50), Color.rgb(240, 100, 0), Color.rgb(240, 190, 0),
            Color.rgb(100, 150, 40), Color.rgb(50, 100, 180)};
    public static final int[] LIBERTY_COLORS = {
            Color.rgb(210, 250, 250), Color.rgb(150, 210, 220), Color.rgb(120, 180, 190),
            Color.rgb(90, 140, 160), Color.rgb(50, 90, 120)};
    public static final int[] PASTEL_COLORS = {
            Color.rgb(70, 120, 150), Color.rgb(190, 120, 130), Color.rgb(200, 180, 110),
            Color.rgb(110, 160, 110), Color.rgb(150, 110, 170)};

    public static int getHoloBlue() {
        return Color.rgb(50, 180, 230);
    }
}

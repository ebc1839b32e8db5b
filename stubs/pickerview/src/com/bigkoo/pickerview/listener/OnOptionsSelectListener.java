// Stand-in for Android-PickerView's OnOptionsSelectListener (com.bigkoo.pickerview.listener): told
// the chosen index of each level of the options picker when the user confirms.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}

/*
 * Sets up an activity that only sets its title; its load hook is empty, so it requests and shows
 * no data of its own.
 */
package com.yd.mgstarpro.ui.activity;

import android.os.Bundle;

import com.yd.mgstarpro.R;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_comprehensive_visit_rate)
public class ComprehensiveVisitRateActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("综合拜访率");
    }

    @Override
    public void commonLoadData() {

    }
}

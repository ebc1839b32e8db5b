/*
 * Opens the average performance-exam score screen with its annotated layout and title;
 * commonLoadData is empty, so no data is fetched.
 */
package com.yd.mgstarpro.ui.activity;

import android.os.Bundle;

import com.yd.mgstarpro.R;

import org.xutils.view.annotation.ContentView;

/**
 * 功能描述：绩效考试平均分
 */
@ContentView(R.layout.activity_average_scores_on_performance_tests)
public class AverageScoresOnPerformanceTestsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("绩效考试平均分");

    }

    @Override
    public void commonLoadData() {

    }
}

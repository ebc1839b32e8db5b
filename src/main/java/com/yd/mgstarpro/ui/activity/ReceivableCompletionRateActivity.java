/*
 * Shows the receivable completion rate layout under its title. This class sends no requests of its
 * own, because its commonLoadData override has no body.
 */
package com.yd.mgstarpro.ui.activity;

import android.os.Bundle;

import com.yd.mgstarpro.R;

import org.xutils.view.annotation.ContentView;

/**
 * 应收完成率
 */
@ContentView(R.layout.activity_receivable_completion_rate)
public class ReceivableCompletionRateActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("应收完成率");
    }

    @Override
    public void commonLoadData() {

    }
}

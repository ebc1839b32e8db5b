/*
 * Shows a fixed empty-report layout and titles the screen from the intent's "title" extra, loading
 * nothing and keeping no state.
 */
package com.yd.mgstarpro.ui.modular.report.act;

import android.os.Bundle;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.activity.BaseActivity;

import org.xutils.view.annotation.ContentView;

/**
 * 空报告页面
 */
@ContentView(R.layout.activity_report_empty)
public class EmptyReportActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
    }
}

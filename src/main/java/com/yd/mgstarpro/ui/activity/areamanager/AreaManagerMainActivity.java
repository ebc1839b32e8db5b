/*
 * Marks the result as OK and shows PointPerTransferFragment in the fragmentFl container, where
 * startFragment places any later fragment too.
 */
package com.yd.mgstarpro.ui.activity.areamanager;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.fragment.areamanager.PointPerTransferFragment;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_area_manager_main)
public class AreaManagerMainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null discards saved state, so a recreated activity starts over with a fresh
        // fragment.
        super.onCreate(null);
        setResult(RESULT_OK);
        startFragment(new PointPerTransferFragment());
    }

    public void startFragment(Fragment fragment) {
        super.startFragment(fragment, R.id.fragmentFl);
    }
}

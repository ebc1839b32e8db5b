/*
 * Inflates fragment_ai_manage through the ContentView annotation and, like AiCustomerFragment,
 * calls setVisibilityBaseView(false) in onCreate. myOnViewCreated only defers to BaseFragment, so
 * this class binds no views and loads no data itself.
 */
package com.yd.mgstarpro.ui.modular.ai.fragment;

import android.os.Bundle;
import android.view.View;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.fragment.BaseFragment;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.fragment_ai_manage)
public class AiManageFragment extends BaseFragment {
    public AiManageFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVisibilityBaseView(false);
    }

    @Override
    public void myOnViewCreated(View view, Bundle savedInstanceState) {
        super.myOnViewCreated(view, savedInstanceState);
    }
}

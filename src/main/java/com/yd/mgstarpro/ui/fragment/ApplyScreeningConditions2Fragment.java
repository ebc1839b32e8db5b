/*
 * Searches approvals by a typed order number: commit rejects empty input with a toast, otherwise
 * opens the result screen with search type "3" and the number.
 */
package com.yd.mgstarpro.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.activity.SearchApplyResultActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 *工作审核条件筛选fragment(按单号查询)
 */
@ContentView(R.layout.fragment_apply_screening_conditions2)
public class ApplyScreeningConditions2Fragment extends BaseFragment {

    @ViewInject(R.id.orderOnEt)
    private EditText orderOnEt;
    @ViewInject(R.id.enptyTipTv)
    private TextView enptyTipTv;

    @Override
    public void myOnViewCreated(View view, Bundle savedInstanceState) {
        super.myOnViewCreated(view, savedInstanceState);
        setMytoolEnabled(false);
    }

    @Event({R.id.commitTv})
    private void commitTvOnClick (View view) {
        String orderO = orderOnEt.getText().toString();
        // Only zero-length input is rejected; a string of spaces passes and is sent as typed.
        if (TextUtils.isEmpty(orderO)) {
            toast("请输入单号");
            return;
        }

        Intent intent = new Intent(getActivity(), SearchApplyResultActivity.class);
        // Type "3" selects the order-number search; no company or date is sent, unlike the
        // condition search.
        intent.putExtra("SEARCH_TYPE_KEY", "3");
        intent.putExtra("SEARCH_ORDER_NO_KEY", orderO);
        animStartActivityForResult(intent, 8210);
    }
}

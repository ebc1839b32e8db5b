/*
 * Reads an order number from a text field and, when the commit button is tapped, opens the search
 * result screen for that number. An empty field stops with a prompt instead.
 */
package com.yd.mgstarpro.ui.modular.quanjushijianchakan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.fragment.BaseFragment;
import com.yd.mgstarpro.ui.modular.quanjushijianchakan.act.QuanjuShijianChakanSearchActivity;
import com.yd.mgstarpro.ui.modular.quanjushijianchakan.act.QuanjuShijianChakanSearchResultActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_quanju_shijian_chakan_search_orderno)
public class QuanjuShijianChakanSearchOrderNOFragment extends BaseFragment{

    @ViewInject(R.id.orderOnEt)
    private EditText orderOnEt;
    @ViewInject(R.id.enptyTipTv)
    private TextView enptyTipTv;

    @Override
    public void myOnViewCreated(View fragmentView, Bundle savedInstanceState) {
        super.myOnViewCreated(fragmentView, savedInstanceState);
        setMytoolEnabled(false);
    }

    @Event(R.id.commitTv)
    private void commitTvOnClick(View v){
        String orderOn = orderOnEt.getText().toString();
        // TextUtils.isEmpty checks only for null or zero length, so input made only of spaces
        // still goes on to the search.
        if(TextUtils.isEmpty(orderOn)){
            toast("请输入单号");
            return;
        }
        Intent intent = new Intent(getActivity(),QuanjuShijianChakanSearchResultActivity.class);
        // The type value tells the result screen to search by order number, using the text sent
        // under SEARCH_ORDER_NO_KEY.
        intent.putExtra("SEARCH_TYPE_KEY","SEARCH_TYPE_VALUE_ORDERNO");
        intent.putExtra("SEARCH_ORDER_NO_KEY",orderOn);
        animStartActivityForResult(intent,QuanjuShijianChakanSearchActivity.REQUEST_CODE_CONDITIONS);

    }
}

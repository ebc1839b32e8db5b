/*
 * Reads a person's name from a text field and, when the commit button is tapped, opens the search
 * result screen for that name. An empty field stops with a prompt asking for a name.
 */
package com.yd.mgstarpro.ui.modular.quanjushijianchakan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.fragment.BaseFragment;
import com.yd.mgstarpro.ui.modular.quanjushijianchakan.act.QuanjuShijianChakanSearchActivity;
import com.yd.mgstarpro.ui.modular.quanjushijianchakan.act.QuanjuShijianChakanSearchResultActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_quanju_shijian_chakan_search_person)
public class QuanjuShijianChakanSearchPersonFragment extends BaseFragment {

    /**
     * In this layout the field bound to R.id.orderOnEt is where the name is typed.
     */
    @ViewInject(R.id.orderOnEt)
    private EditText orderOnEt;

    @Override
    public void myOnViewCreated(View fragmentView, Bundle savedInstanceState) {
        super.myOnViewCreated(fragmentView, savedInstanceState);
        setMytoolEnabled(false);
    }

    @Event(R.id.commitTv)
    private void commitTvOnClick(View v) {
        String orderOn = orderOnEt.getText().toString();
        // Only a null or zero-length value is rejected; a name made only of spaces still opens the
        // search.
        if (TextUtils.isEmpty(orderOn)) {
            toast("请输入姓名");
            return;
        }

        Intent intent = new Intent(getActivity(), QuanjuShijianChakanSearchResultActivity.class);
        // The type value tells the result screen to search by person, using the name sent under
        // SEARCH_PERSON_KEY.
        intent.putExtra("SEARCH_TYPE_KEY", "SEARCH_TYPE_VALUE_PERSON");
        intent.putExtra("SEARCH_PERSON_KEY", orderOn);
        animStartActivityForResult(intent, QuanjuShijianChakanSearchActivity.REQUEST_CODE_CONDITIONS);

    }
}

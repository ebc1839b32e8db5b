/*
 * Searches people by name and lists the matches, opening PersonInfoActivity with the tapped
 * person's user number. Nothing loads when the fragment opens. startSearch gates every search from
 * the keyboard or the search icon, refusing blank input before calling commonLoadData.
 * commonLoadData cancels any earlier request, clears the shared personInfos list, posts the
 * trimmed name and shows a progress dialog that both response paths dismiss. The clear icon
 * empties the box and the list without sending a request.
 */
package com.yd.mgstarpro.ui.fragment.mainpoint;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.PersonInfo;
import com.yd.mgstarpro.ui.activity.PersonInfoActivity;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.ui.fragment.BaseFragment;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 搜索人员  fragment
 */
@ContentView(R.layout.fragment_search_person)
public class SearchPersonFragment extends BaseFragment {
    @ViewInject(R.id.searchEt)
    private EditText searchEt;
    @ViewInject(R.id.lv)
    private ListView lv;

    /**
     * Handle of the pending request, used to cancel it when a new search starts and passed to the
     * progress dialog.
     */
    private Callback.Cancelable cancelable;

    /**
     * Shared with LvAdapter by reference, so the adapter must be notified after every change made
     * here.
     */
    private ArrayList<PersonInfo> personInfos;
    private LvAdapter lvAdapter;


    @Override
    public void myOnViewCreated(View view, Bundle savedInstanceState) {
        super.myOnViewCreated(view, savedInstanceState);
        setMytoolEnabled(false);
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // The keyboard search action goes through the same blank-input check as the
                    // search icon.
                    startSearch();
                    return true;
                }
                return false;
            }
        });

        personInfos = new ArrayList<>();
        lvAdapter = new LvAdapter(getActivity(), personInfos);
        lv.setAdapter(lvAdapter);
    }

    private void startSearch() {
        // Trimming means a box holding only spaces counts as empty and gets the prompt instead of
        // a request.
        if (TextUtils.isEmpty(searchEt.getText().toString().trim())) {
            toast("请输入队员姓名！");
        } else {
            commonLoadData();
        }
    }

    @Event(R.id.searchIv)
    private void searchIvOnClick(View view) {
        startSearch();
    }

    @Event(R.id.clearIv)
    private void clearIvOnClick(View view) {
        searchEt.setText("");
        // Clearing resets only local state; any request still in flight is not cancelled here.
        personInfos.clear();
        lvAdapter.notifyDataSetChanged();
    }

    @Event(type = AdapterView.OnItemClickListener.class, value = R.id.lv)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), PersonInfoActivity.class);
        // The tap position indexes personInfos directly, which works because the adapter draws
        // from this same list.
        intent.putExtra("userNo", personInfos.get(position).getUserNO());
        animStartActivity(intent);
    }

    @Override
    public void commonLoadData() {
        // Cancelling first keeps a slow earlier reply from adding its results after the list has
        // been cleared for the new search.
        if (cancelable != null) {
            cancelable.cancel();
            cancelable = null;
        }

        personInfos.clear();
        lvAdapter.notifyDataSetChanged();

        RequestParams params = new RequestParams("https://service.example/API_Star/UserList.aspx?");
        params.addBodyParameter("token", ((MyApplication) getActivity().getApplication()).user.getToken());
        // The name is trimmed here as in startSearch, so " Li " is sent as "Li".
        params.addBodyParameter("user_name_like", searchEt.getText().toString().trim());
        cancelable = x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String success = jsonObject.optString("success", "");
                    // Only a "success" value of "1" fills the list; any other value shows the
                    // server's "msg" text or a generic message.
                    if ("1".equals(success)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<PersonInfo>>() {
                        }.getType();
                        ArrayList<PersonInfo> pis = gson.fromJson(jsonObject.getString("data"), type);
                        personInfos.addAll(pis);
                        lvAdapter.notifyDataSetChanged();

                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }

                // Reached after both a parsed reply and a JSON failure, so the dialog closes in
                // either case.
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        });

        // The dialog is opened after post returns, so it receives the handle of this new request
        // rather than the cancelled one.
        showProgressDialog("正在搜索人员信息...", null, cancelable);
    }

    @ResId(R.layout.listview_search_person_info)
    private class LvAdapter extends BaseListViewAdapter<PersonInfo> {
        public LvAdapter(Context context, List<PersonInfo> datas) {
            super(context, datas);
        }

        @Override
        public void convert(BaseViewHolder holder, PersonInfo bean, int position) {
            // One TextView holds the whole row: the name, the origin place passed through
            // AppUtil.textIsEmpty, a hyphen, then the point name.
            TextView personInfoTv = (TextView) holder.getView(R.id.personInfoTv);
            personInfoTv.setText(bean.getTrueName());
            personInfoTv.append(AppUtil.textIsEmpty(bean.getOriginPlace()));
            personInfoTv.append("-");
            personInfoTv.append(bean.getPointName());
        }
    }
}

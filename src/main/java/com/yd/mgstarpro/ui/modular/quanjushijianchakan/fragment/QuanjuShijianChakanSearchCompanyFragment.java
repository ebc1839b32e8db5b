/*
 * Loads the list of companies from the server and shows them as a tappable list; tapping one opens
 * the search result screen for that company. The view is set up first, then commonLoadData posts
 * the user's token, parses the "data" array into screeningCompanies on success and refreshes the
 * adapter. A progress dialog covers the request and is dismissed in both the success and error
 * callbacks.
 */
package com.yd.mgstarpro.ui.modular.quanjushijianchakan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.fragment.BaseFragment;
import com.yd.mgstarpro.ui.modular.quanjushijianchakan.act.QuanjuShijianChakanSearchActivity;
import com.yd.mgstarpro.ui.modular.quanjushijianchakan.act.QuanjuShijianChakanSearchResultActivity;
import com.yd.mgstarpro.ui.modular.quanjushijianchakan.bean.ScreeningCompany2;
import com.yd.mgstarpro.util.OnSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.x;

@ContentView(R.layout.fragment_quanju_shijian_chakan_search_company)
public class QuanjuShijianChakanSearchCompanyFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    private TheAdapter mAdapter;
    /**
     * Replaced wholesale when a response arrives; the adapter reads this field on every call, so
     * it always binds against the latest list.
     */
    private ArrayList<ScreeningCompany2> screeningCompanies;

    public QuanjuShijianChakanSearchCompanyFragment() {
        // Starting with an empty list lets the adapter report zero rows before the first response
        // arrives.
        screeningCompanies = new ArrayList<>();
    }

    @Override
    public void myOnViewCreated(View fragmentView, Bundle savedInstanceState) {
        super.myOnViewCreated(fragmentView, savedInstanceState);
        // setRecyclerView must run before commonLoadData, because the success callback calls
        // mAdapter.notifyDataSetChanged and needs the adapter to exist.
        setMytoolEnabled(false);
        setRecyclerView(fragmentView);
        commonLoadData();
    }

    private void setRecyclerView(View rootView) {
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new TheAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void commonLoadData() {

        RequestParams requestParams = new RequestParams("https://star-v1.example/API_Star/CompanyList.aspx?");
        MyApplication myApplication = (MyApplication) getActivity().getApplication();
        requestParams.addBodyParameter("token", myApplication.user.getToken());
        // The StringCallback is built with this fragment, and the returned Cancelable is passed on
        // to the progress dialog below.
        Callback.Cancelable cancelable = x.http().post(requestParams, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A missing "success" key reads as an empty string and counts as failure; the
                    // server's "msg" is shown then, or the default text if "msg" is absent too.
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        Gson gson = new Gson();
                        final Type type = new TypeToken<ArrayList<ScreeningCompany2>>() {
                        }.getType();
                        // getString throws JSONException when "data" is missing, which lands in
                        // the catch below; an empty array leaves zero rows and shows the "no
                        // company to choose" toast.
                        screeningCompanies = gson.fromJson(jsonObject.getString("data"), type);
                        if (screeningCompanies != null && screeningCompanies.size() > 0) {
                            mAdapter.notifyDataSetChanged();
                        } else {
                            toast("没有可选择的公司");
                        }
                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Runs after both the success and the failure branch, so the dialog closes
                // whatever the outcome.
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        });
        // Shown after the post call returns, so it gets the request's handle.
        showProgressDialog("正在加载数据...", null, cancelable);
    }


    private class TheViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv;
        private final RelativeLayout root;
        private final RelativeLayout tvContainer;

        public TheViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv);
            root = (RelativeLayout) itemView.findViewById(R.id.root);
            tvContainer = (RelativeLayout) itemView.findViewById(R.id.tvContainer);
        }
    }

    private class TheAdapter extends RecyclerView.Adapter<TheViewHolder> {

        @Override
        public TheViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_the_adapter_in_quanju_shijian_chakan_search_company_fragment, parent, false);
            return new TheViewHolder(v);
        }

        @Override
        public void onBindViewHolder(TheViewHolder holder, final int position) {
            final ScreeningCompany2 bean = screeningCompanies.get(position);
            holder.tv.setText(bean.companyName);
            // Rows alternate backgrounds by position: position 0 is white, position 3 gets
            // bg_gray_5. Both branches set a colour because recycled holders keep the previous
            // row's background.
            if (position % 2 == 0) {
                holder.tvContainer.setBackgroundResource(R.color.white);
            } else {
                holder.tvContainer.setBackgroundResource(R.color.bg_gray_5);
            }
            // The click target is tvContainer, not the whole row; bean is final so the listener
            // sends the company bound to this position.
            holder.tvContainer.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onClick(View v, long dx) {//跳转到搜索结果页
                    Intent intent = new Intent(getActivity(), QuanjuShijianChakanSearchResultActivity.class);
                    // The result screen reads SEARCH_TYPE_KEY to choose a company search, then
                    // uses the company number and name passed alongside it.
                    intent.putExtra("SEARCH_TYPE_KEY", "SEARCH_TYPE_VALUE_COMPANYNO");
                    intent.putExtra("SEARCH_COMPANY_NO_KEY", bean.companyNo);
                    intent.putExtra("SEARCH_COMPANY_NAME_KEY", bean.companyName);
                    animStartActivityForResult(intent, QuanjuShijianChakanSearchActivity.REQUEST_CODE_CONDITIONS);

                }
            });

        }

        @Override
        public int getItemCount() {
            // Returns 0 when the list is null.
            return screeningCompanies == null ? 0 : screeningCompanies.size();
        }
    }
}

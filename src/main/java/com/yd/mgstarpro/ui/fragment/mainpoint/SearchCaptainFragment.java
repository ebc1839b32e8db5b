/*
 * Shows captains grouped by company in an expandable list, filled by a POST request that can be
 * narrowed by the name typed in the search box. The adapter and the fragment share one
 * captainCompanies list, so every change to it is followed by notifyDataSetChanged. The IME search
 * key, the search icon, the clear icon and the first post-layout pass all set the refresh spinner
 * and call commonLoadData. commonLoadData cancels any pending request, empties the list and
 * refills it from the response's "data" array. Tapping a captain opens CaptainManageInfoActivity
 * with that captain's company and record.
 */
package com.yd.mgstarpro.ui.fragment.mainpoint;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.CaptainCompany;
import com.yd.mgstarpro.beans.CaptainInfo;
import com.yd.mgstarpro.ui.activity.CaptainManageInfoActivity;
import com.yd.mgstarpro.ui.adapter.BaseChildViewHolder;
import com.yd.mgstarpro.ui.adapter.BaseExpandableListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.ChildResId;
import com.yd.mgstarpro.ui.adapter.GroupResId;
import com.yd.mgstarpro.ui.fragment.BaseFragment;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnChildSingleClickListener;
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
 * 搜索队长  fragment
 */
@ContentView(R.layout.fragment_search_captain)
public class SearchCaptainFragment extends BaseFragment {
    @ViewInject(R.id.searchEt)
    private EditText searchEt;
    @ViewInject(R.id.elv)
    private ExpandableListView elv;
    @ViewInject(R.id.srl)
    private SwipeRefreshLayout srl;

    /**
     * Handle of the request in flight, kept so a newer search can cancel it; reset to null once
     * cancelled.
     */
    private Callback.Cancelable cancelable;

    /**
     * Backing list owned by the fragment and handed to ElvAdapter by reference, so clearing or
     * appending here changes what the list shows.
     */
    private ArrayList<CaptainCompany> captainCompanies;
    private ElvAdapter elvAdapter;

    @Override
    public void myOnViewCreated(View view, Bundle savedInstanceState) {
        super.myOnViewCreated(view, savedInstanceState);
        setMytoolEnabled(false);

        AppUtil.setColorSchemeResources(srl);

        captainCompanies = new ArrayList<>();

        elvAdapter = new ElvAdapter(getActivity(), captainCompanies);
        elv.setAdapter(elvAdapter);

        srl.setOnRefreshListener(this);

        // Runs a search from the keyboard's search action, hiding the soft keyboard first so the
        // results are not covered.
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    srl.setRefreshing(true);
                    commonLoadData();
                    return true;
                }
                // Other editor actions return false so the EditText keeps its default handling for
                // them.
                return false;
            }
        });

        // Child positions index straight into captainCompanies and each company's user list, so
        // the list must not change between drawing and the tap.
        elv.setOnChildClickListener(new OnChildSingleClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id, long id2) {
                Intent intent = new Intent(getActivity(), CaptainManageInfoActivity.class);
                intent.putExtra("companyNo", captainCompanies.get(groupPosition).getCompanyNO());
                intent.putExtra("companyName", captainCompanies.get(groupPosition).getCompanyName());
                // The cast picks the Parcelable overload of putExtra, so the captain record
                // travels as a whole object under "CaptainInfo".
                intent.putExtra("CaptainInfo", (Parcelable) captainCompanies.get(groupPosition).getUserList().get(childPosition));
                animStartActivity(intent);
                return true;
            }
        });
        // Posting defers the first load until the view has been laid out, so the refresh spinner
        // is set on a measured layout and shows.
        srl.post(new Runnable() {
            @Override
            public void run() {
                srl.setRefreshing(true);
                commonLoadData();
            }
        });
    }

    @Event(R.id.searchIv)
    private void searchIvOnClick(View view) {
        srl.setRefreshing(true);
        commonLoadData();
    }

    @Event(R.id.clearIv)
    private void clearIvOnClick(View view) {
        searchEt.setText("");
        srl.setRefreshing(true);
        commonLoadData();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh drops the current query first, so whatever loading follows in the base
        // class sees an empty box.
        searchEt.setText("");
        super.onRefresh();
    }

    @Override
    public void commonLoadData() {
        super.commonLoadData();
        // Cancelling the earlier request keeps its late reply from being appended to the list that
        // is about to be cleared; searching "A" and then "AB" quickly leaves only the "AB"
        // results.
        if (cancelable != null) {
            cancelable.cancel();
            cancelable = null;
        }

        // The old results are cleared and redrawn before the request starts, so a failed load
        // leaves an empty list rather than stale data.
        captainCompanies.clear();
        elvAdapter.notifyDataSetChanged();

        RequestParams params = new RequestParams("https://service.example/API_Star/PointUserList.aspx?");
        params.addBodyParameter("token", ((MyApplication) getActivity().getApplication()).user.getToken());
        String searchContext = searchEt.getText().toString();
        // An empty box sends no true_name_like parameter at all, rather than an empty filter.
        if (!TextUtils.isEmpty(searchContext)) {
            params.addBodyParameter("true_name_like", searchContext);
        }
        cancelable = x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String success = jsonObject.optString("success", "");
                    // Only a "success" value of "1" is treated as data; anything else shows the
                    // server's "msg" text, or a generic message when it has none.
                    if ("1".equals(success)) {
                        Type type = new TypeToken<ArrayList<CaptainCompany>>() {
                        }.getType();
                        ArrayList<CaptainCompany> cs = new Gson().fromJson(jsonObject.getString("data"), type);
                        captainCompanies.addAll(cs);
                        elvAdapter.notifyDataSetChanged();
                        // When exactly one company comes back, its group is expanded so its
                        // captains are visible without a tap.
                        if (captainCompanies.size() == 1) {
                            AppUtil.expandTheElv(elv);
                        }
                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // The spinner is stopped after both a parsed reply and a JSON failure, because
                // both paths fall through to this line.
                srl.setRefreshing(false);
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                srl.setRefreshing(false);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                srl.setRefreshing(false);
                LogUtil.e("onError", ex);
            }
        });
    }

    @GroupResId(R.layout.listview_point_list_group)
    @ChildResId(R.layout.listview_main_captain_info)
    private class ElvAdapter extends BaseExpandableListViewAdapter<CaptainCompany, CaptainInfo> {
        private Context context;
        private ArrayList<CaptainCompany> datas;

        private Drawable jia_mainDraw;
        private Drawable jian_mainDraw;
        /**
         * Resolved once in the constructor so each child row reuses the colour instead of looking
         * it up again.
         */
        private int text_red_1;

        public ElvAdapter(Context context, ArrayList<CaptainCompany> datas) {
            super(context);
            this.context = context;
            this.datas = datas;

            jia_mainDraw = ContextCompat.getDrawable(context, R.drawable.jia_main);
            // setCompoundDrawables draws using the drawable's own bounds, so the bounds are set to
            // its minimum size here, once, for every group row.
            jia_mainDraw.setBounds(0, 0, jia_mainDraw.getMinimumWidth(), jia_mainDraw.getMinimumHeight());

            jian_mainDraw = ContextCompat.getDrawable(context, R.drawable.jian_main);
            jian_mainDraw.setBounds(0, 0, jian_mainDraw.getMinimumWidth(), jian_mainDraw.getMinimumHeight());
            text_red_1 = ContextCompat.getColor(context, R.color.text_red_1);
        }

        @Override
        public List<CaptainCompany> getGroupSource() {
            return datas;
        }

        @Override
        public List<CaptainInfo> getChildSourceForGroup(int groupPosition) {
            return datas.get(groupPosition).getUserList();
        }

        @Override
        public void convertGroup(BaseViewHolder holder, CaptainCompany group, boolean isExpanded, int groupPosition) {
            TextView nameTv = (TextView) holder.getView(R.id.nameTv);
            nameTv.setText(group.getCompanyName());
            // The header reads as the company name followed by its captain count in full-width
            // brackets; a company with 3 captains shows "Name（3）".
            nameTv.append("（");
            nameTv.append(String.valueOf(group.getUserList().size()));
            nameTv.append("）");

            // jian_mainDraw marks an expanded group and jia_mainDraw a collapsed one; the icon is
            // reset on each bind because group views are recycled.
            if (isExpanded) {
                nameTv.setCompoundDrawables(jian_mainDraw, null, null, null);
            } else {
                nameTv.setCompoundDrawables(jia_mainDraw, null, null, null);
            }
        }

        @Override
        public void convertChild(BaseChildViewHolder holder, CaptainInfo child, boolean isLast, int childPosition) {
            TextView nameTv = (TextView) holder.getView(R.id.nameTv);
            TextView captainInfoTv = (TextView) holder.getView(R.id.captainInfoTv);
            View lineView = holder.getView(R.id.lineView1);

            nameTv.setText(child.getTrueName());
            captainInfoTv.setText("共管理 ");

            // Each count is wrapped in its own span coloured text_red_1, so only the numbers stand
            // out from the surrounding words.
            SpannableString ss = new SpannableString(String.valueOf(child.getPointCount()));
            ss.setSpan(new ForegroundColorSpan(text_red_1), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            captainInfoTv.append(ss);
            captainInfoTv.append(" 个驻点  共 ");

            ss = new SpannableString(String.valueOf(child.getUserCount()));
            ss.setSpan(new ForegroundColorSpan(text_red_1), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            captainInfoTv.append(ss);
            captainInfoTv.append(" 名队员");

            // The divider is hidden only under a group's last captain, found by comparing the
            // holder's child position with the last index; with 3 captains, position 2 hides it.
            // The else branch restores it on recycled views.
            if (holder.mChildPosition == datas.get(holder.mGroupPosition).getUserList().size() - 1) {
                lineView.setVisibility(View.INVISIBLE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }
        }

        // 设置any child is selectable
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // ExpandableListView sends child clicks only for selectable children, so returning
            // true lets the child click listener open the detail screen.
            return true;
        }
    }
}

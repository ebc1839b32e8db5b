/*
 * Shows the signed-in user's points as a three-level tree: company groups, then area managers,
 * then each manager's points. commonLoadData posts the token and optional name filter, parses the
 * reply into pointAreaGroups, and sums each group's point total. It then hands the list to a fresh
 * ElvAdapter. ElvAdapter renders each manager child with a nested list backed by LvAdapter, and
 * tapping a point opens its detail screen. Search, clear, swipe-refresh and the first load all go
 * through commonLoadData, which cancels any request still running.
 */
package com.yd.mgstarpro.ui.fragment.mainpoint;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.PointAreaGroup;
import com.yd.mgstarpro.beans.PointGroup;
import com.yd.mgstarpro.beans.PointItem;
import com.yd.mgstarpro.ui.activity.MainActivity;
import com.yd.mgstarpro.ui.activity.PointInfoActivity;
import com.yd.mgstarpro.ui.adapter.BaseChildViewHolder;
import com.yd.mgstarpro.ui.adapter.BaseExpandableListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.ChildResId;
import com.yd.mgstarpro.ui.adapter.GroupResId;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.ui.fragment.BaseFragment;
import com.yd.mgstarpro.ui.view.MyListView;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnItemSingleClickListener;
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

@ContentView(R.layout.fragment_main_point_list)
public class MainPointListFragment extends BaseFragment {//点界面--列表展示

    @ViewInject(R.id.srl)
    private SwipeRefreshLayout srl;
    @ViewInject(R.id.searchPointEt)
    private EditText searchPointEt;
    @ViewInject(R.id.pointToaltTv)
    private TextView pointToaltTv;
    @ViewInject(R.id.newPointNumTv)
    private TextView newPointNumTv;
    @ViewInject(R.id.elv)
    private ExpandableListView elv;
    @ViewInject(R.id.toTopIv)
    private ImageView toTopIv;

    private ElvAdapter elvAdapter;
    /**
     * Handle of the request in flight, kept so a new load can cancel it and only the newest reply
     * updates the views.
     */
    private Callback.Cancelable cancelable;

    /**
     * Replaced wholesale on each successful load, so per-manager expanded flags stored in its
     * items reset after every reload.
     */
    private ArrayList<PointAreaGroup> pointAreaGroups;

    @Override
    public void myOnViewCreated(View view, Bundle savedInstanceState) {
        super.myOnViewCreated(view, savedInstanceState);
        setMytoolEnabled(false);
        AppUtil.setColorSchemeResources(srl);
        srl.setOnRefreshListener(this);
        // Returning false keeps the default expand and collapse behaviour on group taps.
        elv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return false;
            }
        });
        elv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        searchPointEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed here; hiding the keyboard uses the
                // token of whatever view currently has focus.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    srl.setRefreshing(true);
                    commonLoadData();
                    return true;
                }
                return false;
            }
        });

        // Posting defers the first load until the layout is attached, so the refresh spinner can
        // actually be shown while it runs.
        srl.post(() -> {
            srl.setRefreshing(true);
            commonLoadData();
        });
    }

    @Event(R.id.searchIv)
    private void searchIvOnClick(View view) {
        srl.setRefreshing(true);
        commonLoadData();
    }

    @Event(R.id.clearIv)
    private void clearIvOnClick(View view) {
        // Emptying the field first means the reload sends no point_name_like parameter and returns
        // the unfiltered list.
        searchPointEt.setText("");
        srl.setRefreshing(true);
        commonLoadData();
    }

    @Override
    public void onRefresh() {
        // Clearing before delegating means any commonLoadData that follows reads an empty field
        // and sends no name filter.
        searchPointEt.setText("");
        super.onRefresh();
    }

    @Event(R.id.toTopIv)
    private void toTopIvOnClick(View view) {
        // Jumps the list back to the first group.
        elv.setSelectedGroup(0);
    }

    @Override
    public void commonLoadData() {
        super.commonLoadData();
        // A request still pending from an earlier search or refresh is cancelled so its late reply
        // cannot overwrite newer results.
        if (cancelable != null) {
            cancelable.cancel();
            cancelable = null;
        }
        ((MainActivity) getActivity()).startLoadNotice();
        // The list stays hidden until a successful reply is bound; on a failed or invalid reply it
        // remains invisible.
        elv.setVisibility(View.INVISIBLE);

        RequestParams requestParams = new RequestParams("https://star-v1.example/API_Star/PointList.aspx?");
        requestParams.addBodyParameter("token", ((MyApplication) getActivity().getApplication()).user.getToken());
        String point_name_like = searchPointEt.getText().toString();
        if (!TextUtils.isEmpty(point_name_like)) {
            requestParams.addBodyParameter("point_name_like", point_name_like);
        }
        cancelable = x.http().post(requestParams, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jo = new JSONObject(result);
                    // The server flags success with the string "1"; any other value shows its msg,
                    // or the default text when msg is absent.
                    if ("1".equals(jo.optString("success", ""))) {
                        JSONObject data = jo.getJSONObject("data");
                        Type type = new TypeToken<ArrayList<PointAreaGroup>>() {
                        }.getType();
                        Gson gson = new Gson();
                        // Count and NewCount are written before CompanyInfos is parsed, so a
                        // failure further down can leave the counters updated while the list is
                        // still hidden. A missing key makes getString throw JSONException, which
                        // the catch below turns into a toast.
                        pointToaltTv.setText("当前显示驻点数：" + data.getString("Count") + "个");
                        newPointNumTv.setText(data.getString("NewCount") + "个");
                        pointAreaGroups = gson.fromJson(data.getString("CompanyInfos"), type);
                        // Each company total is built by adding every manager's point count onto
                        // the value already parsed for the group. For example, managers with 3 and
                        // 5 points give a header ending in "（8）" when the parsed total starts at
                        // zero.
                        for (PointAreaGroup pointAreaGroup : pointAreaGroups) {
                            for (PointGroup pointGroup : pointAreaGroup.getUserInfos()) {
                                pointAreaGroup.setPointTotal(pointAreaGroup.getPointTotal() + pointGroup.getPointCount());
                            }
                        }
                        elvAdapter = new ElvAdapter(getActivity(), pointAreaGroups);
                        elv.setAdapter(elvAdapter);
                        if (((MyApplication) getActivity().getApplication()).sysRoleInfo.getCompanyType() != 1) {
                            //公司类型为1时不展开
                            AppUtil.expandTheElv(elv);
                        }
                        elv.setVisibility(View.VISIBLE);
                    } else {
                        toast(jo.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Placed after the try/catch so the spinner stops on both the success and the
                // parse-failure paths.
                srl.setRefreshing(false);
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                // Stops the spinner after the base class has dealt with the expired login.
                srl.setRefreshing(false);
            }

            @Override
            public void onError(Throwable t, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                srl.setRefreshing(false);
                LogUtil.e("onError", t);
            }
        });
    }

    @ResId(R.layout.listview_point_list_child)
    private class LvAdapter extends BaseListViewAdapter<PointItem> {

        public LvAdapter(Context context, List<PointItem> datas) {
            super(context, datas);
        }

        @Override
        public void convert(BaseViewHolder vh, PointItem pointItem, int position) {
            TextView pointNameTv = vh.getView(R.id.pointNameTv);
            View lineView1 = vh.getView(R.id.lineView1);
            pointNameTv.setText(pointItem.getPointName());
            // Both branches set colour and drawable explicitly because row views are recycled, and
            // a stale new badge would otherwise persist.
            if (pointItem.getIsNew() == 1) {
                pointNameTv.setTextColor(0xFFFF6459);
                pointNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.xinzeng, 0);
            } else {
                pointNameTv.setTextColor(0xFF4A4A4A);
                pointNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            // The divider is hidden only under the last row of the nested list.
            if (vh.mPosition == getCount() - 1) {
                lineView1.setVisibility(View.GONE);
            } else {
                lineView1.setVisibility(View.VISIBLE);
            }

            TextView infoTv = vh.getView(R.id.infoTv);

            String source = "日常巡逻：";
            if (pointItem.getPositonCheckStatus() == 1) {
                source += "有配置";
            } else {
                source += "无配置";
            }
            source += "   岗位工作：";
            if (pointItem.getPostReportStatus() == 1) {
                source += "有配置";
            } else {
                source += "无配置";
            }

            // The summary is always "日常巡逻：" plus three characters, three spaces, then "岗位工作：" plus
            // three characters. The status words therefore sit at fixed indices: 5 to 8 and 16 to
            // 19, end exclusive. For "日常巡逻：有配置   岗位工作：无配置", indices 5 to 7 are 有配置 and 16 to 18
            // are 无配置.
            SpannableStringBuilder builder = new SpannableStringBuilder(source);
            // Green marks a configured status and red marks a missing one; the prefix and suffix
            // checks pick the colour for each half.
            if (source.startsWith("日常巡逻：有配置")) {
                ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.parseColor("#25DA4F"));
                builder.setSpan(greenSpan, 5, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (source.startsWith("日常巡逻：无配置")) {
                ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#FF6459"));
                builder.setSpan(redSpan, 5, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (source.endsWith("岗位工作：有配置")) {
                ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.parseColor("#25DA4F"));
                builder.setSpan(greenSpan, 16, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (source.endsWith("岗位工作：无配置")) {
                ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#FF6459"));
                builder.setSpan(redSpan, 16, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            infoTv.setText(builder);
        }
    }


    @ChildResId(R.layout.listview_point_list_child_1)
    @GroupResId(R.layout.listview_point_list_group)
    private class ElvAdapter extends BaseExpandableListViewAdapter<PointAreaGroup, PointGroup> {

        private Context context;
        private ArrayList<PointAreaGroup> datas;
        private Drawable jia_mainDraw;
        private Drawable jian_mainDraw;

        public ElvAdapter(Context context, ArrayList<PointAreaGroup> datas) {
            super(context);
            this.context = context;
            this.datas = datas;
            // Bounds are set here because setCompoundDrawables, unlike the WithIntrinsicBounds
            // variant, draws nothing for a drawable without bounds.
            jia_mainDraw = ContextCompat.getDrawable(context, R.drawable.jia_main);
            jia_mainDraw.setBounds(0, 0, jia_mainDraw.getMinimumWidth(), jia_mainDraw.getMinimumHeight());

            jian_mainDraw = ContextCompat.getDrawable(context, R.drawable.jian_main);
            jian_mainDraw.setBounds(0, 0, jian_mainDraw.getMinimumWidth(), jian_mainDraw.getMinimumHeight());
        }

        @Override
        public List<PointAreaGroup> getGroupSource() {
            return datas;
        }

        @Override
        public List<PointGroup> getChildSourceForGroup(int groupPosition) {
            // Children of a group are read straight from its getUserInfos list, the same list the
            // load loop summed.
            return datas.get(groupPosition).getUserInfos();
        }

        @Override
        public void convertGroup(BaseViewHolder bvh, PointAreaGroup data, boolean isExpanded, int groupPosition) {
            TextView nameTv = bvh.getView(R.id.nameTv);
            nameTv.setText(data.getCompanyName());
            // Renders as the company name followed by the total in full-width brackets, with a
            // minus icon when expanded and a plus icon when collapsed.
            nameTv.append("（");
            nameTv.append(String.valueOf(data.getPointTotal()));
            nameTv.append("）");
            if (isExpanded) {
                nameTv.setCompoundDrawables(jian_mainDraw, null, null, null);
            } else {
                nameTv.setCompoundDrawables(jia_mainDraw, null, null, null);
            }
        }

        @Override
        public void convertChild(BaseChildViewHolder bvh, PointGroup data, boolean isExpanded, int childPosition) {
            View expandLl = bvh.getView(R.id.expandLl);
            TextView nameTv = bvh.getView(R.id.nameTv);
            TextView areaPointNumTv = bvh.getView(R.id.areaPointNumTv);
            TextView areaNewPointNumTv = bvh.getView(R.id.areaNewPointNumTv);
            View lineView1 = bvh.getView(R.id.lineView1);
            MyListView lv = bvh.getView(R.id.lv);

            nameTv.setText("区域经理：" + data.getTrueName());
            areaPointNumTv.setText(String.valueOf(data.getPointCount()));
            areaNewPointNumTv.setText(data.getNewPointCount() + "个");
            // A new LvAdapter is created on every child bind, so the nested list always reflects
            // this manager's current getPointInfos.
            lv.setAdapter(new LvAdapter(context, data.getPointInfos()));
            lv.setOnItemClickListener(new OnItemSingleClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id, long mLastClickTime) {
                    Intent intent = new Intent(getActivity(), PointInfoActivity.class);
                    // The position indexes into the same getPointInfos list the nested adapter
                    // shows. The cast requires PointItem to be Parcelable, and PointInfoActivity
                    // reads the extra under the key "PointItem".
                    intent.putExtra("PointItem", (Parcelable) data.getPointInfos().get(position));
                    animStartActivity(intent);
                }
            });

            // The expanded state lives on the PointGroup item, not the view, so it survives view
            // recycling. Toggling it and notifying the whole adapter makes convertChild rebind and
            // apply the new visibility.
            expandLl.setOnClickListener(v -> {
                data.setExpanded(!data.isExpanded());
                elvAdapter.notifyDataSetChanged();
            });

            // Collapsed managers hide their nested list and divider with GONE so the row takes no
            // space, and they show the plus icon instead of minus.
            if (data.isExpanded()) {
                lv.setVisibility(View.VISIBLE);
                lineView1.setVisibility(View.VISIBLE);
                nameTv.setCompoundDrawables(jian_mainDraw, null, null, null);
            } else {
                lv.setVisibility(View.GONE);
                lineView1.setVisibility(View.GONE);
                nameTv.setCompoundDrawables(jia_mainDraw, null, null, null);
            }
        }

    }

}

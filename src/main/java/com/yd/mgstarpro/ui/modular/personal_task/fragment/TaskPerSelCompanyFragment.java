/*
 * Lets the user search people by name, grouped under companies, and pick one to hand back to the
 * host TaskPerSelActivity. A search key press with non-blank text calls commonLoadData, which
 * empties the shared datas list, fetches the matching groups, fills datas and expands the first
 * group. RvAdapter reads datas directly for its group and child counts and keeps each group's open
 * state in TaskCompany.isExpand. Header taps flip that flag, and a child tap passes the company
 * name and the person's cardId and trueName to setResultData. A cancelable progress dialog stays
 * up until the request succeeds or fails.
 */
package com.yd.mgstarpro.ui.modular.personal_task.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.fragment.BaseFragment;
import com.yd.mgstarpro.ui.modular.personal_task.activity.TaskPerSelActivity;
import com.yd.mgstarpro.ui.modular.personal_task.beans.TaskPerType;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.Cancelable;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_task_per_sel_company)
public class TaskPerSelCompanyFragment extends BaseFragment {

    @ViewInject(R.id.searchEt)
    private EditText searchEt;
    @ViewInject(R.id.rv)
    private RecyclerView rv;
    @ViewInject(R.id.emptyTaskPerTv)
    private TextView emptyTaskPerTv;

    private RvAdapter rvAdapter;
    /**
     * The adapter reads this list through the outer instance instead of holding its own copy, so
     * any change here must be followed by notifyDataChanged.
     */
    private List<TaskCompany> datas;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVisibilityBaseView(false);
    }

    @Override
    public void myOnViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.myOnViewCreated(view, savedInstanceState);

        // Blank input shows a toast and still consumes the search action; any other editor action
        // returns false so the default handling runs.
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (TextUtils.isEmpty(searchEt.getText().toString().trim())) {
                    toast("请输入搜索条件");
                    return true;
                }

                AppUtil.hideSoftInput(getActivity(), searchEt);
                commonLoadData();
                return true;
            }
            return false;
        });

        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        datas = new ArrayList<>();
        rvAdapter = new RvAdapter(getActivity());
        rv.setAdapter(rvAdapter);
        // Uses the non-animated variants, so each toggle redraws the whole list.
        rvAdapter.setOnHeaderClickListener((adapter, holder, groupPosition) -> {
            if (rvAdapter.isExpand(groupPosition)) {
                rvAdapter.collapseGroup(groupPosition);
            } else {
                rvAdapter.expandGroup(groupPosition);
            }
        });
        // Positions index straight into datas and personList; collapsed groups report no children,
        // so only children of expanded groups can be tapped.
        rvAdapter.setOnChildClickListener((adapter, holder, groupPosition, childPosition) -> {
            TaskCompany taskCompany = datas.get(groupPosition);
            TaskPerson taskPerson = taskCompany.personList.get(childPosition);

            ((TaskPerSelActivity) getActivity()).setResultData(TaskPerType.PERSON_TYPE_COMPANY, taskCompany.companyName, null, taskPerson.cardId, taskPerson.trueName);
        });
    }

    @Override
    public void commonLoadData() {
        // Old results and the empty label are cleared before the request, so nothing stale shows
        // while it runs or if it fails.
        datas.clear();
        rvAdapter.notifyDataChanged();
        emptyTaskPerTv.setVisibility(View.GONE);

        RequestParams requestParams = new RequestParams("https://api.example/go-rel/api/personalTask/manage/personList");
        requestParams.addHeader("token", ((MyApplication) getActivity().getApplication()).user.getToken());
        requestParams.addBodyParameter("type", "1");
        requestParams.addBodyParameter("trueName", searchEt.getText().toString().trim());

        // The Cancelable is passed to the progress dialog so that dismissing the dialog can cancel
        // the request.
        Cancelable cancelable = x.http().get(requestParams, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    LogUtil.d(jsonObject.toString());
                    String success = jsonObject.optString("success", "");
                    if ("1".equals(success)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<TaskCompany>>() {
                        }.getType();
                        // The data field is parsed as an array of companies; any field missing
                        // from the JSON keeps its Java default, so isExpand starts false.
                        List<TaskCompany> resultList = gson.fromJson(jsonObject.getString("data"), type);
                        datas.addAll(resultList);

                        // Only the first group opens: with 3 companies, group 0 shows its people
                        // and groups 1 and 2 show only headers. With none, the empty label
                        // appears.
                        if (datas.size() > 0) {
                            datas.get(0).isExpand = true;
                        } else {
                            emptyTaskPerTv.setVisibility(View.VISIBLE);
                        }
                        rvAdapter.notifyDataChanged();
                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }

                // Runs after success, after a server-side failure message and after a JSON error
                // alike, so the dialog never stays open on a parsed reply.
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        });

        showProgressDialog("正在加载数据...", null, cancelable);
    }

    /**
     * personCount comes from the server and is what the header shows; it is not computed from
     * personList.
     */
    private class TaskCompany {
        boolean isExpand;
        String companyName;
        List<TaskPerson> personList;
        int personCount;
    }

    private class TaskPerson {
        String trueName;
        String cardId;
    }

    private class RvAdapter extends GroupedRecyclerViewAdapter {

        public RvAdapter(Context context) {
            super(context);
        }

        @Override
        public int getGroupCount() {
            return datas.size();
        }

        /**
         * A collapsed group reports 0 children, so its people vanish while its header and footer
         * remain; an expanded group reports its personList size.
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            if (!isExpand(groupPosition)) {
                return 0;
            }
            return datas.get(groupPosition).personList.size();
        }

        @Override
        public boolean hasHeader(int groupPosition) {
            // Every group gets both a header and a footer; the footer layout is bound with no
            // data.
            return true;
        }

        @Override
        public boolean hasFooter(int groupPosition) {
            return true;
        }

        @Override
        public int getHeaderLayout(int viewType) {
            return R.layout.rv_task_per_sel_company_group;
        }

        @Override
        public int getFooterLayout(int viewType) {
            return R.layout.rv_task_per_sel_company_footer;
        }

        @Override
        public int getChildLayout(int viewType) {
            return R.layout.rv_task_per_sel_company_child;
        }

        @Override
        public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
            // Header text is the company name followed by the count in parentheses, e.g. name(5).
            // The icon shows the minus image when expanded and the plus image when collapsed.
            TextView companyTv = (TextView) holder.get(R.id.companyTv);
            companyTv.setText(datas.get(groupPosition).companyName);
            companyTv.append("(" + datas.get(groupPosition).personCount + ")");
            if (datas.get(groupPosition).isExpand) {
                holder.setImageResource(R.id.expandIv, R.drawable.jian_main);
            } else {
                holder.setImageResource(R.id.expandIv, R.drawable.jia_main);
            }
        }

        @Override
        public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

        }

        @Override
        public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
            holder.setText(R.id.nameTv, datas.get(groupPosition).personList.get(childPosition).trueName);
            // The divider is hidden under the last person of a group: with 3 people it shows under
            // children 0 and 1 only.
            holder.setVisible(R.id.lineView, childPosition < datas.get(groupPosition).personList.size() - 1);
        }

        public boolean isExpand(int groupPosition) {
            return datas.get(groupPosition).isExpand;
        }

        /**
         * Defaults to the non-animated path, which redraws the whole list.
         */
        public void expandGroup(int groupPosition) {
            expandGroup(groupPosition, false);
        }

        /**
         * The flag is set before notifying so getChildrenCount already returns the new count; the
         * animated path notifies only the children of this group.
         */
        public void expandGroup(int groupPosition, boolean animate) {
            datas.get(groupPosition).isExpand = true;
            if (animate) {
                notifyChildrenInserted(groupPosition);
            } else {
                notifyDataChanged();
            }
        }

        public void collapseGroup(int groupPosition) {
            collapseGroup(groupPosition, false);
        }

        /**
         * Mirrors expandGroup: clearing the flag first makes getChildrenCount return 0 before
         * either notification runs.
         */
        public void collapseGroup(int groupPosition, boolean animate) {
            datas.get(groupPosition).isExpand = false;
            if (animate) {
                notifyChildrenRemoved(groupPosition);
            } else {
                notifyDataChanged();
            }
        }
    }
}

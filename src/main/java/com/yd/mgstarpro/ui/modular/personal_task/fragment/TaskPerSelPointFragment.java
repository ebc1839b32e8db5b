/*
 * Searches people, grouped by company and then by point, and shows them as a three-level
 * collapsible tree; tapping a person sends that choice to the hosting activity. An IME search
 * action calls commonLoadData, which sends a GET with the user token and either a trueName or a
 * pointName parameter. The nested JSON reply is parsed into TaskCompany, TaskPoint and TaskPerson
 * nodes and given to RvAdapter, whose three providers draw item types 0, 1 and 2. searchTypeIndex
 * is shared state: it sets the request parameter and decides which nodes start expanded.
 * myOnViewCreated must run before any load, because commonLoadData uses rvAdapter.
 */
package com.yd.mgstarpro.ui.modular.personal_task.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.fragment.BaseFragment;
import com.yd.mgstarpro.ui.modular.personal_task.activity.TaskPerSelActivity;
import com.yd.mgstarpro.ui.modular.personal_task.beans.TaskPerType;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * xUtils binds every ViewInject field from this layout, including emptyTaskPerTv, which is
 * declared further down.
 */
@ContentView(R.layout.fragment_task_per_sel_point)
public class TaskPerSelPointFragment extends BaseFragment {

    @ViewInject(R.id.searchEt)
    private EditText searchEt;
    @ViewInject(R.id.searchTypeTv)
    private TextView searchTypeTv;
    @ViewInject(R.id.rv)
    private RecyclerView rv;

    /**
     * Index 0 goes with the trueName request parameter and index 1 with pointName; searchTypeIndex
     * picks the label and the parameter together.
     */
    private String[] searchTypes = new String[]{"姓名", "驻点名称"};
    private int searchTypeIndex = 0;

    /**
     * Holds only TaskCompany roots; a fresh list is built on each successful response, while a
     * failed parse leaves a half-built list that is never shown.
     */
    private List<BaseNode> taskCompanies;
    private RvAdapter rvAdapter;

    /**
     * Pixel size of spacing_1, used as a negative vertical offset so the popup overlaps its anchor
     * by that amount.
     */
    private int padd;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVisibilityBaseView(false);

        padd = getResources().getDimensionPixelOffset(R.dimen.spacing_1);
    }

    @Override
    public void myOnViewCreated(View view, Bundle savedInstanceState) {
        super.myOnViewCreated(view, savedInstanceState);
        searchTypeTv.setText(searchTypes[searchTypeIndex]);
        // Only the IME search action starts a load; empty or blank text shows a toast and sends no
        // request, but the action is still consumed.
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String trim = searchEt.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    toast("请输入搜索条件");
                } else {
                    AppUtil.hideSoftInput(getActivity(), searchEt);
                    commonLoadData();
                }
                return true;
            }
            return false;
        });

        // The adapter is created here and nowhere else, so commonLoadData would fail if it ran
        // before this point.
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvAdapter = new RvAdapter();
        rv.setAdapter(rvAdapter);
    }

    @Event(R.id.searchTypeRl)
    private void searchTypeRlOnClick(View v) {
        showSelSearchTypeDialog(v);
    }

    /**
     * The popup offers only the search type not in use. For example, at index 0 it shows
     * searchTypes[1]; a tap sets index 1, updates the label and clears the query.
     */
    private void showSelSearchTypeDialog(View v) {
        View popView = View.inflate(getActivity(), R.layout.dialog_task_sel_search_type, null);
        TextView searchTypeNameTv = popView.findViewById(R.id.searchTypeNameTv);
        if (searchTypeIndex == 0) {
            searchTypeNameTv.setText(searchTypes[1]);
        } else {
            searchTypeNameTv.setText(searchTypes[0]);
        }

        // Width matches the anchor and -2 is WRAP_CONTENT for the height; the popup is focusable
        // and dismisses on an outside touch.
        PopupWindow pop = new PopupWindow(popView, v.getWidth(), -2, true);
        pop.setOutsideTouchable(true);
        pop.showAsDropDown(v, 0, -padd);

        popView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClick(View v, long l) {
                searchTypeIndex = (searchTypeIndex == 0 ? 1 : 0);
                searchTypeTv.setText(searchTypes[searchTypeIndex]);
                // Clears any query typed for the previous search type so it is not sent under the
                // new parameter.
                searchEt.setText("");
                pop.dismiss();
            }
        });
    }

    @Override
    public void commonLoadData() {
        // Clears old results and hides the empty label before the request, so stale rows are not
        // shown while it loads.
        rvAdapter.setNewData(null);
        emptyTaskPerTv.setVisibility(View.GONE);

        RequestParams params = new RequestParams("https://server.example/go-rel/api/personalTask/manage/personList");
        // The cast requires the activity's Application to be MyApplication with a logged-in user
        // holding a token.
        params.addHeader("token", ((MyApplication) getActivity().getApplication()).user.getToken());
        params.addBodyParameter("type", "2");
        if (searchTypeIndex == 0) {
            params.addBodyParameter("trueName", searchEt.getText().toString().trim());
        } else {
            params.addBodyParameter("pointName", searchEt.getText().toString().trim());
        }
        showProgressDialog("正在加载数据...", null, x.http().get(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    LogUtil.d(jsonObject.toString());
                    // Success is the string "1"; any other or missing value shows the server's
                    // msg, or the default text if msg is absent.
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        // getJSONArray, getString and getInt throw on a missing or wrongly typed
                        // key, which stops the whole parse and leaves the list empty from the
                        // earlier setNewData(null).
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        taskCompanies = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject companyJsonObject = jsonArray.getJSONObject(i);
                            // The counts displayed are pointCount and personCount from the server,
                            // not the sizes of the child lists built here.
                            TaskCompany taskCompany = new TaskCompany(companyJsonObject.getString("companyName"), companyJsonObject.getInt("pointCount"));
                            taskCompanies.add(taskCompany);

                            JSONArray pointArray = companyJsonObject.getJSONArray("pointList");
                            for (int j = 0; j < pointArray.length(); j++) {
                                JSONObject pointJsonObject = pointArray.getJSONObject(j);
                                TaskPoint taskPoint = new TaskPoint(pointJsonObject.getString("pointName"), pointJsonObject.getInt("personCount"));
                                taskCompany.pointList.add(taskPoint);

                                JSONArray personArray = pointJsonObject.getJSONArray("personList");
                                for (int k = 0; k < personArray.length(); k++) {
                                    JSONObject personJsonObject = personArray.getJSONObject(k);
                                    // Each person stores its company and point names so a tap
                                    // needs no parent lookup. isLast is true only for the final
                                    // entry; with three persons, only k = 2 gets true.
                                    taskPoint.personList.add(
                                            new TaskPerson(
                                                    taskCompany.companyName,
                                                    taskPoint.pointName,
                                                    personJsonObject.getString("cardId"),
                                                    personJsonObject.getString("trueName"),
                                                    k == personArray.length() - 1
                                            )
                                    );
                                }
                            }
                        }

                        // The first company is always expanded when there is one; its first point
                        // is also expanded only for name searches (index 0). Both are set before
                        // setNewData, so the adapter includes those children when it lays out the
                        // list.
                        if (taskCompanies.size() > 0) {
                            TaskCompany taskCompany = (TaskCompany) taskCompanies.get(0);
                            taskCompany.setExpanded(true);
                            if (searchTypeIndex == 0 && taskCompany.pointList.size() > 0) {
                                ((TaskPoint) taskCompany.pointList.get(0)).setExpanded(true);
                            }
                        } else {
                            emptyTaskPerTv.setVisibility(View.VISIBLE);
                        }
                        rvAdapter.setNewData(taskCompanies);
                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Runs after both the success branch and the parse-failure branch, so the dialog
                // closes either way.
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                // Network failures show a toast and leave the list empty, as commonLoadData
                // cleared it earlier.
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        }));
    }

    @ViewInject(R.id.emptyTaskPerTv)
    private TextView emptyTaskPerTv;

    /**
     * Company and point rows use full-span providers, and person rows use a normal one.
     * getItemType's return values must match each provider's getItemViewType; a node of any other
     * class gets -1, which has no provider.
     */
    private class RvAdapter extends BaseNodeAdapter {
        public RvAdapter() {
            addFullSpanNodeProvider(new CompanyNodeProvider());
            addFullSpanNodeProvider(new PointNodeProvider());
            addNodeProvider(new PersonNodeProvider());
        }

        @Override
        protected int getItemType(@NotNull List<? extends BaseNode> list, int i) {
            BaseNode baseNode = list.get(i);
            if (baseNode instanceof TaskCompany) {
                return 0;
            } else if (baseNode instanceof TaskPoint) {
                return 1;
            } else if (baseNode instanceof TaskPerson) {
                return 2;
            }
            return -1;
        }
    }

    /**
     * A company row shows its name followed by "(pointCount)"; a minus icon and a hidden divider
     * mark it expanded, and a plus icon with the divider shown marks it collapsed.
     */
    private class CompanyNodeProvider extends BaseNodeProvider {

        @Override
        public int getItemViewType() {
            return 0;
        }

        @Override
        public int getLayoutId() {
            return R.layout.rv_task_per_sel_company;
        }

        @Override
        public void convert(@NotNull BaseViewHolder baseViewHolder, BaseNode baseNode) {
            TaskCompany taskCompany = (TaskCompany) baseNode;
            TextView companyTv = baseViewHolder.getView(R.id.companyTv);
            companyTv.setText(taskCompany.companyName);
            companyTv.append("(" + taskCompany.pointCount + ")");
            if (taskCompany.isExpanded()) {
                companyTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.jian_main, 0, 0, 0);
                // setVisible(false) keeps the divider's space, unlike the setGone calls used in
                // the point and person rows.
                baseViewHolder.setVisible(R.id.lineView, false);
            } else {
                companyTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.jia_main, 0, 0, 0);
                baseViewHolder.setVisible(R.id.lineView, true);
            }
        }

        /**
         * Collapsing uses collapseAndChild, so expanded points under the company also close and
         * reopen collapsed.
         */
        @Override
        public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
            TaskCompany taskCompany = (TaskCompany) data;
            if (taskCompany.isExpanded()) {
                //获取当前Adapter 收起
                getAdapter().collapseAndChild(position);
            } else {
                //获取当前Adapter 展开
                getAdapter().expand(position);
            }
        }
    }

    private class PointNodeProvider extends BaseNodeProvider {

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.rv_task_per_sel_point;
        }

        /**
         * Name and personCount are joined by a space; when expanded, lineView is gone and
         * lineView1 shows, and collapsed is the reverse.
         */
        @Override
        public void convert(@NotNull BaseViewHolder baseViewHolder, BaseNode baseNode) {
            TaskPoint taskPoint = (TaskPoint) baseNode;
            TextView pointTv = baseViewHolder.getView(R.id.pointTv);
            pointTv.setText(taskPoint.pointName);
            pointTv.append(" " + taskPoint.personCount);
            if (taskPoint.isExpanded()) {
                pointTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.jian_main, 0, 0, 0);
                baseViewHolder.setGone(R.id.lineView, true);
                baseViewHolder.setGone(R.id.lineView1, false);
            } else {
                pointTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.jia_main, 0, 0, 0);
                baseViewHolder.setGone(R.id.lineView, false);
                baseViewHolder.setGone(R.id.lineView1, true);
            }
        }

        /**
         * Toggles only this point; its siblings and its parent company keep their state.
         */
        @Override
        public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
            //获取当前Adapter 展开或收起
            getAdapter().expandOrCollapse(position);
        }
    }

    private class PersonNodeProvider extends BaseNodeProvider {

        @Override
        public int getItemViewType() {
            return 2;
        }

        @Override
        public int getLayoutId() {
            return R.layout.rv_task_per_sel_person;
        }

        /**
         * The last person in a point shows lineView and hides lineView1; every other person does
         * the reverse.
         */
        @Override
        public void convert(@NotNull BaseViewHolder baseViewHolder, BaseNode baseNode) {
            TaskPerson taskPerson = (TaskPerson) baseNode;
            TextView personTv = baseViewHolder.getView(R.id.personTv);
            personTv.setText(taskPerson.trueName);
            if (taskPerson.isLast) {
                baseViewHolder.setGone(R.id.lineView, false);
                baseViewHolder.setGone(R.id.lineView1, true);
            } else {
                baseViewHolder.setGone(R.id.lineView, true);
                baseViewHolder.setGone(R.id.lineView1, false);
            }
        }

        /**
         * The cast requires the host to be TaskPerSelActivity; the choice is passed up with
         * PERSON_TYPE_POINT, company, point, cardId and name.
         */
        @Override
        public void onClick(@NotNull BaseViewHolder baseViewHolder, @NotNull View view, BaseNode baseNode, int i) {
            TaskPerson taskPerson = (TaskPerson) baseNode;
            ((TaskPerSelActivity) getActivity()).setResultData(TaskPerType.PERSON_TYPE_POINT, taskPerson.companyName, taskPerson.pointName, taskPerson.cardId, taskPerson.trueName);
        }
    }

    /**
     * An expandable root whose getChildNode returns the live pointList, so points added during
     * parsing after construction are seen by the adapter.
     */
    private class TaskCompany extends BaseExpandNode {

        List<BaseNode> pointList = new ArrayList<>();

        String companyName;
        int pointCount;

        public TaskCompany(String companyName, int pointCount) {
            setExpanded(false);
            this.companyName = companyName;
            this.pointCount = pointCount;
        }

        @Nullable
        @Override
        public List<BaseNode> getChildNode() {
            return pointList;
        }
    }

    /**
     * The middle level; its children are the person nodes in personList, which are filled in after
     * construction in the same way.
     */
    private class TaskPoint extends BaseExpandNode {

        List<BaseNode> personList = new ArrayList<>();

        String pointName;
        int personCount;

        public TaskPoint(String pointName, int personCount) {
            setExpanded(false);
            this.pointName = pointName;
            this.personCount = personCount;
        }

        @Nullable
        @Override
        public List<BaseNode> getChildNode() {
            return personList;
        }
    }

    /**
     * A leaf node: getChildNode returns null, so it never expands and only the provider's click
     * handles it.
     */
    private class TaskPerson extends BaseNode {

        String companyName;
        String pointName;
        String cardId;
        String trueName;
        /**
         * Set from the parse order only, and read when drawing the row to choose which divider to
         * show.
         */
        boolean isLast;

        public TaskPerson(String companyName, String pointName, String cardId, String trueName, boolean isLast) {
            this.companyName = companyName;
            this.pointName = pointName;
            this.cardId = cardId;
            this.trueName = trueName;
            this.isLast = isLast;
        }

        @Nullable
        @Override
        public List<BaseNode> getChildNode() {
            return null;
        }
    }

}

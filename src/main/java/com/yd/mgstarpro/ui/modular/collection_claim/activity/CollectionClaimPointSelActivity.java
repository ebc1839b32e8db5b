/*
 * Lets the user pick a point to claim an incoming payment against, using two tabs that share one
 * search box. The first tab lists the points whose name matches the search text. The list is
 * loaded through the pull-to-refresh layout into an adapter that wraps a shared list, and tapping
 * a row opens the point detail screen with that point. The second tab hides the list and looks up
 * an invoice request number instead, opening the same detail screen only when the server reports
 * success. Both paths forward the incoming id and append flag read from the launching intent.
 */
package com.yd.mgstarpro.ui.modular.collection_claim.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.modular.collection_claim.beans.ClaimPoint;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnQuickItemSingleClickListener;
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

@ContentView(R.layout.activity_collection_claim_point_sel)
public class CollectionClaimPointSelActivity extends BaseActivity implements OnRefreshListener {

    @ViewInject(R.id.rg)
    private RadioGroup rg;

    @ViewInject(R.id.bottomView)
    private View bottomView;

    @ViewInject(R.id.searchEt)
    private EditText searchEt;

    @ViewInject(R.id.srl)
    private SmartRefreshLayout srl;
    @ViewInject(R.id.rv)
    private RecyclerView rv;

    private RvAdapter rvAdapter;

    /**
     * Backing list shared with the adapter by reference, so it is cleared and refilled in place
     * rather than replaced, and row clicks can index into it by adapter position.
     */
    private List<ClaimPoint> claimPoints;
    /**
     * Read from the launching extras and forwarded unchanged in every request and to the detail
     * screen.
     */
    private long incomingId;
    /**
     * Defaults to 0 when the launching intent has no such extra.
     */
    private int isAppend;
    /**
     * Keep the search text of whichever tab is not showing. switchTab saves the box's text into
     * the slot of the tab being left and restores the other slot, so the name search and the
     * invoice number search do not overwrite each other.
     */
    private String searchText1 = "", searchText2 = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the result up front, so the caller receives RESULT_OK whenever this screen
        // finishes, whatever the user did here.
        setResult(RESULT_OK);
        // The launching intent must carry extras, and getLong gives 0 if the key is absent.
        incomingId = getIntent().getExtras().getLong("incomingId");
        isAppend = getIntent().getExtras().getInt("isAppend", 0);
        setTitle("选择认领");
        init();
    }


    private void init() {
        AppUtil.initSmartRefreshLayout(srl, false);
        srl.setOnRefreshListener(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        claimPoints = new ArrayList<>();
        rvAdapter = new RvAdapter(claimPoints);
        TextView emptyView = (TextView) View.inflate(CollectionClaimPointSelActivity.this, R.layout.empty_task_per_layout, null);
        emptyView.setText("未搜索到驻点");
        emptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.wubaogao, 0, 0);
        rvAdapter.setEmptyView(emptyView);
        // The empty view stays off until a load succeeds, so the "no points found" view never
        // appears while the list is cleared for a reload.
        rvAdapter.setUseEmpty(false);
        rv.setAdapter(rvAdapter);

        // The keyboard search action branches on the checked tab. On the name tab it starts a
        // refresh, which reaches commonLoadData through onRefresh; on the invoice tab it submits
        // the number lookup directly.
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                AppUtil.hideSoftInput(CollectionClaimPointSelActivity.this, searchEt);
                if (rg.getCheckedRadioButtonId() == R.id.rb1) {
                    srl.autoRefresh();
                } else {
                    commitSearch();
                }
                return true;
            }
            return false;
        });
        rvAdapter.setOnItemClickListener(new OnQuickItemSingleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position, long id) {
                Intent intent = new Intent(CollectionClaimPointSelActivity.this, CollectionClaimPointInfoActivity.class);
                intent.putExtra("incomingId", incomingId);
                intent.putExtra("isAppend", isAppend);
                // position indexes claimPoints directly, which holds because the adapter wraps
                // this same list instance; the point travels as an intent extra.
                intent.putExtra("ClaimPoint", claimPoints.get(position));
                // Request code 2018 is the one onActivityResult checks.
                animStartActivityForResult(intent, 2018);
            }
        });
        rg.setOnCheckedChangeListener((group, checkedId) -> switchTab(checkedId));
        // The first load runs on the name tab while the search box is still empty.
        srl.autoRefresh();
    }

    /**
     * Changing tabs swaps the search text and hint. On the invoice tab it also turns
     * pull-to-refresh off and makes the list INVISIBLE (it still takes up its space) while the
     * bottom panel with the confirm button appears. Ids other than the two tabs change nothing.
     */
    private void switchTab(int checkedId) {
        switch (checkedId) {
            case R.id.rb1:
                searchText2 = searchEt.getText().toString();
                searchEt.setText(searchText1);
                // Puts the cursor after the restored text.
                searchEt.setSelection(searchEt.length());
                searchEt.setHint("驻点名称");
                srl.setEnableRefresh(true);
                rv.setVisibility(View.VISIBLE);
                bottomView.setVisibility(View.GONE);
                break;
            case R.id.rb2:
                searchText1 = searchEt.getText().toString();
                searchEt.setText(searchText2);
                searchEt.setSelection(searchEt.length());
                searchEt.setHint("开票申请单号");
                srl.setEnableRefresh(false);
                rv.setVisibility(View.INVISIBLE);
                bottomView.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * The confirm button in the bottom panel submits the invoice lookup, the same as the keyboard
     * search on that tab.
     */
    @Event(R.id.okTv)
    private void okTvOnClick(View view) {
        commitSearch();
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        commonLoadData();
    }


    /**
     * Binds only the point name. The last row draws the bottom background on its outer view with a
     * white name area, and every other row does the reverse.
     */
    private class RvAdapter extends BaseQuickAdapter<ClaimPoint, BaseViewHolder> {

        public RvAdapter(@Nullable List<ClaimPoint> data) {
            super(R.layout.rv_collection_claim_point_sel, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ClaimPoint item) {
            helper.setText(R.id.pointNameTv, item.getPointName());
            //设置为白色背景
            if (helper.getBindingAdapterPosition() == getData().size() - 1) {
                helper.setBackgroundResource(R.id.itemView, R.drawable.lv_bg_list_bottom);
                helper.setBackgroundColor(R.id.pointNameTv, Color.WHITE);
            } else {
                helper.setBackgroundColor(R.id.itemView, Color.WHITE);
                helper.setBackgroundResource(R.id.pointNameTv, R.drawable.lv_bg_list_bottom);
            }
        }
    }

    @Override
    public void commonLoadData() {
        // Hides the empty view and clears the list before the request, so old points vanish during
        // loading.
        rvAdapter.setUseEmpty(false);
        claimPoints.clear();
        rvAdapter.notifyDataSetChanged();
        RequestParams params = new RequestParams("https://api.example/go-rel/api/incomingClaim/pointList");
        params.addHeader("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("incomingId", incomingId);
        // The name filter is sent exactly as typed, without trimming.
        params.addBodyParameter("pointName", searchEt.getText().toString());
        params.addBodyParameter("isAppend", isAppend);
        x.http().get(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // Success means the string "1" in the success field. Any other value, or no
                    // such field, shows the server's msg or a default message and leaves the list
                    // empty.
                    if ("1".equals(json.optString("success", ""))) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<ClaimPoint>>() {
                        }.getType();
                        // data must be a JSON array of points; if the key is absent, getString
                        // throws JSONException, which the catch below reports.
                        List<ClaimPoint> temp = gson.fromJson(json.getString("data"), type);
                        claimPoints.addAll(temp);
                        rvAdapter.notifyDataSetChanged();

                        // The empty view is switched on only now, so it appears only when a
                        // successful load returned no points.
                        rvAdapter.setUseEmpty(true);
                    } else {
                        toast(json.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Runs after both the success branch and the failure branch, so the refresh
                // indicator always stops; onError and onLoginInvalid stop it too.
                srl.finishRefresh();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                srl.finishRefresh();
                LogUtil.e("onError", ex);
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                srl.finishRefresh();
            }
        });
    }

    /**
     * Trims the input and sends no request when it is empty. On success it opens the detail screen
     * with invoiceReqNo in place of a ClaimPoint extra, so the detail screen receives one or the
     * other depending on the tab.
     */
    private void commitSearch() {
        String searchStr = searchEt.getText().toString().trim();
        if (TextUtils.isEmpty(searchStr)) {
            toast("请输入正确的开票申请单号");
            return;
        }
        RequestParams params = new RequestParams("https://api.example/go-rel/api/incomingClaim/pointClaimAmount");
        params.addHeader("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("incomingId", incomingId);
        params.addBodyParameter("invoiceReqNo", searchStr);
        params.addBodyParameter("isAppend", isAppend);
        LogUtil.d(params.toString());
        // Keeps the request's Cancelable so it can be handed to the progress dialog, which is
        // shown only after the request has been started.
        Callback.Cancelable cancelable = x.http().get(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                LogUtil.d(result);
                try {
                    JSONObject json = new JSONObject(result);
                    if ("1".equals(json.optString("success", ""))) {
                        Intent intent = new Intent(CollectionClaimPointSelActivity.this, CollectionClaimPointInfoActivity.class);
                        intent.putExtra("incomingId", incomingId);
                        intent.putExtra("isAppend", isAppend);
                        intent.putExtra("invoiceReqNo", searchStr);
                        animStartActivityForResult(intent, 2018);
                    } else {
                        toast(json.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Both callbacks dismiss the dialog, whether the server answered with success, an
                // error message or unparsable JSON.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A RESULT_OK return from the detail screen is consumed here, with no reload and no call
        // to the base class; every other result goes to super.
        if (resultCode != RESULT_OK || requestCode != 2018) {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }
}

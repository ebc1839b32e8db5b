/*
 * Shows one seal-use application fetched from the server and, when opened with status "3", lets
 * the user confirm the seal has been stamped. onCreate reads the CashierPaymentInfo and status
 * extras, wires the picture grid and the refresh spinner, then posts commonLoadData. That method
 * sends the record id with the user token and fills the header fields, the picture grid (through
 * PicGvAdapter) and the approval log (through LogViewUtil). Tapping okTv asks for confirmation and
 * then calls commitData, which sends the record's type and id and, on success, returns RESULT_OK
 * and closes the screen. The pics list built by the load is also read by the grid's click handler
 * to open previews.
 */
package com.yd.mgstarpro.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.CashierPaymentInfo;
import com.yd.mgstarpro.beans.EventLog;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.ui.util.LogViewUtil;
import com.yd.mgstarpro.ui.view.MyGridView;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnItemSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_chapter_use_info)
public class ChapterUseInfoActivity extends BaseActivity {
    @ViewInject(R.id.orderNoTv)
    private TextView orderNoTv;//单号
    @ViewInject(R.id.chapterInfoTv)
    private TextView chapterInfoTv;//所用证章
    @ViewInject(R.id.outTv)
    private TextView outTv;//是否借章外出
    @ViewInject(R.id.businessTv)
    private TextView businessTv;//上一级审批人
    @ViewInject(R.id.remarkTv)
    private TextView remarkTv;//盖章文件简介
    @ViewInject(R.id.partyATv)
    private TextView partyATv;//甲方
    @ViewInject(R.id.partyBTv)
    private TextView partyBTv;//乙方
    @ViewInject(R.id.picGv)
    private MyGridView picGv;
    @ViewInject(R.id.srl)
    private SwipeRefreshLayout srl;
    @ViewInject(R.id.contentView)
    private LinearLayout contentView;
    @ViewInject(R.id.bottomLl)
    private LinearLayout bottomLl;
    private LogViewUtil logViewUtil;
    /**
     * Record passed in by the caller; its ID keys both the load and the commit request, while its
     * type is sent only by the commit.
     */
    private CashierPaymentInfo cpi;
    @ViewInject(R.id.contractTypeTv)
    private TextView contractTypeTv;
    /**
     * Picture names from the last successful load, null until then; the grid click handler passes
     * it with the tapped index to the preview screen.
     */
    private ArrayList<String> pics;
    /**
     * Status extra from the intent, null when absent; only the value "3" changes the title and
     * makes the bottom action bar visible after a load.
     */
    private String status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cpi = getIntent().getExtras().getParcelable("CashierPaymentInfo");
        status = getIntent().getExtras().getString("status", null);
        if ("3".equals(status)) {
            setTitle("用章申请审批");
        } else {
            setTitle("用章申请审批信息");
        }
        // Renders the approval log section; it gets the parsed log list and the record status once
        // a load succeeds.
        logViewUtil = new LogViewUtil(this, "证章使用", 1);
        logViewUtil.setPersonalLoanType(100);
        picGv.setFocusable(false);
        picGv.setOnItemClickListener(new OnItemSingleClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, long rowId) {
                PicPreviewActivity.startPicPreview(ChapterUseInfoActivity.this, pics, position);
            }
        });
        AppUtil.setColorSchemeResources(srl);
        srl.setOnRefreshListener(this);
        // Pull-to-refresh is switched off, so the spinner only shows progress for loads this class
        // starts itself.
        srl.setEnabled(false);
        // Posting defers the first load until the view has been laid out, so the spinner started
        // inside commonLoadData can be drawn.
        srl.post(new Runnable() {
            @Override
            public void run() {
                commonLoadData();
            }
        });
    }

    //审批
    @Event(value = R.id.okTv, type = View.OnClickListener.class)
    private void okTvOnClick(View view) {
        // commitData runs only if the user confirms this dialog.
        AppUtil.showUserDialog(this, "", "确定已盖章吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitData();//已盖章
            }
        });
    }

    @Override
    public void commonLoadData() {
        // Content and action bar are hidden and the toolbar action disabled while the request
        // runs; only a successful response shows them again, so a failed load leaves the screen
        // blank apart from the toast.
        srl.setRefreshing(true);
        bottomLl.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        setToolsTvEnabled(false);
        RequestParams params = new RequestParams("https://app-server.example/API_Star/Work_CachetInfo.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("id", cpi.getID());
        x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    String success = json.optString("success", "");
                    if ("1".equals(success)) {
                        //加载表头数据
                        JSONObject jsonObject = json.getJSONObject("data");
                        orderNoTv.setText("单号：" + jsonObject.getString("OrderNO"));
                        // Type is matched by substring, so several seals can be listed; for
                        // example "1,3" appends "公章、" and "合同章、", and the trailing separator is
                        // then removed to give "公章、合同章".
                        String type = jsonObject.getString("Type");
                        StringBuilder sb = new StringBuilder();
                        if (type.contains("1")) {
                            sb.append("公章、");
                        }
                        if (type.contains("2")) {
                            sb.append("法人章、");
                        }
                        if (type.contains("3")) {
                            sb.append("合同章、");
                        }
                        // The length check covers a Type containing none of the three digits,
                        // which leaves the builder empty and the text blank.
                        if (sb.length() > 0 && sb.charAt(sb.length() - 1) == '、') {
                            sb.delete(sb.length() - 1, sb.length());//把最后的 、  去掉
                        }
                        chapterInfoTv.setText(sb);
                        outTv.setText("是否借章外出：");
                        outTv.append("1".equals(jsonObject.getString("IsGoOut")) ? "是" : "否");
                        businessTv.setText("上一级审批人：");
                        // Both branches set visibility explicitly, so a reload never leaves the
                        // other branch's fields showing; in the non-business branch partyBTv is
                        // reused to show the sealing company while party A and contract type are
                        // hidden.
                        if ("1".equals(jsonObject.getString("IsBusiness"))) {
                            businessTv.append("销售合同相关");
                            contractTypeTv.setVisibility(View.VISIBLE);
                            contractTypeTv.setText("合同类型：");
                            // A missing ContractType defaults to 1 and so shows "业务合同"; any other
                            // number shows "采购合同".
                            contractTypeTv.append(jsonObject.optInt("ContractType", 1) == 1 ? "业务合同" : "采购合同");
                            partyATv.setVisibility(View.VISIBLE);
                            partyBTv.setVisibility(View.VISIBLE);
                            partyATv.setText("甲方：");
                            partyATv.append(jsonObject.optString("PartyA", "--"));
                            partyBTv.setText("乙方：");
                            partyBTv.append(jsonObject.optString("PartyB", "--"));
                        } else {
                            businessTv.append("人事行政相关");
                            contractTypeTv.setVisibility(View.GONE);
                            partyATv.setVisibility(View.GONE);
                            partyBTv.setVisibility(View.VISIBLE);
                            partyBTv.setText("盖章公司：");
                            partyBTv.append(jsonObject.optString("SealCompany", "--"));
                        }
                        remarkTv.setText(jsonObject.getString("Memo"));
                        //加载图片
                        JSONArray picInfos = jsonObject.getJSONArray("PicList");
                        // A new list and a new adapter are built on every successful load,
                        // replacing what the grid showed before.
                        pics = new ArrayList<>();
                        for (int i = 0; i < picInfos.length(); i++) {
                            pics.add(picInfos.getJSONObject(i).getString("Name"));
                        }
                        picGv.setAdapter(new PicGvAdapter(pics));
                        //加载审批记录
                        Gson gson = new Gson();
                        Type listTypeLog = new TypeToken<ArrayList<EventLog>>() {
                        }.getType();
                        // CachetLogList is read as a string and parsed by Gson into EventLog
                        // objects.
                        ArrayList<EventLog> logList = gson.fromJson(jsonObject.getString("CachetLogList"), listTypeLog);
                        // A missing Status is passed on as "0".
                        logViewUtil.setViewData(logList, jsonObject.optString("Status", "0"));
                        if ("3".equals(status)) {
                            bottomLl.setVisibility(View.VISIBLE);
                        } else {
                            bottomLl.setVisibility(View.GONE);
                        }
                        contentView.setVisibility(View.VISIBLE);
                    } else {
                        toast(json.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException ex) {
                    LogUtil.e("onSuccess", ex);
                    toast("数据加载失败，请稍后重试！");
                }
                // Reached on success, server-side failure and parse failure alike, so the spinner
                // always stops after a response.
                srl.setRefreshing(false);
            }

            @Override
            public void onLoginInvalid() {
                // Base handling for an invalid login runs first; the spinner is stopped afterwards
                // so it does not keep spinning.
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

    /**
     * Marks the current record as stamped. The request is started before the progress dialog so
     * its Cancelable can be handed to the dialog, and each callback path dismisses that dialog.
     */
    public void commitData() {
        RequestParams params = new RequestParams("https://app-server.example/API_Star/Work_CachetUse_AuditorStatus.aspx?");
        params.addBodyParameter("token", ((MyApplication) this.getApplication()).user.getToken());
        params.addBodyParameter("type", cpi.getType());
        params.addBodyParameter("id", cpi.getID());
        Callback.Cancelable cancelable = x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    String success = json.optString("success", "");
                    if ("1".equals(success)) {
                        toast("提交成功！");
                        // Lets the calling screen know the approval went through before this one
                        // closes.
                        setResult(RESULT_OK);
                        animFinish();
                    } else {
                        toast(json.optString("msg", "数据提交失败，请重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据提交失败，请重试！");
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e, boolean arg1) {
                toast("数据提交失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", e);
            }
        });
        showProgressDialog("正在提交数据...", null, cancelable);
    }


    /**
     * Read-only grid over the picture names: it reuses the editable picture cell layout but hides
     * its add and delete controls.
     */
    @ResId(R.layout.listview_cost_voucher_pic)
    private class PicGvAdapter extends BaseAdapter {

        private LayoutInflater layoutInflater;
        private List<String> picList;
        private ImageOptions options;

        public PicGvAdapter(ArrayList<String> picList) {
            this.picList = picList;
            this.layoutInflater = LayoutInflater.from(ChapterUseInfoActivity.this);
            this.options = AppUtil.getImageOptions();
        }

        @Override
        public int getCount() {
            return picList.size();
        }

        @Override
        public Object getItem(int position) {
            return picList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Views are inflated only when no recycled one is offered; the holder stored as the
            // tag saves repeated findViewById calls.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = layoutInflater.inflate(R.layout.listview_cost_voucher_pic, parent, false);
                holder.picIv = (ImageView) convertView.findViewById(R.id.picIv);
                holder.delIv = (ImageView) convertView.findViewById(R.id.delIv);
                holder.addPicIv = (ImageView) convertView.findViewById(R.id.addPicIv);
                holder.addPicTv = (TextView) convertView.findViewById(R.id.addPicTv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // INVISIBLE rather than GONE keeps the cell size the same as in the editable layout
            // while hiding the controls.
            holder.addPicIv.setVisibility(View.INVISIBLE);
            holder.addPicTv.setVisibility(View.INVISIBLE);
            holder.delIv.setVisibility(View.INVISIBLE);
            // The stored picture name is handed straight to the xUtils image loader with the
            // shared options; recycled cells are rebound on every call, so no old image stays
            // attached.
            x.image().bind(holder.picIv, picList.get(position), options);
            return convertView;
        }
    }

    /**
     * Caches the four child views of one grid cell; set once when the cell is inflated.
     */
    private class ViewHolder {
        private ImageView picIv;
        private ImageView delIv;
        private ImageView addPicIv;
        private TextView addPicTv;
    }
}

/*
 * Lets the user search staff by name and follow one of them by tapping a row. Pressing the
 * keyboard's search action with a non-blank term calls commonLoadData, which empties the shared
 * backbones list, sends a GET with the trimmed name and memType "1", and on a success field of "1"
 * parses the data array with Gson into that list for RvAdapter. RvAdapter chooses each row's
 * layout from postStatus: it shows either the point and address, or a dated transfer or leave
 * notice. A row tap passes the row's cardID to attention, which POSTs a follow with followPost "1"
 * and, on success, sets RESULT_OK and finishes.
 */
package com.yd.mgstarpro.ui.modular.backbone.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnQuickItemSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_add_point_backbone)
public class AddPointBackboneActivity extends BaseActivity {
    /**
     * Accent colour for the appended label. It is set in onCreate before init, so it is ready
     * before any row is bound.
     */
    private int colorBlue;
    @ViewInject(R.id.searchEt)
    private EditText searchEt;
    @ViewInject(R.id.rv)
    private RecyclerView rv;
    /**
     * This instance is given to rvAdapter in init and changed in place by commonLoadData before
     * notifying. The click handler also indexes into it, so it must stay the same object.
     */
    private List<Backbone> backbones;
    private RvAdapter rvAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("添加驻点骨干");
        colorBlue = Color.parseColor("#437DFF");
        init();
    }

    private void init() {
        // Only the IME search action is consumed; other actions return false and keep their
        // default behaviour. A term that is empty after trimming shows a toast instead of
        // searching.
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (TextUtils.isEmpty(searchEt.getText().toString().trim())) {
                    toast("请输入要搜索的人员");
                } else {
                    //隐藏软键盘
                    AppUtil.hideSoftInput(this, searchEt);
                    // Searching again replaces the earlier results, because commonLoadData clears
                    // the list first.
                    commonLoadData();
                }
                return true;
            }
            return false;
        });

        rv.setLayoutManager(new LinearLayoutManager(this));
        backbones = new ArrayList<>();
        rvAdapter = new RvAdapter(backbones);
        rv.setAdapter(rvAdapter);
        // The position maps straight into backbones because the adapter shows that same list.
        rvAdapter.setOnItemClickListener(new OnQuickItemSingleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position, long id) {
                attention(backbones.get(position).cardID);
            }
        });
    }

    /**
     * Unlike the area screen, there is no leading space, because the name line ends in a
     * full-width closing parenthesis. The label is tinted colorBlue and scaled to 0.8 of the text
     * size, with fresh spans on every call.
     */
    private SpannableString getSpannableString() {
        SpannableString spannableString = new SpannableString("添加");
        spannableString.setSpan(new ForegroundColorSpan(colorBlue), 0, spannableString.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(0.8f), 0, spannableString.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * followType "1" and followPost "1" are fixed here; the area screen differs only in sending
     * followPost "2". The request handle is passed to showProgressDialog together with the
     * message.
     */
    public void attention(String cardID) {
        String url = "https://backend.example/go-rel/api/coreMem/follow";
        RequestParams params = new RequestParams(url);
        MyApplication myApplication = (MyApplication) getApplication();
        params.addHeader("token", myApplication.user.getToken());
        params.addBodyParameter("followType", "1");
        params.addBodyParameter("followCardId", cardID);
        params.addBodyParameter("followPost", "1");

        showProgressDialog("正在提交数据...", null, x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String r) {
                // The success field must equal the string "1". Otherwise the server's msg, or a
                // fallback, is toasted and the screen stays open. A JSON parse error is logged and
                // toasted, and the dialog is dismissed after the try in every case.
                try {
                    JSONObject j = new JSONObject(r);
                    if ("1".equals(j.optString("success", ""))) {
                        toast("关注成功");
                        // RESULT_OK is set before finishing, so the launching screen can tell that
                        // a follow succeeded.
                        setResult(RESULT_OK);
                        animFinish();
                    } else {
                        toast(j.optString("msg", "数据提交失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据提交失败，请稍后重试！");
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable t, boolean b) {
                toast("数据提交失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", t);
            }
        }));
    }

    @Override
    public void commonLoadData() {
        // The list is emptied and the view refreshed before the request, so stale rows vanish at
        // once. On any failure the list stays empty.
        backbones.clear();
        rvAdapter.notifyDataSetChanged();

        String url = "https://backend.example/go-rel/api/coreMem/peopleSearch";
        RequestParams params = new RequestParams(url);
        MyApplication myApplication = (MyApplication) getApplication();
        params.addHeader("token", myApplication.user.getToken());
        // The search sends memType "1" and searchType "2", while the area screen sends memType
        // "2".
        params.addBodyParameter("name", searchEt.getText().toString().trim());
        params.addBodyParameter("memType", "1");
        params.addBodyParameter("searchType", "2");

        showProgressDialog("正在加载数据...", null, x.http().get(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String r) {
                try {
                    JSONObject j = new JSONObject(r);
                    if ("1".equals(j.optString("success", ""))) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<Backbone>>() {
                        }.getType();
                        // getString throws JSONException if data is missing, which sends control
                        // to the catch. Gson then fills Backbone by matching each field name to
                        // its JSON key.
                        backbones.addAll(gson.fromJson(j.getString("data"), type));
                        // A successful but empty array shows the no-results toast; the list was
                        // already cleared and drawn empty.
                        if (backbones.size() > 0) {
                            rvAdapter.notifyDataSetChanged();
                        } else {
                            toast("未搜索到人员信息");
                        }
                    } else {
                        toast(j.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable t, boolean b) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", t);
            }
        }));
    }

    /**
     * Gson target for one search result. Field names must match the JSON keys exactly, since
     * nothing renames them. convert reads postStatus to decide which of pointName/address or
     * quitTime to show.
     */
    private static class Backbone {
        String cardID;          //员工ID
        String trueName;        //员工姓名
        String post;            //员工岗位
        String postLevel;       //岗位等级
        String pointName;       //驻点名称
        int postStatus;         //岗位状态
        long quitTime;          //离职时间
        String companyName;
        String address;         //所在地址
        int teamNum;            //管理队员个数
        int pointNum;           //管理驻点个数
        int entryTime;          //入职时间
        int memoNum;            //收到评价
    }

    /**
     * It is an inner class so that convert can use the activity's getSpannableString. The two
     * background colours are parsed once, in the constructor.
     */
    private class RvAdapter extends BaseQuickAdapter<Backbone, BaseViewHolder> {

        private int colorRedA;
        private int colorGray;

        public RvAdapter(@Nullable List<Backbone> data) {
            super(R.layout.rv_backbone_point_add, data);
            // ARGB with alpha 0x26, which is 38 of 255 or about 15% opaque, on a red tone, used
            // behind rows of people who have left or transferred. #F6F8FF is the opaque background
            // for rows of people still in post.
            colorRedA = Color.parseColor("#26FF6459");
            colorGray = Color.parseColor("#F6F8FF");
        }

        @Override
        protected void convert(BaseViewHolder helper, Backbone item) {
            TextView nameTv = helper.getView(R.id.nameTv);
            // For example, trueName A, post B and postLevel C produce "A（B C）", followed by the
            // label. String.format renders a null field as the text null.
            nameTv.setText(String.format("%s（%s %s）", item.trueName, item.post, item.postLevel));
            nameTv.append(getSpannableString());
            View nameCl = helper.getView(R.id.nameCl);
            TextView stateTv = helper.getView(R.id.stateTv);
            TextView addressTv = helper.getView(R.id.addressTv);
            // Statuses 0, 1, 2 and 7 show the point and address; 10 shows the quitTime date with a
            // transfer-to-office suffix; 3 to 6 show that date with a leave suffix. Each case sets
            // the background, stateTv and addressTv visibility together, so a recycled row does
            // not keep another row's state.
            switch (item.postStatus) {
                case 0:
                case 1:
                case 2:
                case 7: {
                    nameCl.setBackgroundColor(colorGray);
                    stateTv.setVisibility(View.GONE);
                    addressTv.setVisibility(View.VISIBLE);
                    addressTv.setText(item.pointName);
                    // The address is wrapped in full-width parentheses after the point name, so
                    // pointName P and address Q read "P（Q）".
                    addressTv.append("（");
                    addressTv.append(item.address);
                    addressTv.append("）");
                    break;
                }
                case 10: {
                    nameCl.setBackgroundColor(colorRedA);
                    stateTv.setVisibility(View.VISIBLE);
                    // quitTime is formatted by AppUtil as yyyy/MM/dd. Case 10 differs from cases 3
                    // to 6 only in the suffix appended after the date.
                    stateTv.setText(AppUtil.getUnixTimeToString(item.quitTime, "yyyy/MM/dd"));
                    stateTv.append(" 转办公室人员");
                    addressTv.setVisibility(View.GONE);
                    break;
                }
                case 3:
                case 4:
                case 5:
                case 6: {
                    nameCl.setBackgroundColor(colorRedA);
                    stateTv.setVisibility(View.VISIBLE);
                    stateTv.setText(AppUtil.getUnixTimeToString(item.quitTime, "yyyy/MM/dd"));
                    stateTv.append(" 离职");
                    addressTv.setVisibility(View.GONE);
                    break;
                }
            }
            // Each stat shows its label and its count on two lines, split by \n, and all four are
            // set on every bind.
            helper.setText(R.id.teamNumTv, String.format("管理队员\n%d", item.teamNum));
            helper.setText(R.id.pointNumTv, String.format("管理驻点\n%d", item.pointNum));
            helper.setText(R.id.entryTimeTv, String.format("入职时间\n%d", item.entryTime));
            helper.setText(R.id.memoNumTv, String.format("收到评价\n%d", item.memoNum));
        }
    }
}

/*
 * Lets the user search people by name and follow one of them by tapping a row. Pressing the
 * keyboard's search action with a non-blank term calls commonLoadData, which empties the shared
 * backbones list, sends a GET with the trimmed name and, when the success field is "1", parses the
 * data array with Gson into that same list for RvAdapter to draw. A row tap passes that row's
 * cardID to attention, which POSTs a follow request and, on success, sets RESULT_OK and finishes.
 * Both requests carry the logged-in user's token from MyApplication, and each callback path ends
 * by calling dismissProgressDialog.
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

@ContentView(R.layout.activity_add_area_backbone)
public class AddAreaBackboneActivity extends BaseActivity {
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
     * The same list instance is handed to rvAdapter in init and then changed in place by
     * commonLoadData, which then notifies the adapter. The code relies on the adapter reading this
     * instance, so the field should not be reassigned after init.
     */
    private List<Backbone> backbones;
    private RvAdapter rvAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("添加区域经理");
        colorBlue = Color.parseColor("#437DFF");
        init();
    }

    private void init() {
        // Only the IME search action is consumed (returns true); other actions return false, so
        // the editor's default handling still runs. A blank or whitespace-only term shows a toast
        // and sends no request.
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (TextUtils.isEmpty(searchEt.getText().toString().trim())) {
                    toast("请输入要搜索的人员");
                } else {
                    //隐藏软键盘
                    AppUtil.hideSoftInput(this, searchEt);
                    // Each search replaces the earlier results rather than adding to them, because
                    // commonLoadData clears the list first.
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
        // The position indexes backbones directly, which matches the rows shown because the
        // adapter draws from that same list.
        rvAdapter.setOnItemClickListener(new OnQuickItemSingleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position, long id) {
                attention(backbones.get(position).cardID);
            }
        });
    }

    /**
     * Builds the label appended after each name: the text is tinted colorBlue and drawn at 80% of
     * the TextView's text size. A new instance is made per call, so each row gets its own spans.
     * The leading space separates the label from the name.
     */
    private SpannableString getSpannableString() {
        SpannableString spannableString = new SpannableString(" 添加");
        spannableString.setSpan(new ForegroundColorSpan(colorBlue), 0, spannableString.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(0.8f), 0, spannableString.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * The body fixes followType "1" and followPost "2"; the point screen sends followPost "1". The
     * request handle returned by x.http().post is handed to showProgressDialog along with the
     * message.
     */
    public void attention(String cardID) {
        String url = "https://backend.example/go-rel/api/coreMem/follow";
        RequestParams params = new RequestParams(url);
        MyApplication myApplication = (MyApplication) getApplication();
        params.addHeader("token", myApplication.user.getToken());
        params.addBodyParameter("followType", "1");
        params.addBodyParameter("followCardId", cardID);
        params.addBodyParameter("followPost", "2");

        showProgressDialog("正在提交数据...", null, x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String r) {
                // Success requires the success field to equal the string "1". Any other value,
                // including a missing field, toasts the server's msg or a fallback. A parse
                // failure is logged and toasted, and the dialog is dismissed after the try in
                // every case.
                try {
                    JSONObject j = new JSONObject(r);
                    if ("1".equals(j.optString("success", ""))) {
                        toast("关注成功");
                        // The result is set before animFinish so it reaches the screen that
                        // launched this one.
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
        // The old rows are cleared and the view is refreshed before the request, so earlier
        // results are not shown during the new search. If the search fails, the list stays empty.
        backbones.clear();
        rvAdapter.notifyDataSetChanged();

        String url = "https://backend.example/go-rel/api/coreMem/peopleSearch";
        RequestParams params = new RequestParams(url);
        MyApplication myApplication = (MyApplication) getApplication();
        params.addHeader("token", myApplication.user.getToken());
        // The name is the trimmed search text. memType "2" and searchType "2" are fixed for this
        // screen; the point screen sends memType "1".
        params.addBodyParameter("name", searchEt.getText().toString().trim());
        params.addBodyParameter("memType", "2");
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
                        // getString throws JSONException when data is absent, which the catch
                        // below handles. Gson maps the array onto Backbone by matching field names
                        // to JSON keys.
                        backbones.addAll(gson.fromJson(j.getString("data"), type));
                        // An empty array leaves the list cleared and shows the no-results toast.
                        // The view was already emptied before the request.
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
     * Gson target for one search result. No renaming annotations are used, so each field name must
     * equal its JSON key.
     */
    private static class Backbone {
        String cardID;          //员工ID
        String trueName;        //员工姓名
        long quitTime;          //离职时间;0:没有离职
        int teamNum;            //涉及队员个数
        int pointNum;           //涉及驻点个数
        int entryTime;          //入职时间
        int leaderNum;          //管理队长个数
    }

    /**
     * It is an inner, non-static class so that convert can call the activity's getSpannableString
     * and reach colorBlue.
     */
    private class RvAdapter extends BaseQuickAdapter<Backbone, BaseViewHolder> {

        private int colorRedA;
        private int colorGray;

        public RvAdapter(@Nullable List<Backbone> data) {
            super(R.layout.rv_backbone_area_add, data);
            // The colour is ARGB: alpha 0x26, which is 38 of 255 or about 15% opaque, over a red
            // tone, used behind people who have left. #F6F8FF is an opaque light background used
            // for everyone else.
            colorRedA = Color.parseColor("#26FF6459");
            colorGray = Color.parseColor("#F6F8FF");
        }

        @Override
        protected void convert(BaseViewHolder helper, Backbone item) {
            // setText followed by append keeps the name unstyled, so only the appended label
            // carries the spans.
            TextView nameTv = helper.getView(R.id.nameTv);
            nameTv.setText(item.trueName);
            nameTv.append(getSpannableString());
            View nameCl = helper.getView(R.id.nameCl);
            TextView stateTv = helper.getView(R.id.stateTv);
            // Rows are recycled, so both branches set the background and the stateTv visibility.
            // This keeps the leave styling from carrying over to a reused row. The date is
            // formatted by AppUtil with the pattern yyyy/MM/dd, followed by the leave suffix.
            if (item.quitTime > 0) {
                nameCl.setBackgroundColor(colorRedA);
                stateTv.setVisibility(View.VISIBLE);
                stateTv.setText(AppUtil.getUnixTimeToString(item.quitTime, "yyyy/MM/dd"));
                stateTv.append(" 离职");
            } else {
                nameCl.setBackgroundColor(colorGray);
                stateTv.setVisibility(View.GONE);
            }
            // Each stat shows its label and its count on two lines, split by \n.
            helper.setText(R.id.leaderNumTv, String.format("管理队长\n%d", item.leaderNum));
            helper.setText(R.id.teamNumTv, String.format("涉及队员\n%d", item.teamNum));
            helper.setText(R.id.pointNumTv, String.format("涉及驻点\n%d", item.pointNum));
            helper.setText(R.id.entryTimeTv, String.format("入职时间\n%d", item.entryTime));
        }
    }
}

/*
 * Shows one news item fetched from the server by the id passed in the launching intent, with its
 * title, its date and either its text or a single image, plus a box for leaving one message.
 * onCreate reads the id and builds the image options, then commonLoadData posts the content
 * request and fills the views in its callback. That callback also stores ContentImg, which the
 * image click later opens in the preview screen, and decides whether the message box is editable,
 * read-only or hidden. The submit button asks for confirmation before goToCommitJustMemo posts the
 * message; on success the input is locked just as when feedback already exists.
 */
package com.yd.mgstarpro.ui.modular.notice.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.activity.NewsPicPreviewActivity;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 企业新闻详情
 */
@ContentView(R.layout.activity_company_news_info)
public class CompanyNewsInfoActivity extends BaseActivity {
    /**
     * Filled only when the loaded item has Type "2"; until then the image click handler sees it
     * empty and shows an error toast instead of opening the preview.
     */
    private String ContentImg;
    /**
     * Copied from the response only when no FeedbackMemo exists and HasMemo is "2".
     */
    private String ForceMemo;

    @ViewInject(R.id.contentView)
    private LinearLayout contentView;//内容主视图
    @ViewInject(R.id.newsTitleTv)
    private TextView newsTitleTv;//新闻标题
    @ViewInject(R.id.dateTv)
    private TextView dateTv;//日期
    @ViewInject(R.id.newsContentTv)
    private TextView newsContentTv;//新闻内容
    @ViewInject(R.id.imgCl)
    private ConstraintLayout imgCl;//图片视图
    @ViewInject(R.id.contentImgIv)
    private ImageView contentImgIv;//图片
    @ViewInject(R.id.remarkTv)
    private TextView remarkTv;//请填写留言
    @ViewInject(R.id.remarkLl)
    private LinearLayout remarkLl;//留言框
    @ViewInject(R.id.remarkEt)
    private EditText remarkEt;//留言输入框
    @ViewInject(R.id.commitLl)
    private LinearLayout commitLl;//留言提交按钮

    /**
     * News id from the intent extra "id"; both the load request and the message submit send it.
     */
    private String id;
    /**
     * FIT_XY stretches the image to the view bounds; jzz shows while loading and jzsb if loading
     * fails.
     */
    private ImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("新闻详细");

        Bundle bundle = getIntent().getExtras();
        // Must be read before commonLoadData, which sends it as the "id" body parameter.
        id = bundle.getString("id");

        // Built before the load starts because the success callback binds the content image with
        // these options.
        options = new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setFailureDrawableId(R.drawable.jzsb).setLoadingDrawableId(R.drawable.jzz).build();

        commonLoadData();
    }

    @Event(R.id.contentImgIv)
    private void contentImgIvOnClick(View v) {
        if (TextUtils.isEmpty(ContentImg)) {
            toast("图片地址错误，不能查看！");
            return;
        }
        // The preview gets a one-item list and starts at index 0.
        ArrayList<String> imgList = new ArrayList<>();
        imgList.add(ContentImg);
        NewsPicPreviewActivity.startPicPreview(CompanyNewsInfoActivity.this, imgList, 0);

    }

    @Event(R.id.commitTv)
    private void commitTvOnClick(View v) {

        // The message is only submitted from the confirm button of this dialog.
        AppUtil.showUserDialog(this, "", "确认发表留言吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToCommitJustMemo();
            }
        });

    }

    @Override
    public void commonLoadData() {
        // Content stays hidden until a successful response fills every view, so failed or partial
        // loads never show stale or half-filled fields.
        contentView.setVisibility(View.GONE);
        RequestParams requestParams = new RequestParams("https://api.example/API_Star/Square_NewsContent.aspx?");
        requestParams.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        requestParams.addBodyParameter("id", id);
        // The returned handle is passed to the progress dialog shown after the request starts.
        Callback.Cancelable cancelable = x.http().post(requestParams, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String responseSuccess = jsonObject.optString("success", "");
                    // The server flags success with the string "1"; a missing flag defaults to ""
                    // and is treated as failure.
                    if ("1".equals(responseSuccess)) {

                        JSONObject data = jsonObject.getJSONObject("data");
                        newsTitleTv.setText(data.getString("Titel"));
                        String time = AppUtil.getUnixTimeToString(data.getLong("StartTime"), "yyyy/MM/dd");
                        dateTv.setText(time);
                        // Type "1" shows text only, "2" shows the image only, and any other value
                        // hides both.
                        if ("1".equals(data.getString("Type"))) {
                            newsContentTv.setVisibility(View.VISIBLE);
                            imgCl.setVisibility(View.GONE);
                            newsContentTv.setText(data.getString("Content"));
                        } else if ("2".equals(data.getString("Type"))) {
                            newsContentTv.setVisibility(View.GONE);
                            imgCl.setVisibility(View.VISIBLE);
                            ContentImg = data.getString("ContentImg");
                            x.image().bind(contentImgIv, ContentImg, options);
                        } else {
                            newsContentTv.setVisibility(View.GONE);
                            imgCl.setVisibility(View.GONE);
                        }
                        // An empty FeedbackMemo means the user has not left a message yet; then
                        // HasMemo "2" hides the whole message area. A non-empty one is shown
                        // read-only with the submit button hidden.
                        if (TextUtils.isEmpty(data.getString("FeedbackMemo"))) {
                            if ("2".equals(data.getString("HasMemo"))) {
                                remarkTv.setVisibility(View.GONE);
                                remarkLl.setVisibility(View.GONE);
                                commitLl.setVisibility(View.GONE);
                                ForceMemo = data.getString("ForceMemo");
                            }
                        } else {
                            remarkEt.setText(data.getString("FeedbackMemo"));
                            remarkEt.setEnabled(false);
                            commitLl.setVisibility(View.GONE);
                        }
                        contentView.setVisibility(View.VISIBLE);
                        // Result code 1993 is set only after a successful load.
                        setResult(1993);
                    } else {
                        toast("数据加载失败！");
                    }
                } catch (JSONException ex) {
                    LogUtil.e("onSuccess", ex);
                    toast("数据加载失败！");
                }
                // Reached on both the success and failure branches, so the progress dialog closes
                // either way.
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                LogUtil.e("onError", ex);
                dismissProgressDialog();
            }
        });
        showProgressDialog("正在加载数据...", null, cancelable);
    }

    /**
     * 仅留言请求处理
     */
    private void goToCommitJustMemo() {

        String content = remarkEt.getText().toString();
        // Whitespace-only input counts as empty and is not sent.
        if (TextUtils.isEmpty(content.trim())) {
            toast("请填写留言！");
            return;
        }
        RequestParams requestParams = new RequestParams("https://api.example/API_Star/Square_NewFeedbackAdd.aspx?");
        requestParams.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());

        // The message travels as a JSON string in the "data" field, e.g.
        // {"NewsID":"42","Memo":"hi"}, next to the token.
        JSONObject mJObject = new JSONObject();
        try {
            mJObject.put("NewsID", id);
            mJObject.put("Memo", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestParams.addBodyParameter("data", mJObject.toString());
        x.http().post(requestParams, new StringCallback(CompanyNewsInfoActivity.this) {
            @Override
            public void onResultSuccess(String result) {
                // Unlike the load callback, this one calls the base handler first.
                super.onResultSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String responseSuccess = jsonObject.optString("success", "");
                    if ("1".equals(responseSuccess)) {
                        toast("提交成功");
                        // Locks the input and hides the button, the same state a load produces
                        // when feedback already exists, so the message cannot be sent twice.
                        remarkEt.setEnabled(false);
                        commitLl.setVisibility(View.GONE);
                    } else {
                        toast("数据加载失败！");
                    }
                } catch (JSONException ex) {
                    LogUtil.e("onSuccess", ex);
                    toast("数据加载失败！");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                LogUtil.e("onError", ex);
            }
        });
    }
}

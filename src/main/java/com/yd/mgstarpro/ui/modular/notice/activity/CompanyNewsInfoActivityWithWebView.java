/*
 * Shows a news item by first fetching its metadata and then loading its ContentURL into a WebView,
 * with a bar for writing a comment, opening the comment list and sharing. onCreate records the
 * static instance, configures the WebView and its clients, reads the id and calls commonLoadData,
 * whose callback stores the title, cover image and URL used later by the share dialog and sets the
 * comment count badge. Writing a comment opens a dialog whose submit goes through
 * goToCommitJustMemo, guarded by isCommit, and reloads the data on success. The comment list
 * screen reports a new count back through onActivityResult. A share-result caller reaches
 * setWeChatShareErrCodeAndErrStr through the static instance, and the share log it posts includes
 * mPlatformType, which setWeChatPlatformType must set beforehand.
 */
package com.yd.mgstarpro.ui.modular.notice.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.modular.notice.dialog.ShareDialog;
import com.yd.mgstarpro.ui.modular.notice.dialog.WriteCommentDialog;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 企业新闻详情
 */
@ContentView(R.layout.activity_company_news_info_with_web_view)
public class CompanyNewsInfoActivityWithWebView extends BaseActivity {

    /**
     * Set in onCreate and cleared in onDestroy, it holds the most recently created live instance.
     * This lets share callbacks reach setWeChatShareErrCodeAndErrStr.
     */
    public static CompanyNewsInfoActivityWithWebView thisInstance;

    /**
     * Returns null before any instance is created and after the current one is destroyed.
     */
    public static CompanyNewsInfoActivityWithWebView getCompanyNewsInfoActivityWithWebView() {
        return thisInstance;
    }

    @ViewInject(R.id.progressBar)
    private ProgressBar mProgressBar;//进度条

    @ViewInject(R.id.webView)
    private WebView mWebView;//网页容器

    @ViewInject(R.id.contentView)
    private RelativeLayout mContentView;//整个界面视图


    private WriteCommentDialog mWriteCommentDialog;

    @ViewInject(R.id.tv)
    private TextView mTv;

    @ViewInject(R.id.iv)
    private ImageView mIv;

    @ViewInject(R.id.amountTv)
    private TextView mAmountTv;

    @ViewInject(R.id.memoRl)
    private RelativeLayout memoRl;

    /**
     * Guards against duplicate submits: cleared when a submit starts and restored on every
     * outcome, including empty input, success, server failure, invalid login and network error.
     */
    private boolean isCommit = true;//是否允许提交


    private String id;
    /**
     * This field and the two below stay null until a load succeeds; a share opened earlier
     * receives nulls.
     */
    private String mTitel;//新闻标题
    private String mNoticeImg;//封面图片
    private String mContentURL;//新闻链接

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        thisInstance = this;

        setTitle("新闻详细");
        setToolsTvEnabled(true);
        setToolsTvText("分享");

        // JavaScript is enabled for the loaded page, and LOAD_NO_CACHE makes every load fetch the
        // page from the network.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Mixed-content modes exist only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE); // 5.0+兼容模式下允许HTTPS页面加载HTTP图片等内容
        }

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Links are loaded in this same WebView; returning true tells the WebView the
                // navigation has been handled here.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    view.loadUrl(request.getUrl().toString());
                } else{
                    view.loadUrl(request.toString());
                }
                return true;
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                //判断用户加载进度，比如加载到100%的时候，将progressBar动画取消
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });


        Bundle bundle = getIntent().getExtras();
        // Must be set before commonLoadData, which sends it as the "id" parameter.
        id = bundle.getString("id");

        commonLoadData();

        //写评论点击事件
        mTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                writeComment();
            }
        });

        //评论页面点击事件
        mIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCommentPage();
            }
        });

        //分享按钮
        setToolsTvOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShareDialog();
            }
        });


    }

    @Override
    protected void onDestroy() {
        // Cleared only if the field still points to this activity, so destroying an older instance
        // does not wipe a newer one set in its onCreate.
        if (thisInstance == this) {
            thisInstance = null;
        }
        super.onDestroy();
    }

    private void showShareDialog() {

        // The title is passed for two of the dialog's arguments, alongside the cover image and the
        // page URL.
        ShareDialog dialog = new ShareDialog(this, mNoticeImg, mTitel,mTitel,mContentURL);

        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * 显示评论页面
     */
    private void showCommentPage() {
        Intent commentNewsPageActivity = new Intent(CompanyNewsInfoActivityWithWebView.this, CommentNewsPageActivity.class);
        commentNewsPageActivity.putExtra("id", id);
        // The request code lets onActivityResult recognise this screen's reply and update the
        // count badge.
        animStartActivityForResult(commentNewsPageActivity, REQUEST_CODE_MEMO_COUNT);
    }

    /**
     * 写评论
     */
    private void writeComment() {
        // A new dialog each time; the field always refers to the latest one, which
        // goToCommitJustMemo reads the text from and dismisses.
        mWriteCommentDialog = new WriteCommentDialog();
        mWriteCommentDialog.setOnWriteCommentClickListener(new WriteCommentDialog.OnWriteCommentDialogListener() {
            @Override
            public void onCommitButtonClick() {
                // Submission proceeds only while the dialog's text view is in the selected state;
                // otherwise the user is asked to fill in a message.
                if (mWriteCommentDialog.getTv().isSelected()) {
                    goToCommitJustMemo();
                } else {
                    toast("请填写留言！");
                }
            }

        });
        mWriteCommentDialog.show(getSupportFragmentManager(), "");
    }


    /**
     * 仅留言请求处理
     */
    private void goToCommitJustMemo() {
        if (!isCommit) {
            return;
        }
        isCommit = false;
        // The guard is already cleared here, so the empty-input branch below must restore it or
        // later submits would be ignored.
        String content = mWriteCommentDialog.getEt().getText().toString();
        if (TextUtils.isEmpty(content.trim())) {
            toast("请填写留言！");
            isCommit = true;
            return;
        }
        RequestParams requestParams = new RequestParams("https://api.example/API_Star/Square_NewFeedbackAdd.aspx?");
        requestParams.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());

        // The comment is sent as a JSON string in the "data" field holding NewsID and Memo.
        JSONObject mJObject = new JSONObject();
        try {
            mJObject.put("NewsID", id);
            mJObject.put("Memo", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestParams.addBodyParameter("data", mJObject.toString());
        x.http().post(requestParams, new StringCallback(CompanyNewsInfoActivityWithWebView.this) {
            @Override
            public void onResultSuccess(String result) {
                super.onResultSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String responseSuccess = jsonObject.optString("success", "");
                    if ("1".equals(responseSuccess)) {
                        toast("提交成功");
                        mWriteCommentDialog.dismiss();
                        // Reloading refreshes the comment count badge; it also hides the content
                        // and reloads the page in the WebView.
                        commonLoadData();
                    } else {
                        toast("数据加载失败！");
                    }
                } catch (JSONException ex) {
                    LogUtil.e("onSuccess", ex);
                    toast("数据加载失败！");
                }
                isCommit = true;
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                isCommit = true;
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                LogUtil.e("onError", ex);
                isCommit = true;
            }
        });
    }

    @Override

    public void commonLoadData() {
        // Hidden until the metadata arrives, and again on each reload after a comment is posted.
        mContentView.setVisibility(View.GONE);
        RequestParams requestParams = new RequestParams("https://api.example/API_Star/Square_NewsContent.aspx?");
        requestParams.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        requestParams.addBodyParameter("id", id);
        Callback.Cancelable cancelable = x.http().post(requestParams, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String responseSuccess = jsonObject.optString("success", "");
                    if ("1".equals(responseSuccess)) {

                        JSONObject jsonObjData = jsonObject.getJSONObject("data");
                        mTitel = jsonObjData.getString("Titel");
                        mNoticeImg = jsonObjData.getString("NoticeImg");
                        mContentURL = jsonObjData.getString("ContentURL");

                        // The page is loaded only after the metadata succeeds; missing keys throw
                        // before this point and the content stays hidden.
                        mWebView.loadUrl(mContentURL);
                        mContentView.setVisibility(View.VISIBLE);

                        String memoCount = jsonObjData.getString("MemoCount");
                        // The badge is hidden for an empty count or "0"; a count of "12" shows the
                        // badge with the text 12.
                        if (TextUtils.isEmpty(memoCount) || memoCount.length() <= 0 || memoCount.equals("0")) {
                            mAmountTv.setVisibility(View.GONE);
                        } else {
                            mAmountTv.setVisibility(View.VISIBLE);
                            mAmountTv.setText(memoCount);
                        }
                        // The comment area is hidden unless HasMemo is "1"; nothing here makes it
                        // visible again.
                        if (!"1".equals(jsonObjData.getString("HasMemo"))) {
                            memoRl.setVisibility(View.GONE);
                        }
                        // Result code 1993 is set only after a successful load.
                        setResult(1993);
                    } else {
                        toast("数据加载失败！");
                    }
                } catch (JSONException ex) {
                    LogUtil.e("onSuccess", ex);
                    toast("数据加载失败！");
                }
                // Runs on both the success and failure branches, so the progress dialog always
                // closes.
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
     * Request code used when opening the comment list screen.
     */
    public final static int REQUEST_CODE_MEMO_COUNT = 3232;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the comment list updates the badge; a missing "memoCount" extra
        // reads as 0 and hides it.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_MEMO_COUNT) {
                int memoCount = data.getExtras().getInt("memoCount");
                if (memoCount > 0) {
                    mAmountTv.setVisibility(View.VISIBLE);
                    mAmountTv.setText(String.valueOf(memoCount));
                } else {
                    mAmountTv.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 微信分享回调
     *
     * @param errCode int
     * @param errStr  String
     */
    public void setWeChatShareErrCodeAndErrStr(int errCode, String errStr) {

        // Records a share attempt: the news id, the platform type last set, and the error code and
        // text the caller received.
        RequestParams requestParams = new RequestParams("https://api.example/API_Star/ShareLogAdd.aspx?");

        requestParams.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        requestParams.addBodyParameter("obj_type", "1");
        requestParams.addBodyParameter("obj_id", id);
        requestParams.addBodyParameter("platform_type", String.valueOf(mPlatformType));
        requestParams.addBodyParameter("phone_type", "2");
        requestParams.addBodyParameter("err_code", String.valueOf(errCode));
        requestParams.addBodyParameter("err_str", errStr);

        // The plain base callback is used; this method does not check the server's reply.
        x.http().post(requestParams, new StringCallback(this));
    }

    /**
     * Defaults to 0 until setWeChatPlatformType is called, and that value is what the share log
     * sends.
     */
    private int
            mPlatformType;// 分享平台类型

    /**
     * 设置微信上的分享平台
     */
    public void setWeChatPlatformType(int wechatType) {
        // Kept until the next share result is logged by setWeChatShareErrCodeAndErrStr.
        mPlatformType = wechatType;
    }
}

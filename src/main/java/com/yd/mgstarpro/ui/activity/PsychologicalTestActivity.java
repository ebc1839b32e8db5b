/*
 * Shows a psychological test page in a WebView. The page address comes from the "testUrl" intent
 * extra when it is non-empty. Otherwise it comes from a GET request sending the user's card ID,
 * full name, sex and client "1", whose data field Gson parses into LiepinGetUserTestBean. Links
 * open inside the same WebView, a progress bar follows page loading, and all WebStorage data is
 * deleted each time the activity stops. The result is set to RESULT_OK at creation, before any
 * loading.
 */
package com.yd.mgstarpro.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.LiepinGetUserTestBean;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_psychological_test)
public class PsychologicalTestActivity extends BaseActivity {

    @ViewInject(R.id.webView)
    private WebView mWebView;
    @ViewInject(R.id.progressBar)
    private ProgressBar mProgressBar;

    //测试Url
    private String mTestUrl;

    /**
     * Runs every time the activity leaves the foreground, so DOM storage enabled in onCreate does
     * not keep data across stops; deleteAllData covers all origins in this app's WebView storage.
     */
    @Override
    protected void onStop() {
        super.onStop();
        //清除网页存储数据
        WebStorage.getInstance().deleteAllData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的评测");
        // Set before any loading, so the caller receives RESULT_OK whether or not the page loads.
        setResult(Activity.RESULT_OK);
        Intent receiver = getIntent();
        String testUrl = receiver.getStringExtra("testUrl");
        if (!TextUtils.isEmpty(testUrl)) {
            mTestUrl = testUrl;
        }
        setTestData();
        //支持js
        mWebView.getSettings().setJavaScriptEnabled(true);
        //不使用缓存
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //开启DOM存储
        mWebView.getSettings().setDomStorageEnabled(true);

        //在当前WebView内打开链接
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true tells the WebView not to handle the navigation itself; the
                // explicit loadUrl reloads the same target inside this view instead of handing it
                // to another app.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    view.loadUrl(request.getUrl().toString());
                } else {
                    view.loadUrl(request.toString());
                }
                return true;
            }
        });
        //进度条
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Any value below 100 shows the bar again, so each new navigation re-shows it
                // until that page finishes.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    /**
     * With an address already known it loads at once; otherwise the address arrives asynchronously
     * and is loaded inside the success callback.
     */
    private void setTestData() {
        if (!TextUtils.isEmpty(mTestUrl)) {
            //加载网页
            mWebView.loadUrl(mTestUrl);
        } else {
            String url = "https://data.app-host.example/liepin/get-url?";
            RequestParams params = new RequestParams(url);
            params.addBodyParameter("uniqueId", ((MyApplication) getApplication()).user.getCardID());
            params.addBodyParameter("client", "1");
            params.addBodyParameter("name", ((MyApplication) getApplication()).user.getFullName());
            params.addBodyParameter("sex", ((MyApplication) getApplication()).user.getSex());
            x.http().get(params, new StringCallback(PsychologicalTestActivity.this) {
                @Override
                public void onResultSuccess(String result) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // Only the string "1" counts as success; otherwise the server's msg, or a
                        // default text, is shown and the WebView stays empty.
                        if ("1".equals(object.optString("success", ""))) {
                            Gson gson = new Gson();
                            LiepinGetUserTestBean bean = gson.fromJson(object.getString("data"), LiepinGetUserTestBean.class);
                            //加载网页
                            mWebView.loadUrl(bean.getUrl());
                        } else {
                            toast(object.optString("msg", "数据加载失败，请稍后重试！"));
                        }
                    } catch (JSONException e) {
                        LogUtil.e("onSuccess", e);
                        toast("数据加载失败，请稍后重试！");
                    }
                }

                // Network errors only show a message; no page is loaded.
                @Override
                public void onError(Throwable e, boolean isOnCallback) {
                    toast("数据加载失败，请检查您的网络连接是否正常！");
                    LogUtil.e("onError", e);
                }
            });
        }
    }
}

/*
 * Opens a web page inside the app, taking the address from the launching Intent's "DatalabUrl"
 * extra. The page loads with JavaScript, wide viewport and pinch zoom enabled, and a progress bar
 * tracks each load. The pb and webView fields are filled through the xUtils annotations and are
 * used right after super.onCreate, so they must be bound by then.
 */
package com.yd.mgstarpro.ui.modular.data_test.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.activity.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_data_test)
public class DataTestActivity extends BaseActivity {

    @ViewInject(R.id.pb)
    private ProgressBar pb;
    @ViewInject(R.id.webView)
    private WebView webView;
    private String DatalabUrl;

    @SuppressLint("SetJavaScriptEnabled")
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("数据试验田");
        // Set before any loading, so the caller gets RESULT_OK however the user leaves this
        // screen.
        setResult(RESULT_OK);
        // Precondition: the Intent must carry extras, or getExtras() returns null and this line
        // throws.
        DatalabUrl = getIntent().getExtras().getString("DatalabUrl");

        WebSettings settings = webView.getSettings();
        // Fetches from the network on every load, without using cached copies.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);//支持js
        settings.setUseWideViewPort(true);//打开此开关，支持双击缩放，实行宽视口。对于不支持viewport的页面起作用,默认为false
        settings.setLoadWithOverviewMode(true);//缩放至屏幕大小,适应屏幕 WebView将以概览模式加载网页,默认false
        settings.setSupportZoom(true);//支持缩放,默认为true
        settings.setBuiltInZoomControls(true);//设置原始网页的缩放控制(WebView可以变焦功能)
        settings.setDisplayZoomControls(false);//去掉缩大缩小的按钮

        // The load starts before the clients below are set; they are attached later in this same
        // call.
        webView.loadUrl(DatalabUrl);

        // 在WebView内部打开网页要加上这句代码（否则就调用系统默认浏览器）
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in the same view and returning true keeps navigation inside
                // this WebView.
                view.loadUrl(url);
                return true;
            }
        });

        //设置进度条
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides; any lower value shows it again, so it reappears for each
                // new page.
                if (newProgress == 100) {
                    pb.setVisibility(View.GONE);
                } else {
                    pb.setVisibility(View.VISIBLE);
                    pb.setProgress(newProgress);
                }
            }
        });
    }

}

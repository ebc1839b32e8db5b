/*
 * Offers a share sheet for one web page, with cancel, a WeChat friend chat and WeChat Moments. A
 * share tap first checks that WeChat is installed. If it is, the tap records the chosen target in
 * memoStr and downloads the thumbnail on a worker thread. MyHandler then receives the bitmap,
 * closes the sheet and sends a web page message with the stored title, description and link to the
 * chosen WeChat scene. A copy built with the no-argument constructor has no content and closes
 * itself as soon as its activity is created.
 */
package com.yd.mgstarpro.ui.modular.notice.dialog;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.modular.notice.activity.CompanyNewsInfoActivityWithWebView;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * 分享的dialog
 */
public class ShareDialog extends DialogFragment {

    private final String mThumbImage;       //  缩略图
    private final String mTitle;            //  标题
    private final String mDescription;      //  描述
    private final String mWebpageUrl;       //  链接地址
    private final Context mContext;         //  上下文
    private Handler mHandler;               //  handler
    /**
     * Written by toShare just before the download thread starts and read later by MyHandler, which
     * uses it to pick the WeChat scene.
     */
    private String memoStr;                 //  转发的平台

    /**
     * Passes nulls for every field; onActivityCreated relies on the null context to close such a
     * copy.
     */
    public ShareDialog() {
        this(null, null, null, null, null);
    }

    public ShareDialog(Context context, String thumbImage, String title, String description, String webpageUrl) {
        this.mContext = context;
        this.mThumbImage = thumbImage;         //  缩略图
        this.mTitle = title;                   //  标题
        this.mDescription = description;       //  描述
        this.mWebpageUrl = webpageUrl;         //  链接地址
        // A Handler built with no arguments delivers messages on the looper of the thread that
        // runs this constructor, so handleMessage does not run on the download thread.
        mHandler = new MyHandler();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Rebuilt by the framework after a restore, it has nothing to share.
        if (mContext == null) dismiss();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(-1, -1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.dialog_share, container, false);
        initListener(v);
        return v;
    }

    private void initListener(View v) {
        v.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        v.findViewById(R.id.wechatFriend).setOnClickListener(new View.OnClickListener() {//微信好友
            @Override
            public void onClick(View v) {
                toShare("Friend");
            }
        });
        v.findViewById(R.id.weChatMoment).setOnClickListener(new View.OnClickListener() {//朋友圈
            @Override
            public void onClick(View v) {
                toShare("Moment");
            }
        });
        // A tap on the root view outside the buttons closes the sheet without sharing.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 分享
     */
    private void toShare(String platformType) {
        // The network fetch runs off the calling thread because Android refuses network access on
        // the main thread. The result comes back through mHandler as message code 0.
        if (isWeixinAvilible(mContext)) {
            memoStr = platformType;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = getBitmap(mThumbImage);
                    // The bitmap may be null when the download or decode failed; it is passed
                    // through as-is.
                    mHandler.sendMessage(mHandler.obtainMessage(0, bitmap));
                }
            }).start();
        } else toast("请先安装微信");
    }


    public void toast(String message) {
        Toast toast = Toast.makeText(mContext, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


    /**
     * Fetches the URL over HTTP and decodes the response body as an image. Any exception,
     * including a URL that does not parse, a non-HTTP connection failing the cast, or an I/O
     * error, is printed and yields null.
     */
    public Bitmap getBitmap(String url) {
        Bitmap bm = null;
        try {
            URL aURL = new URL(url);
            URLConnection conn = aURL.openConnection();
            int length = ((HttpURLConnection) conn).getContentLength();
            conn.connect();
            InputStream is = conn.getInputStream();
            //  长度未知时使用默认缓冲大小
            BufferedInputStream bis = length > 0 ? new BufferedInputStream(is, length) : new BufferedInputStream(is);
            bm = BitmapFactory.decodeStream(bis);
            bis.close();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bm;
    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // dismissAllowingStateLoss is used because the download may finish after the host has
            // saved its state, when plain dismiss would throw. isAdded skips the dismiss if the
            // sheet is already gone.
            if (isAdded()) dismissAllowingStateLoss();
            IWXAPI wxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = mWebpageUrl;
            WXMediaMessage msg1 = new WXMediaMessage(webpage);
            msg1.title = mTitle;
            msg1.description = mDescription;
            msg1.setThumbImage((Bitmap) msg.obj);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds, as a string, labels this request.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg1;
            CompanyNewsInfoActivityWithWebView newsPage = CompanyNewsInfoActivityWithWebView.getCompanyNewsInfoActivityWithWebView();
            // Only the two values set by the share buttons send anything; any other value builds
            // the request but sends nothing.
            switch (memoStr) {
                case "Friend":
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    wxApi.sendReq(req);
                    // Reports the platform to the news page while it is open: 1 for a friend chat, 2 for moments.
                    if (newsPage != null) newsPage.setWeChatPlatformType(1);
                    break;
                case "Moment":
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    wxApi.sendReq(req);
                    if (newsPage != null) newsPage.setWeChatPlatformType(2);
                    break;
            }
        }


    }

    /**
     * Asks the package manager for the WeChat package name; if the lookup throws
     * NameNotFoundException the app is treated as not installed.
     */
    public static boolean isWeixinAvilible(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 256);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


}

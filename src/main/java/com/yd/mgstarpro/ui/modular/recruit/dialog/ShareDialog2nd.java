/*
 * Shows the share sheet as a full-screen, transparent dialog and sends one WeChat request for the
 * chosen target. Tapping cancel or the root view closes it. The two share buttons call toShare
 * with "Friend" or "Moment". toShare checks that WeChat is installed, dismisses the dialog, builds
 * the request and sends it through the WeChat SDK.
 */
package com.yd.mgstarpro.ui.modular.recruit.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.modular.notice.dialog.ShareDialog;
import com.yd.mgstarpro.ui.modular.recruit.act.RecruitForCompanyActivity;
import com.yd.mgstarpro.ui.modular.recruit.act.SharingActicity;

/**
 * 分享招聘海报的dialog: to a WeChat friend as the mini program page at path (the poster as its
 * picture), to Moments as the poster picture. Sets the sharing page's mShareType ("1" friend,
 * "2" Moments) for its share log.
 */
public class ShareDialog2nd extends DialogFragment {

    /**
     * Used by toShare for the install check, the toast and creating the SDK instance.
     */
    private final Context mContext;
    private final String mTitle;
    private final String mDescription;
    /**
     * Serves both as the Moments image and, turned into bytes, as the mini program's thumbnail.
     */
    private final Bitmap mBitmap;
    private final String mPath;

    public ShareDialog2nd(Context context, String title, String description, Bitmap bitmap, String path) {
        this.mContext = context;
        this.mTitle = title;
        this.mDescription = description;
        this.mBitmap = bitmap;
        this.mPath = path;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The transparent window background means only the layout's own drawing shows; -1 is
        // MATCH_PARENT, so the window fills the screen both ways.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(-1, -1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestFeature must run before the dialog's content is set, so it comes first here.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.dialog_share, container, false);
        v.findViewById(R.id.cancel).setOnClickListener(view -> dismiss());
        v.findViewById(R.id.wechatFriend).setOnClickListener(view -> toShare("Friend"));
        v.findViewById(R.id.weChatMoment).setOnClickListener(view -> toShare("Moment"));
        // A tap anywhere on the root view outside the buttons also dismisses.
        v.setOnClickListener(view -> dismiss());
        return v;
    }

    private void toShare(String platformType) {
        // Without WeChat, only a toast is shown and the dialog stays open.
        if (!ShareDialog.isWeixinAvilible(mContext)) {
            Toast.makeText(mContext, "请先安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        dismiss();
        IWXAPI wxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time gives each request its own transaction string.
        req.transaction = String.valueOf(System.currentTimeMillis());
        // May be null; the share is then still sent, but no share type is recorded.
        SharingActicity sharing = SharingActicity.getSharingActivity();
        if ("Friend".equals(platformType)) {
            WXMiniProgramObject miniProgram = new WXMiniProgramObject();
            miniProgram.webpageUrl = "http://www.qq.com";
            miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
            miniProgram.userName = "YOUR_MINI_PROGRAM_ID";
            miniProgram.path = mPath;
            WXMediaMessage msg = new WXMediaMessage(miniProgram);
            msg.title = mTitle;
            msg.description = mDescription;
            msg.thumbData = RecruitForCompanyActivity.BitmapToBytes(mBitmap);
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            if (sharing != null) sharing.mShareType = "1";
        } else {
            req.message = new WXMediaMessage(new WXImageObject(mBitmap));
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            if (sharing != null) sharing.mShareType = "2";
        }
        wxApi.sendReq(req);
    }
}

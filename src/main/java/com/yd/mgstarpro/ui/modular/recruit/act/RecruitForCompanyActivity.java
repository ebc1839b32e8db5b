/*
 * Shows a recruiting QR code for one of the user's companies and lets the user save it or share it
 * through WeChat. A refresh calls getCompanyList, which fills the company list, resets position to
 * 0 and loads that company's QR code and introduction picture URL. The company chooser sets
 * position the same way. The save, Moment and Friend buttons all go through toShare, which loads
 * images on background callbacks and then posts a Message to MyHandler. MyHandler runs the action
 * on the main thread. Every share records mShareType, which requestWeChatShareLog later posts
 * together with the company number at position.
 */
package com.yd.mgstarpro.ui.modular.recruit.act;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.modular.recruit.bean.RecruitForCompanyBean;
import com.yd.mgstarpro.ui.modular.recruit.dialog.AppChoiceDialogFragment;
import com.yd.mgstarpro.ui.modular.recruit.util.ScreenShotUtils;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_recruit_for_company)
public class RecruitForCompanyActivity extends BaseActivity implements AppChoiceDialogFragment.OnChoiceResultListener<String> {

    /**
     * Holds the live instance from onCreate until onDestroy, so static callers can reach it; it is
     * null at any other time.
     */
    public static RecruitForCompanyActivity thisInstance = null;

    public static RecruitForCompanyActivity getRecruitForCompanyActivity() {
        return thisInstance;
    }

    /**
     * getPackageInfo throws NameNotFoundException when the WeChat package is not installed, so
     * reaching the return inside the try means it is present.
     */
    public static boolean isWeixinAvilible(Context context) {

        final PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo("com.tencent.mm", PackageManager.GET_GIDS);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    /**
     * Compresses to JPEG at quality 50. It is used only for the mini-program thumbnail, where a
     * smaller byte array is wanted.
     */
    public static byte[] BitmapToBytes(Bitmap bm) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        byte[] bytes = baos.toByteArray();
        return bytes;

    }

    @ViewInject(R.id.QRCode)
    ImageView QRCode;
    @ViewInject(R.id.srlView)
    SmartRefreshLayout srlView;
    @ViewInject(R.id.scrollView)
    NestedScrollView scrollView;
    @ViewInject(R.id.chooseCompany)
    LinearLayout chooseCompany;
    @ViewInject(R.id.companyNameTv)
    TextView companyNameTv;
    @ViewInject(R.id.wechatFriend)
    LinearLayout wechatFriend;
    @ViewInject(R.id.weChatMoment)
    LinearLayout WeChatMoment;
    @ViewInject(R.id.savePicture)
    LinearLayout savePicture;
    @ViewInject(R.id.pointNameTv)
    TextView pointNameTv;

    /**
     * Built once in onCreate with FIT_XY scaling and reused by every image load in this class.
     */
    private ImageOptions imageOptions;
    /**
     * Stays null until a load returns a non-empty list, so null means nothing usable has loaded
     * yet.
     */
    private ArrayList<RecruitForCompanyBean> recruitForCompanyBeanArrayList;
    /**
     * Decoded QR code of the selected company. It is reset to null whenever a new company loads,
     * so toShare refuses the save and Moment actions until decoding finishes.
     */
    private Bitmap mDrawableQRCode;
    private Callback.Cancelable cancelable;
    /**
     * Index into recruitForCompanyBeanArrayList for the selected company. The list load, the
     * chooser, the Friend share and the share log all read or set it.
     */
    private int position = 0;
    /**
     * Last file reported by the QR image load, either from the cache callback or from onSuccess.
     */
    private File resultQRCodeCache;

    private String mIntroducePic;
    private Handler mHandler;
    /**
     * Introduction picture with the QR code drawn on it, rebuilt by getMixedPicture before each
     * save or Moment share.
     */
    private Bitmap mMixedPicture;
    /**
     * Used by checkVersionValid and sendImageToWeiXinOs11. MyHandler creates its own instance for
     * the other sends.
     */
    private IWXAPI api;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference so it does not keep a destroyed activity.
        thisInstance = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        thisInstance = this;
        setTitle("为公司所有驻点招人");
        imageOptions = new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.FIT_XY).build();
        AppUtil.initSmartRefreshLayout(srlView);
        // Pull-to-refresh and load-more both reload the whole company list. Load-more is switched
        // off below, so in practice only refresh triggers it.
        srlView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                commonLoadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                commonLoadData();
            }
        });
        // Only users whose role company type is 1 see the company chooser. Everyone else stays on
        // the first company returned.
        if (((MyApplication) getApplicationContext()).sysRoleInfo.getCompanyType() == 1) {
            chooseCompany.setVisibility(View.VISIBLE);
        } else {
            chooseCompany.setVisibility(View.GONE);
        }
        srlView.setEnableLoadMore(false);
        // autoRefresh fires onRefresh, which starts the first commonLoadData. The progress dialog
        // is dismissed in the request callbacks.
        srlView.autoRefresh();
        showProgressDialog("正在加载中...", null, cancelable);
        // The Handler is created in onCreate on the main thread, so handleMessage runs there even
        // when a background thread sends the message.
        mHandler = new MyHandler();
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
    }


    /**
     * Posts the user token and expects JSON with success "1" and a data array of companies. Every
     * path ends by stopping the refresh animations and the progress dialog.
     */
    private void getCompanyList() {
        RequestParams requestParams = new RequestParams("https://api.example/API_Star/Recruit_CompanytList.aspx?");
        requestParams.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        x.http().post(requestParams, new StringCallback(RecruitForCompanyActivity.this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        Gson gson = new Gson();
                        Type recruitDataBeanType = new TypeToken<ArrayList<RecruitForCompanyBean>>() {
                        }.getType();
                        ArrayList<RecruitForCompanyBean> beans = gson.fromJson(jsonObject.getString("data"), recruitDataBeanType);
                        // A null or empty list is thrown as a JSONException so that it reaches the
                        // same toast as malformed JSON, and the old list is kept.
                        if (beans == null || beans.isEmpty()) {
                            throw new JSONException("data is empty");
                        }
                        recruitForCompanyBeanArrayList = beans;
                        // Each reload goes back to the first company, whichever one was chosen
                        // before.
                        position = 0;
                        companyNameTv.setText("切换公司：" + recruitForCompanyBeanArrayList.get(position).getCompanyName());
                        pointNameTv.setText(recruitForCompanyBeanArrayList.get(position).getCompanyName());
                        // Cleared before the async load, so a share tapped before decoding ends
                        // gets the load-failed toast instead of an old company's code.
                        mDrawableQRCode = null;
                        x.image().loadFile(recruitForCompanyBeanArrayList.get(position).getReferralCodeUrl(), imageOptions, new Callback.CacheCallback<File>() {
                            @Override
                            public boolean onCache(File result) {
                                // Records the cached file and returns false, so the load does not
                                // stop at the cache. When onSuccess gets a null result it reuses
                                // this file.
                                resultQRCodeCache = result;
                                return false;
                            }

                            @Override
                            public void onSuccess(File result) {

                                if (result != null) {
                                    resultQRCodeCache = result;
                                }
                                mDrawableQRCode = BitmapFactory.decodeFile(resultQRCodeCache.toString());
                                QRCode.setImageBitmap(mDrawableQRCode);

                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {

                            }

                            @Override
                            public void onCancelled(CancelledException cex) {

                            }

                            @Override
                            public void onFinished() {

                            }
                        });

                        // Only the URL is stored here. The picture itself is fetched later, when
                        // save or Moment is tapped.
                        mIntroducePic = recruitForCompanyBeanArrayList.get(position).getIntroducePic();

                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    toast("数据加载失败，请稍后重试！");
                }
                // Runs after both the success and the failure branches, so the refresh indicator
                // and the dialog always close.
                srlView.finishRefresh();
                srlView.finishLoadMore();
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                toast("数据加载失败，请检查您的网络连接是否正常。");
                srlView.finishRefresh();
                srlView.finishLoadMore();
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void commonLoadData() {
        // Cancels and drops any request held in cancelable before starting a fresh list load.
        if (cancelable != null) {
            cancelable.cancel();
            cancelable = null;
        }
        getCompanyList();

    }

    //切换公司
    @Event(R.id.chooseCompany)
    private void chooseCompanyOnClick(View view) {
        // The list is still null until a load succeeds, so the chooser has nothing to show.
        if (recruitForCompanyBeanArrayList == null) {
            toast("数据加载失败，请稍后重试！");
            return;
        }
        // Names are added in list order, so the index the dialog returns in onChoiceResult maps
        // straight back to the same bean.
        ArrayList<String> stringArrayList = new ArrayList<>();
        for (RecruitForCompanyBean recruitForCompanyBean : recruitForCompanyBeanArrayList) {
            stringArrayList.add(recruitForCompanyBean.getCompanyName());
        }

        AppChoiceDialogFragment.showDialog(getSupportFragmentManager()
                , "切换公司",
                ""
                , stringArrayList, this);
    }

    //保存到相册
    @Event(R.id.savePicture)
    private void savePictureOnClick(View view) {
        toShare("savePicture");
    }

    //分享到微信朋友圈
    @Event(R.id.weChatMoment)
    private void weChatMomentOnClick(View view) {
        toShare("Moment");
    }

    //分享到微信朋友
    @Event(R.id.wechatFriend)
    private void wechatFriendOnClick(View view) {
        toShare("Friend");
    }


    /**
     * marks is the chosen index into recruitForCompanyBeanArrayList. The body repeats the load
     * steps of getCompanyList for that index without refetching the list. For example, choosing
     * the third name sets position to 2 and loads that company's QR code.
     */
    @Override
    public void onChoiceResult(int marks, String result) {

        position = marks;
        companyNameTv.setText("切换公司：" + result);
        pointNameTv.setText(result);
        // Cleared for the same reason as in getCompanyList: sharing waits until the new code is
        // decoded.
        mDrawableQRCode = null;
        x.image().loadFile(recruitForCompanyBeanArrayList.get(position).getReferralCodeUrl(), imageOptions, new Callback.CacheCallback<File>() {
            @Override
            public boolean onCache(File result) {
                resultQRCodeCache = result;
                return false;
            }

            @Override
            public void onSuccess(File result) {

                if (result != null) {
                    resultQRCodeCache = result;
                }

                mDrawableQRCode = BitmapFactory.decodeFile(resultQRCodeCache.toString());
                QRCode.setImageBitmap(mDrawableQRCode);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

        mIntroducePic = recruitForCompanyBeanArrayList.get(position).getIntroducePic();
    }


    /**
     * Set before any asynchronous work starts. The error callbacks read it later, so a newer tap
     * changes which toast a pending load shows.
     */
    private String memoStr;

    /**
     * "savePicture" and "Moment" take the same steps: load the introduction picture, mix in the QR
     * code, then post a message carrying the action name. "Friend" only needs WeChat installed and the
     * bundled thumbnail.
     */
    private void toShare(String memo) {
        // "Friend" sends the mini-program card with a bundled thumbnail, so only the other two
        // actions need the decoded QR code.
        if (!"Friend".equals(memo) && mDrawableQRCode == null) {
            toast("数据加载失败，请稍后重试！");
            return;
        }
        memoStr = memo;
        switch (memo) {
            case "savePicture":
                showProgressDialog("正在加载数据...", null, null);
                // Fetches the introduction picture on each tap. The cache callback and onSuccess
                // both set resultIntroducePicCache, which getMixedPicture decodes.
                x.image().loadFile(mIntroducePic, imageOptions, new Callback.CacheCallback<File>() {

                    @Override
                    public boolean onCache(File result) {
                        resultIntroducePicCache = result;
                        return false;
                    }

                    @Override
                    public void onSuccess(File result) {
                        if (result != null) {
                            resultIntroducePicCache = result;
                        }
                        // The picture is mixed before the message is sent, so the handler always
                        // finds the new mMixedPicture in place.
                        getMixedPicture(resultIntroducePicCache);
                        // The String obj tells MyHandler which branch to run. The what value of 0
                        // is not used to choose.
                        mHandler.sendMessage(mHandler.obtainMessage(0, "savePicture"));
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        if (memoStr.equals("Moment")) {
                            toast("分享到朋友圈失败");
                        } else {
                            toast("复制图片失败");
                        }

                        dismissProgressDialog();
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
                break;

            case "Moment":
                showProgressDialog("正在加载数据...", null, null);
                x.image().loadFile(mIntroducePic, imageOptions, new Callback.CacheCallback<File>() {


                    @Override
                    public boolean onCache(File result) {
                        resultIntroducePicCache = result;

                        return false;
                    }

                    @Override
                    public void onSuccess(File result) {
                        if (result != null) {
                            resultIntroducePicCache = result;
                        }
                        getMixedPicture(resultIntroducePicCache);
                        // Same flow as the save case. Only the posted action name differs, and
                        // MyHandler branches on it.
                        mHandler.sendMessage(mHandler.obtainMessage(0, "Moment"));

                        dismissProgressDialog();

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        if (memoStr.equals("Moment")) {
                            toast("分享到朋友圈失败");
                        } else {
                            toast("复制图片失败");
                        }

                        dismissProgressDialog();
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
                break;

            case "Friend":
                // Decoding the drawable on a plain thread keeps it off the main thread. The
                // resulting Bitmap travels as msg.obj, so MyHandler falls through to its "Friend"
                // branch.
                if (isWeixinAvilible(RecruitForCompanyActivity.this)) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wechat_share);
                            mHandler.sendMessage(mHandler.obtainMessage(0, bitmap));
                        }
                    }).start();
                } else {
                    toast("请先安装微信");
                }
                break;
        }
    }


    /**
     * Picks the action from msg.obj, not from msg.what: a String names the action, anything else
     * means "Friend", whose obj is its thumbnail. The other cases use mMixedPicture.
     */
    private class MyHandler extends Handler {

        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            // A new API object is created and registered for every message. The Moment path
            // through sendImageToWeiXinOs11 sends with the field api instead.
            IWXAPI api = WXAPIFactory.createWXAPI(RecruitForCompanyActivity.this, "YOUR_WECHAT_APP_ID");
            api.registerApp("YOUR_WECHAT_APP_ID");
            switch (msg.obj instanceof String ? (String) msg.obj : "Friend") {
                case "savePicture":
                    // savePicture returning null gives no toast at all, so the success toast
                    // appears only when a result comes back.
                    if (ScreenShotUtils.savePicture(RecruitForCompanyActivity.this, mMixedPicture) != null) {
                        toast("保存成功");
                    }
                    break;
                case "Moment":
                    // When both checks pass, the image is written to a file and shared by a
                    // FileProvider URI. Otherwise the bitmap itself goes into a WXImageObject.
                    if (checkVersionValid(RecruitForCompanyActivity.this) && checkAndroidNotBelowN()) {
                        sendImageToWeiXinOs11(mMixedPicture);
                    } else {
                        WXImageObject imgObj = new WXImageObject(mMixedPicture);
                        WXMediaMessage msg1 = new WXMediaMessage();
                        msg1.mediaObject = imgObj;
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = String.valueOf(System.currentTimeMillis());
                        req.message = msg1;
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                        api.sendReq(req);
                        // Marks the last share as a Moment ("2") for requestWeChatShareLog. Friend
                        // shares set "1".
                        mShareType = "2";
                    }
                    break;
                case "Friend":

                    // A Friend tap needs no earlier load to get here, so the list may still be
                    // null. In that case the failure toast is shown and nothing is sent.
                    if (recruitForCompanyBeanArrayList != null && recruitForCompanyBeanArrayList.size() > 0) {
                        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
                        miniProgram.webpageUrl = "http://www.qq.com";           // 低版本微信打开地址
                        miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
                        miniProgram.userName = "YOUR_MINI_PROGRAM_ID";          // 小程序原始id
                        // The page path carries the user's card ID, type=1 and the company number
                        // at position, with point_no left empty.
                        miniProgram.path = "/pages/companyintr/companyintr?idcard=" + ((MyApplication) getApplication()).user.getCardID() + "&type=1"
                                + "&company_no=" + recruitForCompanyBeanArrayList.get(position).getCompanyNO() + "&point_no=";            //小程序页面路径;
                        WXMediaMessage msg1 = new WXMediaMessage(miniProgram);
                        msg1.title = "加入示例公司，让你的人生“打怪”升级！";
                        msg1.description = " ";
                        // msg.obj is the Bitmap from the Friend thread, compressed to JPEG bytes
                        // for the card thumbnail.
                        msg1.thumbData = BitmapToBytes((Bitmap) msg.obj);
                        SendMessageToWX.Req req1 = new SendMessageToWX.Req();
                        req1.transaction = String.valueOf(System.currentTimeMillis());
                        req1.message = msg1;
                        req1.scene = SendMessageToWX.Req.WXSceneSession;
                        api.sendReq(req1);
                        mShareType = "1";

                    } else {
                        toast("发送给朋友失败");
                    }

                    break;
            }
        }
    }

    private File resultIntroducePicCache;

    /**
     * Recycles the previous mixed bitmap, then copies the introduction picture onto a new
     * ARGB_8888 canvas of the same size. The QR code is stretched into a fixed box measured from
     * the bottom edge. For a picture 1334 pixels high, the box is left 414, top 1334−535=799,
     * right 578, bottom 1334−348=986, which is 164 by 187 pixels, whatever the QR bitmap's own
     * size.
     */
    private void getMixedPicture(File file) {

        if (mMixedPicture != null) {
            mMixedPicture.recycle();
        }

        // Both callers pass resultIntroducePicCache, set by the image load just before the call.
        Bitmap bitmap = BitmapFactory.decodeFile(file.toString());

        mMixedPicture = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mMixedPicture);
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.drawBitmap(mDrawableQRCode, new Rect(0, 0, mDrawableQRCode.getWidth(), mDrawableQRCode.getHeight()), new Rect(414,
                bitmap.getHeight() - 535, 578, bitmap.getHeight() - 348), null);
    }


    /**
     * Null until the first share request is sent, then "1" for Friend or "2" for Moment.
     */
    private String mShareType;

    //记录分享日志
    public void requestWeChatShareLog() {
        // Posts the token, the last share type, share_obj "1" and the company number at position.
        // The response is parsed but nothing is done with it.
        RequestParams requestParams = new RequestParams("https://api.example/API_Star/RecruitShareRecordAdd.aspx?");
        requestParams.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        requestParams.addBodyParameter("share_type", mShareType);
        requestParams.addBodyParameter("share_obj", "1");
        requestParams.addBodyParameter("share_obj_no", recruitForCompanyBeanArrayList.get(position).getCompanyNO());
        x.http().post(requestParams, new StringCallback(RecruitForCompanyActivity.this) {
            @Override
            public void onResultSuccess(String result) {

                try {
                    JSONObject jsonObject = new JSONObject(result);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }
        });
    }


    //======================  朋友圈图片先保存为文件，再通过 FileProvider 分享 ========================
    private static final int TIMELINE_SUPPORTED_VERSION = 0x27000D00;

    /**
     * Hands bitmapSaveFile a copy, so the background JPEG write never touches mMixedPicture, which
     * the next getMixedPicture call recycles.
     */
    private void sendImageToWeiXinOs11(Bitmap bitmap) {

        if (bitmap == null) {
            return;
        }

        bitmapSaveFile(RecruitForCompanyActivity.this, bitmap.copy(Bitmap.Config.ARGB_8888, false))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) {
                        // The URI string is returned only if the file exists. WeChat is granted
                        // read access to it before the request is sent.
                        String fileUri = getFileUri(RecruitForCompanyActivity.this, file);

                        // init WXImageObject according to your path
                        WXImageObject imageObject = new WXImageObject();
                        imageObject.setImagePath(fileUri);
                        // init WXMediaMessage as normal
                        WXMediaMessage msg = new WXMediaMessage(imageObject);
                        // init SendMessageToWX req
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = String.valueOf(System.currentTimeMillis());
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                        // send req
                        api.sendReq(req);
                        mShareType = "2";


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        toast("分享到朋友圈失败");
                    }
                });
    }

    /**
     * Cold Observable: the work runs on the IO scheduler only when subscribed. Every plain file
     * already in shareData is deleted first, so each call leaves one fresh img_<millis>.jpg there,
     * saved at JPEG quality 90. It emits that single File and completes, or signals onError on an
     * IOException.
     */
    public static Observable<File> bitmapSaveFile(Context context, Bitmap bitmap) {

        return Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> emitter) {
                String fileNameTemp_jpg = "img_" + System.currentTimeMillis() + ".jpg";
                File appDir = new File(context.getExternalFilesDir(null), "shareData");
                if (!appDir.exists()) {
                    appDir.mkdirs();
                } else {
                    for (File file : appDir.listFiles()) {
                        if (file.isFile()) {
                            file.delete();
                        }
                    }
                }
                File file = new File(appDir, fileNameTemp_jpg);
                OutputStream outputStream = null;
                try {
                    outputStream = new BufferedOutputStream(new FileOutputStream(file));
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                    outputStream.flush();
                    emitter.onNext(file);
                    emitter.onComplete();
                } catch (IOException e) {
                    emitter.onError(e);

                } finally {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            Log.e("ShareDialog", "Failed to close OutputStream.");
                        }
                    }
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * The authority is the package name plus ".wechatShare", and FileProvider requires it to match
     * a declared provider. The read grant lets com.tencent.mm open the content URI. Returns null
     * when the file is null or missing.
     */
    public String getFileUri(Context context, File file) {
        if (file != null && file.exists()) {
            Uri uri = FileProvider.getUriForFile(context, getPackageName() + ".wechatShare", file);
            context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return uri.toString();
        }
        return null;
    }

    // "Android 11 (R)"：30或（Build.VERSION_CODES.R）
    public boolean checkAndroidNotBelowN() {
        // True on Android 11 (API 30, R) and later.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /**
     * Asks the installed WeChat for its supported API level through the api created in onCreate,
     * and compares it with TIMELINE_SUPPORTED_VERSION.
     */
    public boolean checkVersionValid(Context context) {
        final int wxSdkVersion = api.getWXAppSupportAPI();
        return wxSdkVersion >= TIMELINE_SUPPORTED_VERSION;
    }

}

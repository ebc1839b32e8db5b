/*
 * Runs an on-site face check and records its result. When the preview surface is created the
 * camera opens; a tap on start captures a JPEG, which a worker thread saves, rotates by 90 degrees
 * and re-encodes before Luban compresses it on the UI thread. The compressed file is renamed after
 * user_no and the Unix time, uploaded through QCloudUtil, and its name is posted to a check
 * request whose "success" field picks the verified or failed view. checkingStatusView switches the
 * screen between idle, recognizing, verified and failed. The success, manual and fail buttons post
 * a consistency type of 1, 2 or 3, and a "1" reply returns that type through setResult and closes
 * the screen.
 */
package com.yd.mgstarpro.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.other.qcloud.QCloudUtil;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.NewFileUtil;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.SimpleCommonCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Description: On-site face recognition verification.
 */
@ContentView(R.layout.activity_face_checking)
public class FaceCheckingActivity extends BaseActivity {

    @ViewInject(R.id.hintTv)
    private TextView hintTv;

    @ViewInject(R.id.stateIv)
    private ImageView stateIv;
    @ViewInject(R.id.startTv)
    private TextView startTv;
    @ViewInject(R.id.failTv)
    private TextView failTv;
    @ViewInject(R.id.manualTv)
    private TextView manualTv;
    @ViewInject(R.id.neiIv)
    private ImageView neiIv;
    @ViewInject(R.id.surfaceview)
    private SurfaceView surfaceview;//surfaceView
    @ViewInject(R.id.successTv)
    private TextView successTv;
    @ViewInject(R.id.waiIv)
    private ImageView waiIv;

    /**
     * Two ring animation pairs, all loaded once in onCreate: neiAnim and waiAnim play while idle,
     * and neiAnim_1 and waiAnim_2 play while a capture is being recognized.
     */
    private Animation neiAnim, neiAnim_1, waiAnim, waiAnim_2;

    /**
     * Picked by index: entry 0 goes with the verified view (status 2), entry 1 with every failure
     * view (status 3), and entry 2 with the recognizing view (status 1).
     */
    private String[] msgs = new String[]{"\u8eab\u4efd\u9a8c\u8bc1\u6210\u529f  \u8be5\u961f\u5458\u662f\u672c\u4eba",
            "\u9a8c\u8bc1\u4e0d\u901a\u8fc7\uff0c\u8bf7\u624b\u52a8\u9009\u62e9",
            "\u6b63\u5728\u8fdb\u884c\u8bc6\u522b..."};

    /**
     * Color ints resolved once in onCreate: white is for the idle and verified hints, and the red
     * one is for the failed hint.
     */
    private int text_white, text_red_4;     // colors

    // ==============================================

    private int AllowScore;
    /**
     * Copied from the intent extras in onCreate. ID and point_no go only into submitFaceResult,
     * while user_no also names the uploaded file and is sent with faceCheck.
     */
    private String ID, point_no, user_no;

    // ===============================================

    private Camera camera;
    /**
     * Only startTvOnClick flips this. After a verified or failed result it is still true, so the
     * next start tap returns to the idle view (status 0) and the tap after that captures again.
     */
    private boolean isStart = false;

    /**
     * Holds the most recent xUtils request from faceCheck or submitFaceResult. Each new request
     * overwrites it, so onDestroy can cancel only the latest one.
     */
    private Callback.Cancelable cancelable;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        // getExtras() must be non-null here. If AllowScore is missing, Bundle.getInt yields 0,
        // which disables the start button below.
        AllowScore = getIntent().getExtras().getInt("AllowScore");
        ID = getIntent().getExtras().getString("ID");
        point_no = getIntent().getExtras().getString("point_no");
        user_no = getIntent().getExtras().getString("user_no");

        // The holder gets a fixed 176x144 buffer size. The camera itself opens only in
        // MyCallback.surfaceCreated, so camera stays null and start taps are ignored until the
        // surface exists.
        SurfaceHolder mSurfaceHolder = surfaceview.getHolder();
        // set resolution
        mSurfaceHolder.setFixedSize(176, 144);
        // set type
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        surfaceview.setKeepScreenOn(true);
        mSurfaceHolder.addCallback(new MyCallback());

        text_white = ContextCompat.getColor(this, R.color.text_white);
        text_red_4 = ContextCompat.getColor(this, R.color.text_red_1);

        neiAnim = AnimationUtils.loadAnimation(this, R.anim.face_set_1);
        waiAnim = AnimationUtils.loadAnimation(this, R.anim.face_set_2);
        neiAnim_1 = AnimationUtils.loadAnimation(this, R.anim.face_set_3);
        waiAnim_2 = AnimationUtils.loadAnimation(this, R.anim.face_set_4);

        // The idle ring animations start right away, matching what the default branch of
        // checkingStatusView restores later.
        neiIv.startAnimation(neiAnim);
        waiIv.startAnimation(waiAnim);

        // Start stays enabled only when AllowScore is exactly 1. Every later state change traces
        // back to a start tap, so with any other value no capture can begin, although the manual,
        // fail and success buttons still submit.
        if (AllowScore != 1) {
            startTv.setEnabled(false);
        }
    }

    @Event(R.id.clearTv)
    private void clearTvOnClick(View v) {
        // Closes without calling setResult, unlike a successful submitFaceResult.
        animFinish();
    }

    // =====================================================================================

    /**
     * @param status 0=initial state, 1=recognizing, 2=verified (blue ring), 3=not verified (red ring, manual choice)
     */
    private void checkingStatusView(int status, String msg) {
        // The hint text is replaced in every state. The reset path through startTvOnClick passes
        // null for it.
        hintTv.setText(msg);

        switch (status) {
            case 1: // recognizing
                stateIv.setVisibility(View.GONE);
                neiIv.setVisibility(View.VISIBLE);
                waiIv.setVisibility(View.VISIBLE);
                // --------------------------------------------------------
                neiIv.startAnimation(neiAnim_1);
                waiIv.startAnimation(waiAnim_2);
                // --------------------------------------------------------
                startTv.setEnabled(false);
                manualTv.setVisibility(View.INVISIBLE);
                // With the buttons hidden, the shutter fires with only the JPEG callback; the
                // shutter and raw callbacks are null. android.hardware.Camera stops the preview
                // after a capture, which is why the default branch calls startPreview again.
                failTv.setVisibility(View.INVISIBLE);
                // --------------------------------------------------------
                camera.takePicture(null, null, new MyPictureCallback());
                // --------------------------------------------------------
                break;
            // Static blue ring in place of the animated rings. Showing successTv lets the user
            // submit type 1.
            case 2: // verified, same person
                hintTv.setTextColor(text_white);
                stateIv.setVisibility(View.VISIBLE);
                stateIv.setImageResource(R.drawable.huan_lan);
                // --------------------------------------------------------
                neiIv.clearAnimation();
                waiIv.clearAnimation();
                neiIv.setVisibility(View.GONE);
                waiIv.setVisibility(View.GONE);
                // --------------------------------------------------------
                startTv.setText("\u5f00\u59cb\u9a8c\u8bc1");
                startTv.setEnabled(true);
                // --------------------------------------------------------
                successTv.setVisibility(View.VISIBLE);
                break;
            // Red ring with start relabeled. Showing manualTv and failTv lets the user submit type
            // 2 or 3 instead of capturing again.
            case 3: // not verified, possibly not the same person
                hintTv.setTextColor(text_red_4);
                stateIv.setVisibility(View.VISIBLE);
                stateIv.setImageResource(R.drawable.huan_hong);
                // --------------------------------------------------------
                neiIv.clearAnimation();
                waiIv.clearAnimation();
                neiIv.setVisibility(View.GONE);
                waiIv.setVisibility(View.GONE);
                // --------------------------------------------------------
                startTv.setText("\u518d\u6b21\u9a8c\u8bc1");
                startTv.setEnabled(true);
                // --------------------------------------------------------
                manualTv.setVisibility(View.VISIBLE);
                failTv.setVisibility(View.VISIBLE);
                break;
            default:
                // Reached with status 0. It restarts the preview that the last capture stopped and
                // brings back the idle animations.
                camera.startPreview();
                hintTv.setTextColor(text_white);
                stateIv.setVisibility(View.GONE);
                neiIv.setVisibility(View.VISIBLE);
                waiIv.setVisibility(View.VISIBLE);
                // --------------------------------------------------------
                neiIv.startAnimation(neiAnim);
                waiIv.startAnimation(waiAnim);
                // --------------------------------------------------------
                startTv.setText("\u5f00\u59cb\u9a8c\u8bc1");
                startTv.setEnabled(true);
                // --------------------------------------------------------
                manualTv.setVisibility(View.INVISIBLE);
                failTv.setVisibility(View.INVISIBLE);
                break;
        }
    }

    // =====================================================================================

    @Event(R.id.startTv)
    private void startTvOnClick(View v) {
        // The camera is null before surfaceCreated has opened it and after surfaceDestroyed has
        // released it, so taps in those windows do nothing.
        if (camera == null) {
            return;
        }
        if (isStart) {
            checkingStatusView(0, null);

            isStart = false;
        } else {
            isStart = true;

            checkingStatusView(1, msgs[2]);
        }
    }

    @Event(R.id.manualTv)
    private void manualTvOnClick(View v) {
        // Each of the three submit buttons passes only its consistency type. The check id, point
        // and user come from the intent fields.
        submitFaceResult(2);    // consistency: 1=matched; 2=passed manually; 3=match failed
    }

    @Event(R.id.failTv)
    private void failTvOnClick(View v) {
        submitFaceResult(3);    // consistency: 1=matched; 2=passed manually; 3=match failed
    }

    @Event(R.id.successTv)
    private void successTvOnClick(View v) {
        submitFaceResult(1);    // consistency: 1=matched; 2=passed manually; 3=match failed
    }

    // =====================================================================================

    private class MyCallback implements SurfaceHolder.Callback {
        @SuppressWarnings("deprecation")
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            try {
                // Camera.open() opens the first back-facing camera. The display orientation of 90
                // rotates only the preview, not the JPEG bytes, so the captured image is rotated
                // by hand in MyPictureCallback.
                camera = Camera.open();
                camera.setDisplayOrientation(90);       // rotate to 90 degrees

                Camera.Parameters parameters = camera.getParameters();
                parameters.setPictureFormat(ImageFormat.JPEG);
                Log.i("i", parameters.flatten());

                // Picks a picture size. Take the list [640x480, 320x240, 176x144]: its first
                // width, 640, is over 240, so 640x480 is used. Take [176x144, 320x240, 640x480]:
                // 176 is not over 240, so entry 3/2 = 1, which is 320x240, is used. With an empty
                // list no parameters are applied at all, including the JPEG format.
                List<Camera.Size> ss = parameters.getSupportedPictureSizes();
                if (ss.size() > 0) {
                    if (ss.get(0).width > 240) {
                        parameters.setPictureSize(ss.get(0).width, ss.get(0).height);
                    } else {
                        Camera.Size s = ss.get(ss.size() / 2);
                        parameters.setPictureSize(s.width, s.height);
                    }
                    camera.setParameters(parameters);
                }
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Releasing the camera and clearing the field makes later start taps return early
            // instead of using a released camera.
            if (camera != null) {
                camera.release();
                camera = null;
            }
        }
    }

    // =====================================================================================
    private class MyPictureCallback implements Camera.PictureCallback {
        @Override
        public void onPictureTaken(final byte[] data, Camera camera) {
            // File I/O and bitmap work run on a new thread. Every UI change from it is posted back
            // with runOnUiThread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The raw JPEG is written to face_img.jpg in the NewFileUtil face
                        // directory, replacing the previous capture, and then decoded back from
                        // that file.
                        FileOutputStream outputStream = new FileOutputStream(new File(NewFileUtil.getFaceImgPath(FaceCheckingActivity.this), "face_img.jpg"));
                        try {
                            outputStream.write(data);
                        } finally {
                            outputStream.close();
                        }

                        Bitmap imageBitmap = BitmapFactory.decodeFile(new File(NewFileUtil.getFaceImgPath(FaceCheckingActivity.this), "face_img.jpg").toString());
                        // If decodeFile returned null, rotateBitmapByDegree throws a
                        // NullPointerException from bm.getWidth(). The catch below handles it and
                        // shows the failed view.
                        imageBitmap = rotateBitmapByDegree(imageBitmap, 90);
                        final File faceInputImg = new File(NewFileUtil.getFaceImgPath(FaceCheckingActivity.this), "face_input_img.jpg");

                        // Re-encodes the rotated bitmap to face_input_img.jpg. A false result from
                        // saveBitmap goes straight to the failed view.
                        if (saveBitmap(imageBitmap, faceInputImg)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Compression is started on the UI thread with the path of the
                                    // re-encoded file.
                                    compressPic(faceInputImg.getPath());
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    checkingStatusView(3, msgs[1]);
                                }
                            });
                        }
                    } catch (Exception e) {
                        LogUtil.e("\u4fdd\u5b58\u7167\u7247\u5931\u8d25\uff01", e);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                checkingStatusView(3, msgs[1]);
                            }
                        });
                    }
                }
            }).start();
        }
    }

    // =====================================================================================

    private void compressPic(String srcPath) {
        Luban.with(this)
                .load(srcPath)    // source path to compress
                .ignoreBy(100)  // size below which no compression is done
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // called before compression starts
                    }

                    @Override
                    public void onSuccess(File file) {
                        // called after compression succeeds, with the compressed image file
                        LogUtil.i("\u5927\u5c0f\uff1a" + file.length() + "\uff1b\u538b\u7f29\u540e\u7684\u7167\u7247\u8def\u5f84\uff1a" + file.toString());

                        // Renames the compressed file within its own directory. For example,
                        // user_no "A12" at Unix time 1000 gives A12_1000.jpg. If the rename fails,
                        // the failed view is shown and nothing is uploaded.
                        String path = file.getParent();// parent directory
                        String name = String.format("%s_%d.jpg", user_no, AppUtil.getUnixTime());// user number_timestamp
                        File fileMultipart = new File(path, name);
                        boolean flag = file.renameTo(fileMultipart);

                        if (flag) {
                            uploadFaceFile(fileMultipart);
                        } else {
                            checkingStatusView(3, msgs[1]);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // called when compression fails
                        LogUtil.i("\u5904\u7406\u56fe\u7247\u5931\u8d25\uff01", e);
                        // A compression error ends the attempt in the failed view, just like a
                        // failed save or rename.
                        checkingStatusView(3, msgs[1]);
                    }
                }).launch();
    }

    // =====================================================================================

    public static Bitmap rotateBitmapByDegree(Bitmap bm, int degree) {
        // Rotates into a new bitmap with filtering. If OutOfMemoryError is thrown, the original is
        // returned unrotated. The source is recycled only when a different bitmap comes back, for
        // example when degree is 90, so callers must use only the returned bitmap afterwards.
        Bitmap returnBm = null;

        // build the rotation matrix from the angle
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        try {
            // rotate the original bitmap into a new bitmap
            returnBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
        }

        // fall back to the original bitmap if rotation failed
        if (returnBm == null) {
            returnBm = bm;
        }

        if (bm != returnBm) {
            bm.recycle();
        }

        return returnBm;
    }

    // =====================================================================================

    public boolean saveBitmap(Bitmap mBitmap, File faceInputImg) {
        // Writes the bitmap as JPEG at quality 100 and closes the stream in finally. Any exception
        // is logged and reported as false instead of being thrown.
        try {
            FileOutputStream fOut = new FileOutputStream(faceInputImg);
            try {
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.flush();
            } finally {
                fOut.close();
            }
            return true;
        } catch (Exception e) {
            LogUtil.e("\u4fdd\u5b58\u56fe\u7247\u5931\u8d25\uff01", e);
            return false;
        }
    }

    // =====================================================================================

    @Override
    protected void onDestroy() {
        // Cancels only the request held in cancelable, which is the last one started.
        if (cancelable != null) {
            cancelable.cancel();
        }

        super.onDestroy();
    }

    // =====================================================================================

    /**
     * Uploads the face image to Tencent Cloud.
     *
     * @param file image file.
     */
    private void uploadFaceFile(final File file) {
        // Uploads to Tencent Cloud COS through QCloudUtil. On success the stored file name is
        // passed to faceCheck. On failure the failed view is posted through startTv, and whichever
        // exception is non-null is logged, the client exception first.
        QCloudUtil.uploadFaceFile(this, file, new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest cosXmlRequest, CosXmlResult cosXmlResult) {
                faceCheck(file.getName());
            }

            @Override
            public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                startTv.post(new Runnable() {
                    @Override
                    public void run() {
                        checkingStatusView(3, "\u7f51\u7edc\u4f20\u8f93\u5931\u8d25");
                    }
                });

                if (clientException != null) {
                    LogUtil.e("\u4e0a\u4f20\u7167\u7247\u6587\u4ef6\u5931\u8d25", clientException);
                } else {
                    LogUtil.e("\u4e0a\u4f20\u7167\u7247\u6587\u4ef6\u5931\u8d25", serviceException);
                }
            }
        });
    }

    // =====================================================================================

    private void faceCheck(String picName) {
        // Sends user_no, data_type 2 and the uploaded file name as a multipart post. A "success"
        // of "1" shows the verified view; any other value, unparsable JSON or a network error
        // shows the failed view.
        RequestParams params = new RequestParams("https://check-v1.app.example/API/CheckWork.aspx?");
        params.setMultipart(true);
        params.addBodyParameter("user_no", user_no);    // user number
        params.addBodyParameter("data_type", "2");      // 1=face attendance; 2=face recognition chain check
        params.addBodyParameter("pic_name", picName);   // uploaded file name

        cancelable = x.http().post(params, new SimpleCommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    LogUtil.d(result);
                    JSONObject json = new JSONObject(result);
                    String success = json.optString("success", "");

                    if ("1".equals(success)) {
                        checkingStatusView(2, msgs[0]);
                    } else {
                        checkingStatusView(3, msgs[1]);
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    checkingStatusView(3, msgs[1]);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                checkingStatusView(3, msgs[1]);
                LogUtil.e("onError", ex);
            }
        });
    }

    // =====================================================================================

    /**
     * Submits the face verification result.
     *
     * @param type verification type
     */
    private void submitFaceResult(final int type) {
        // The token comes from the logged-in user held by the application object, and type is sent
        // as the int chosen by the button.
        MyApplication MyApplication = (MyApplication) getApplication();
        RequestParams params = new RequestParams("https://star-v1.app.example/API_Star/QualityCheck_UserCheckResult.aspx?");
        params.addBodyParameter("token", MyApplication.user.getToken());// user token
        params.addBodyParameter("quality_check_id", ID);// chain check id
        params.addBodyParameter("point_no", point_no);  // point code
        params.addBodyParameter("user_no", user_no);    // user number
        params.addBodyParameter("type", type);          // consistency: 1=matched; 2=passed manually; 3=match failed

        cancelable = x.http().post(params, new SimpleCommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    String success = json.optString("success", "");

                    // On a "1" reply, CheckStatus carries the submitted type back to the caller as
                    // RESULT_OK before closing. Otherwise the server's msg is shown, or a default
                    // text when msg is absent.
                    if ("1".equals(success)) {
                        Intent intent = new Intent();
                        intent.putExtra("CheckStatus", type);
                        setResult(RESULT_OK, intent);

                        animFinish();
                    } else {
                        toast(json.optString("msg", "\u6570\u636e\u63d0\u4ea4\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\uff01"));
                    }
                } catch (JSONException e) {
                    toast("\u6570\u636e\u63d0\u4ea4\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\uff01");
                    LogUtil.e("\u6570\u636e\u63d0\u4ea4\u5931\u8d25", e);
                }

                // The progress dialog is dismissed in both onSuccess and onError, whatever the
                // outcome.
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("\u6570\u636e\u63d0\u4ea4\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8fde\u63a5\u662f\u5426\u6b63\u5e38\uff01");
                LogUtil.e("onError", ex);
                dismissProgressDialog();
            }
        });

        // The dialog is shown after the post has started and receives that request's cancelable
        // handle.
        showProgressDialog("\u6b63\u5728\u63d0\u4ea4\u6570\u636e...", null, cancelable);
    }

}

/*
 * Offers a bottom sheet with three actions for getting a photo: cancel, pick from the gallery
 * through SelPhotoUtil, or open the system camera so that it writes to a file named fileName under
 * FileUtil's image path. Each action closes the dialog. The camera result arrives in the host
 * activity under REQ_CODE_PHOTO_CAMERA, so the caller must keep fileName to find the saved image.
 */
package com.yd.mgstarpro.ui.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.util.SelPhotoUtil;
import com.yd.mgstarpro.util.FileUtil;

import java.io.File;

public class SelPhotoDialog extends Dialog {

    private BaseActivity baseActivity;
    private String fileName;
    private FileUtil fileUtil;

    /** 相机拍照请求码 */
    public static final int REQ_CODE_PHOTO_CAMERA = 10;
    /** 图库（相册）请求码 */
    public static final int REQ_CODE_PHOTO_PICK = 11;

    /**
     * fileName is only stored here; the camera's target file is worked out when the button is
     * pressed, so its directory comes from FileUtil at that moment.
     */
    public SelPhotoDialog(BaseActivity baseActivity, String fileName) {
        super(baseActivity, R.style.UserDialog);
        fileUtil = new FileUtil(baseActivity);
        this.baseActivity = baseActivity;
        this.fileName = fileName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_sel_photo);

        //设置是否可以消除对话框
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        Window window = this.getWindow();
        //设置显示在屏幕底部
        window.setGravity(Gravity.BOTTOM);

        // A full-width window with wrap-content height makes the bottom-aligned sheet span the
        // screen edge to edge.
        WindowManager.LayoutParams ll = window.getAttributes();
        ll.width = LinearLayout.LayoutParams.MATCH_PARENT;
        ll.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(ll);

        //取消
        findViewById(R.id.clearTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        //从相册选取
        findViewById(R.id.btn_pick_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelPhotoUtil.pictureSelector(baseActivity, 15);
                dismiss();
            }
        });

        //拍照
        findViewById(R.id.btn_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                // Below Android 6.0 a plain file Uri is passed. From 6.0 up, a content Uri from
                // the FileProvider with this authority is used, and the read grant lets the camera
                // app open it. The authority must match a provider declared for the app, or
                // getUriForFile throws.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(fileUtil.getImgPath(), fileName)));
                } else {
                    Uri uri = FileProvider.getUriForFile(getContext(), "com.yd.mgstarpro.fileprovider", new File(fileUtil.getImgPath(), fileName));
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                }

                // Started through the activity so the result is delivered to the activity; the
                // dialog closes right after launching the camera.
                baseActivity.startActivityForResult(intent, REQ_CODE_PHOTO_CAMERA);
                dismiss();
            }
        });
    }

}

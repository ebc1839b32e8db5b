/*
 * Shows one announcement's picture as a page inside the announcement popup dialog. The
 * two-argument constructor supplies the announcement bean, the dialog and the image options, and
 * initView reads all of them, so the fragment has to be built with that constructor before it is
 * shown. A tap on the picture flags the main activity, opens the announcement detail screen with
 * the same bean, and closes the popup.
 */
package com.yd.mgstarpro.ui.modular.notice.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.activity.MainActivity;
import com.yd.mgstarpro.ui.modular.notice.activity.AnnouncementDetailActivityWithNewCommitMemo;
import com.yd.mgstarpro.ui.modular.notice.beans.NoticeListBean;
import com.yd.mgstarpro.ui.modular.notice.dialog.AnnouncementPopupWindowDialog;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class AnnouncementPictureFragment extends Fragment implements View.OnClickListener {

    private NoticeListBean mNoticeListBean;
    private AnnouncementPopupWindowDialog mAnnouncementPopupWindowDialog;
    private ImageView mImg;

    public AnnouncementPictureFragment() {
    }

    private ImageOptions options;

    @SuppressLint("ValidFragment")
    public AnnouncementPictureFragment(NoticeListBean NoticeListBean, AnnouncementPopupWindowDialog announcementPopupWindowDialog) {
        this.mNoticeListBean = NoticeListBean;
        this.mAnnouncementPopupWindowDialog = announcementPopupWindowDialog;
        // Pictures are stretched to fill the view, with one drawable shown while loading and
        // another if loading fails.
        options = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setFailureDrawableId(R.drawable.jzsb)
                .setLoadingDrawableId(R.drawable.jzz)
                .build();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_announcement_picture, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mImg = (ImageView) view.findViewById(R.id.img);
        mImg.setOnClickListener(this);
        // xUtils fetches the picture from the bean's image address asynchronously and applies
        // these options.
        x.image().bind(mImg, mNoticeListBean.getNoticeImg(), options);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img:
                ((MainActivity) getActivity()).setLoadNoticeFlag();
                Intent intent = new Intent(getActivity(), AnnouncementDetailActivityWithNewCommitMemo.class);
                intent.putExtra("NoticeListBean", mNoticeListBean);
                startActivity(intent);
                // The popup is dismissed after the detail screen has been started, so one tap does
                // both.
                mAnnouncementPopupWindowDialog.dismiss();
                break;

        }
    }
}

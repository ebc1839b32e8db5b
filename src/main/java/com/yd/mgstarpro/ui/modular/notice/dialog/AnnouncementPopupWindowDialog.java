/*
 * Shows a pop-up over a host activity with one swipeable page per notice, the current notice's
 * title, and a row of dots when there is more than one notice. onCreateView builds the views, then
 * one fragment per notice for the ViewPager, then the dots, then the listeners. onPageSelected
 * keeps the selected dot, the shown title and the current notice in step with the page. Find more
 * opens that notice's detail screen and closes the pop-up. The host must be a MainActivity, which
 * is told about Find more and about every dismissal.
 */
package com.yd.mgstarpro.ui.modular.notice.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.activity.MainActivity;
import com.yd.mgstarpro.ui.adapter.MyPagerAdapter;
import com.yd.mgstarpro.ui.modular.notice.activity.AnnouncementDetailActivityWithNewCommitMemo;
import com.yd.mgstarpro.ui.modular.notice.beans.NoticeListBean;
import com.yd.mgstarpro.ui.modular.notice.fragment.AnnouncementPictureFragment;

import java.util.ArrayList;
import java.util.List;

public class AnnouncementPopupWindowDialog extends DialogFragment implements ViewPager.OnPageChangeListener {

    private ImageView mCloseIv;                                     //  关闭弹窗
    private TextView mTitleTv;                                      //  标题
    private TextView mFindMoreTv;                                   //  查看更多
    private ViewPager mPictureViewPager;                            //  banner
    private LinearLayout mLinearLayoutBottom;                       //  点
    /**
     * Only onPageSelected changes this after construction, so Find more always sends the notice on
     * the page the user last landed on.
     */
    private NoticeListBean mNoticeListBeanRightThisOne;             //  当前显示的公告内容
    private final List<NoticeListBean> mNoticeListBeans;            //  全部公告内容
    private List<AnnouncementPictureFragment> mAnnouncementPictureFragments;    //  viewpager的容器
    private int mNumOfDot = 0;                                      //  当前选中的点  默认0

    private final Activity mActivity;

    /**
     * The list must hold at least one notice, because get(0) throws on an empty list. The activity
     * must be a MainActivity, because the click and dismiss handlers cast it.
     */
    public AnnouncementPopupWindowDialog(Activity activity, List<NoticeListBean> noticeListBeans) {
        this.mActivity = activity;
        this.mNoticeListBeans = noticeListBeans;
        this.mNoticeListBeanRightThisOne = noticeListBeans.get(0);   //   默认先添加第一个
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: initView finds the pager and dot row that the next step fills, and
        // initListener attaches to views that must already exist.
        View v = inflater.inflate(R.layout.dialog_announcement_popup_window, container, false);
        initView(v);
        setBottomDotAndViewPager();
        initListener();
        return v;
    }

    /**
     * 设置点和banner
     */
    private void setBottomDotAndViewPager() {
        initFragment();
        // A limit equal to the page count keeps every notice's fragment alive: with 3 notices the
        // limit is 3, so no page is torn down while swiping.
        mPictureViewPager.setOffscreenPageLimit(mAnnouncementPictureFragments.size());
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getChildFragmentManager(), mAnnouncementPictureFragments);
        mPictureViewPager.setAdapter(myPagerAdapter);
        // A single notice gets no dots; only pages from two notices up show the row.
        if (mNoticeListBeans.size() > 1) initDot();
    }

    /**
     * 底部的点
     */
    private void initDot() {
        // Dot size and gap come from dimension resources, so each dot is a square of the same
        // side.
        int mWidthAndHeight = getResources().getDimensionPixelSize(R.dimen.spacing_2);
        int mLeftSpacing = getResources().getDimensionPixelSize(R.dimen.spacing_11);
        for (NoticeListBean NoticeListBean : mNoticeListBeans) {
            View view = new View(mActivity);
            view.setBackgroundResource(R.drawable.selector_tab_layout_new_face);
            // Every dot starts disabled and unselected. Later only its selected flag is toggled,
            // which the selector background uses to mark the current page.
            view.setEnabled(false);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mWidthAndHeight, mWidthAndHeight);
            // The first dot gets no left margin so the gaps fall only between dots. The test
            // compares object references, so any later entry that is the same object as the first
            // also gets no margin.
            if (NoticeListBean != mNoticeListBeans.get(0))
                layoutParams.leftMargin = mLeftSpacing;
            mLinearLayoutBottom.addView(view, layoutParams);
        }
        // Marks the first dot to match the pager's initial page, index 0.
        mLinearLayoutBottom.getChildAt(0).setSelected(true);
    }

    /**
     * 初始化viewpager
     */
    private void initFragment() {
        mAnnouncementPictureFragments = new ArrayList<>();
        for (NoticeListBean noticeListBean : mNoticeListBeans) {
            // Fragments are created in list order, so page index equals list index, which
            // onPageSelected relies on to look up the notice.
            mAnnouncementPictureFragments.add(new AnnouncementPictureFragment(noticeListBean, this));
        }
        mPictureViewPager.setOffscreenPageLimit(mNoticeListBeans.size());
    }


    private void initListener() {
        mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mPictureViewPager.addOnPageChangeListener(this);
        mFindMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) mActivity).setLoadNoticeFlag();
                Intent intent = new Intent(mActivity, AnnouncementDetailActivityWithNewCommitMemo.class);
                // The notice is passed as a Parcelable extra under the key "NoticeListBean"; the
                // detail screen gets a rebuilt copy, not this instance.
                intent.putExtra("NoticeListBean", mNoticeListBeanRightThisOne);
                startActivity(intent);
                dismiss();
            }
        });
    }

    private void initView(View v) {
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mCloseIv = (ImageView) v.findViewById(R.id.closeIv);
        mTitleTv = (TextView) v.findViewById(R.id.titleTv);
        mFindMoreTv = (TextView) v.findViewById(R.id.findMoreTv);
        mPictureViewPager = (ViewPager) v.findViewById(R.id.pictureViewPager);
        mLinearLayoutBottom = (LinearLayout) v.findViewById(R.id.linearLayoutBottom);
        // Shows the first notice's title before any page change has fired.
        mTitleTv.setText(mNoticeListBeanRightThisOne.getTitel());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        mLinearLayoutBottom.getChildAt(mNumOfDot).setSelected(false);
        mLinearLayoutBottom.getChildAt(position).setSelected(true);
        mNumOfDot = position;
        mNoticeListBeanRightThisOne = mNoticeListBeans.get(position);
        mTitleTv.setText(mNoticeListBeanRightThisOne.getTitel());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ((MainActivity) mActivity).setShowNoticeDialog();
        super.onDismiss(dialog);
    }
}

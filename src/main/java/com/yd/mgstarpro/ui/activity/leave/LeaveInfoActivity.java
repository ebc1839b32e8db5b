/*
 * Shows leave-approval pages in a ViewPager and keeps a RadioGroup of tabs in step with it.
 * onCreate reads an optional starting page from the intent, builds the fragment list from the
 * user's permissions and selects the starting tab. It then wires two listeners: swiping to a page
 * checks the matching radio button, and checking a button moves the pager. The toolbar action
 * opens the leave history screen, and the showPointIv methods show or hide three indicator images.
 */
package com.yd.mgstarpro.ui.activity.leave;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.activity.LeaveRecordActivity;
import com.yd.mgstarpro.ui.adapter.MyPagerAdapter;
import com.yd.mgstarpro.ui.fragment.leave.CaptainLeaveFragment;
import com.yd.mgstarpro.ui.fragment.leave.MemberLeabeFragment;
import com.yd.mgstarpro.ui.fragment.leave.MemberLeabeOffFragment;
import com.yd.mgstarpro.util.SysRoleUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 请假审批
 */
@ContentView(R.layout.activity_leave_info)
public class LeaveInfoActivity extends BaseActivity {
    @ViewInject(R.id.rg)
    private RadioGroup rg;
    @ViewInject(R.id.rgFl)
    private FrameLayout rgFl;
    @ViewInject(R.id.pointIv1)
    private ImageView pointIv1;
    @ViewInject(R.id.pointIv2)
    private ImageView pointIv2;
    @ViewInject(R.id.pointIv3)
    private ImageView pointIv3;
    @ViewInject(R.id.fragmentVp)
    private ViewPager fragmentVp;

    private MyPagerAdapter myPagerAdapter;  //页面适配器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to the first page when the intent, its extras or the pageIndex key are missing.
        int pageIndex = 0;
        if (getIntent() != null && getIntent().getExtras() != null)
            pageIndex = getIntent().getExtras().getInt("pageIndex", 0);
        setResult(RESULT_OK);
        setTitle("请假审批");
        setToolsTvEnabled(true);
        setToolsTvText("请销假历史");
        setToolsTvOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animStartActivity(new Intent(LeaveInfoActivity.this, LeaveRecordActivity.class));
            }
        });
        List<Fragment> fragmentList = new ArrayList<>();    //Fragment队列
        fragmentList.add(new CaptainLeaveFragment());   //队长请假Fragment对象
        // The captain page is always present. The two member pages are added only when the user
        // holds either permission code, which gives three pages. Otherwise there is a single page
        // and the tab bar is hidden.
        if (SysRoleUtil.isJurisdiction(this, "mg-2-3-2") || SysRoleUtil.isJurisdiction(this, "mg-2-3-3")) {
            fragmentList.add(new MemberLeabeFragment());    //队员请假Fragment对象
            fragmentList.add(new MemberLeabeOffFragment()); //队员销假Fragment对象
            rgFl.setVisibility(View.VISIBLE);
        } else {
            rgFl.setVisibility(View.GONE);
        }
        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList);
        // With at most three pages, a limit of 3 keeps every page alive off screen, so switching
        // tabs does not rebuild them.
        fragmentVp.setOffscreenPageLimit(3);
        fragmentVp.setAdapter(myPagerAdapter);  //设置页面适配器对象
        // An index past the last page, such as 1 or 2 when only the captain page exists, falls
        // back to page 0. A negative index passes this test and reaches the default arm, which
        // checks the first tab.
        if (pageIndex < fragmentList.size()) {
            fragmentVp.setCurrentItem(pageIndex);
            // This initial check happens before the RadioGroup listener is registered, so it does
            // not call setCurrentItem a second time.
            switch (pageIndex) {
                default:
                    rg.check(R.id.rb1);
                    break;
                case 1:
                    rg.check(R.id.rb2);
                    break;
                case 2:
                    rg.check(R.id.rb3);
                    break;
            }
        } else {
            fragmentVp.setCurrentItem(0);
            rg.check(R.id.rb1);
        }
        //viewPager改变监听事件
        fragmentVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {  //页面切换后
                // Maps the page position to its radio button. When this changes the checked
                // button, the RadioGroup listener below runs and asks for the page already shown.
                switch (position) {
                    case 0:
                        rg.check(R.id.rb1);
                        break;
                    case 1:
                        rg.check(R.id.rb2);
                        break;
                    case 2:
                        rg.check(R.id.rb3);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        //RadioGroup改变监听事件
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Maps each radio button id back to its page position, the inverse of
                // onPageSelected.
                switch (i) {
                    case R.id.rb1:
                        fragmentVp.setCurrentItem(0);
                        break;
                    case R.id.rb2:
                        fragmentVp.setCurrentItem(1);
                        break;
                    case R.id.rb3:
                        fragmentVp.setCurrentItem(2);
                        break;
                }
            }
        });
    }

    public void showPointIv1(boolean show) {
        // INVISIBLE rather than GONE keeps the image's space in the layout, so the views around it
        // do not move.
        if (show)
            pointIv1.setVisibility(View.VISIBLE);
        else
            pointIv1.setVisibility(View.INVISIBLE);
    }

    public void showPointIv2(boolean show) {
        if (show)
            pointIv2.setVisibility(View.VISIBLE);
        else
            pointIv2.setVisibility(View.INVISIBLE);
    }

    public void showPointIv3(boolean show) {
        if (show)
            pointIv3.setVisibility(View.VISIBLE);
        else
            pointIv3.setVisibility(View.INVISIBLE);
    }
}

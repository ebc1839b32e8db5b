/*
 * Hosts four cashier payment pages in a ViewPager, kept in step with a scrollable row of
 * radio-button tabs. Three list pages are created with status codes "3", "5" and "20", and a
 * fourth page shows merged payments. Selecting a page checks its radio button, and checking a
 * button moves the pager, scrolls the tab row and, for the second and third pages, pushes the
 * current date into the list. The toolbar merge button is enabled only on the second page. It
 * opens MergePaymentActivity with that page's selected time, and an OK result refreshes the merge
 * page.
 */
package com.yd.mgstarpro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.adapter.MyPagerAdapter;
import com.yd.mgstarpro.ui.fragment.CashierPaymentListFragment;
import com.yd.mgstarpro.ui.fragment.CashierPaymentMergeListFragment;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnSingleClickListener;

import java.util.ArrayList;
import java.util.Calendar;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_cashier_payment) // 出纳 - 收付款
public class CashierPaymentActivity extends BaseActivity {

    /**
     * Only this request code combined with RESULT_OK refreshes the merge page in onActivityResult.
     */
    private final int REQUEST_CODE_MERGE_PAYMENT = 1288; // 打开合并付款界面的请求码

    @ViewInject(R.id.hsv)
    private HorizontalScrollView hsv;
    @ViewInject(R.id.rg)
    private RadioGroup rg;
    @ViewInject(R.id.rb1)
    private RadioButton rb1;
    @ViewInject(R.id.rb2)
    private RadioButton rb2;
    @ViewInject(R.id.rb3)
    private RadioButton rb3;
    @ViewInject(R.id.rb4)
    private RadioButton rb4;
    @ViewInject(R.id.pointIv1)
    private ImageView pointIv1;
    @ViewInject(R.id.pointIv2)
    private ImageView pointIv2;
    @ViewInject(R.id.fragmentVp)
    private ViewPager fragmentVp;
    private MyPagerAdapter myPagerAdapter;
    private CashierPaymentListFragment cplf2;
    private CashierPaymentListFragment cplf3;
    private CashierPaymentMergeListFragment cpmlf;
    private Calendar nowCal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the result up front means the opening screen receives RESULT_OK however this
        // screen is closed.
        setResult(RESULT_OK);
        setTitle("出纳收付款");
        setToolsTvText("开始合并");
        setToolsTvOnClick(new OnSingleClickListener() {
            @Override
            public void onClick(View view, long l) {
                Intent intent = new Intent(CashierPaymentActivity.this, MergePaymentActivity.class);
                // The merge screen starts from the time selected in the status "5" list.
                intent.putExtra("selTime", cplf2.getSelTime());
                animStartActivityForResult(intent, REQUEST_CODE_MERGE_PAYMENT);
            }
        });

        nowCal = Calendar.getInstance();
        ArrayList<Fragment> data = new ArrayList<>();

        CashierPaymentListFragment cplf1 = new CashierPaymentListFragment();
        cplf1.setStatus("3");

        cplf2 = new CashierPaymentListFragment();
        cplf2.setStatus("5");

        cplf3 = new CashierPaymentListFragment();
        cplf3.setStatus("20");

        cpmlf = new CashierPaymentMergeListFragment();

        data.add(cplf1);
        data.add(cplf2);
        data.add(cplf3);
        data.add(cpmlf);

        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), data);
        // With four pages, a limit of 4 keeps every page's fragment alive instead of recreating it
        // when the user swipes away.
        fragmentVp.setOffscreenPageLimit(4);
        fragmentVp.setAdapter(myPagerAdapter);
        fragmentVp.setCurrentItem(0);
        // Page 0 is shown first, so the merge button starts disabled, matching the rule in
        // onPageSelected.
        setToolsTvEnabled(false);

        // This runs before the checked-change listener is registered below, so the initial check
        // neither scrolls the tabs nor sets a date.
        rg.check(R.id.rb1); // 开始的时候选中第一个RadioButton
        hsv.setSmoothScrollingEnabled(true);

        fragmentVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                AppUtil.hideSoftInput(CashierPaymentActivity.this, hsv);
                // Only index 1, the status "5" list, can start a merge.
                if (i == 1) {
                    setToolsTvEnabled(true);
                } else {
                    setToolsTvEnabled(false);
                }
                // Checking a button fires the checked-change listener. On a swipe, that listener
                // calls setCurrentItem for the page already shown, then scrolls the tab row and,
                // for pages 1 and 2, sets the date.
                switch (i) {
                    case 0:
                        rg.check(R.id.rb1);
                        break;
                    case 1:
                        rg.check(R.id.rb2);
                        break;
                    case 2:
                        rg.check(R.id.rb3);
                        break;
                    case 3:
                        rg.check(R.id.rb4);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        rg.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb1:
                    fragmentVp.setCurrentItem(0);
                    hsv.smoothScrollTo(rb1.getLeft(), 0);
                    break;
                case R.id.rb2:
                    fragmentVp.setCurrentItem(1);
                    hsv.smoothScrollTo(rb2.getLeft(), 0);
                    // nowCal starts as the time this screen was created and can be replaced by
                    // refreshNowCal. Each selection of the tab passes that same object.
                    cplf2.setSelTime(nowCal);
                    break;
                case R.id.rb3:
                    fragmentVp.setCurrentItem(2);
                    hsv.smoothScrollTo(rb3.getLeft(), 0);
                    cplf3.setSelTime(nowCal);
                    break;
                case R.id.rb4:
                    fragmentVp.setCurrentItem(3);
                    hsv.smoothScrollTo(rb4.getLeft(), 0);
                    break;
            }
        });
    }

    /**
     * INVISIBLE hides the marker but keeps its space, so the tab row does not shift.
     */
    public void showPointIv1(boolean isVisibility) {
        if (isVisibility) {
            pointIv1.setVisibility(View.VISIBLE);
        } else {
            pointIv1.setVisibility(View.INVISIBLE);
        }
    }

    public void showPointIv2(boolean isVisibility) {
        if (isVisibility) {
            pointIv2.setVisibility(View.VISIBLE);
        } else {
            pointIv2.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 更新当前日期对象值
     */
    public void refreshNowCal(Calendar nowCal) {
        // Stores the caller's Calendar itself rather than a copy, and later tab selections hand it
        // to the lists.
        this.nowCal = nowCal;
    }

    /**
     * 刷新出纳付款列表
     */
    public void refreshFragmentData() {
        // Only the status "5" and "20" lists are reloaded. The status "3" list and the merge page
        // are left as they are.
        cplf2.refreshData();
        cplf3.refreshData();
    }

    /**
     * 打开其他Activity然后返回回来的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_MERGE_PAYMENT && resultCode == RESULT_OK) {
            // A merge that completed adds entries that only the merge page shows, so only that
            // page is reloaded.
            cpmlf.refreshData();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}

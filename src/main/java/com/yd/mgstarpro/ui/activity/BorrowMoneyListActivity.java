/*
 * Builds a tabbed screen for borrowing records: four BorrowMoneyListFragment pages in a ViewPager,
 * each given its own status string, with a RadioGroup inside a horizontal scroll view as the tab
 * strip. Swiping a page checks the matching radio button, and checking a button switches the page
 * and scrolls the strip to that button. The feedback between the two listeners stops because each
 * call targets a page or button that is already current. The public methods let fragments toggle
 * each tab's dot and let callers reload the second page.
 */
package com.yd.mgstarpro.ui.activity;

import android.app.Activity;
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
import com.yd.mgstarpro.ui.fragment.BorrowMoneyListFragment;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_borrow_money_list)
public class BorrowMoneyListActivity extends BaseActivity {

    @ViewInject(R.id.pointIv1)
    private ImageView pointIv1;
    @ViewInject(R.id.pointIv2)
    private ImageView pointIv2;
    @ViewInject(R.id.pointIv3)
    private ImageView pointIv3;
    @ViewInject(R.id.pointIv4)
    private ImageView pointIv4;
    @ViewInject(R.id.fragmentVp)
    private ViewPager fragmentVp;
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
    @ViewInject(R.id.hsv)
    private HorizontalScrollView hsv;
    private MyPagerAdapter myPagerAdapter;
    /**
     * Kept as a field, unlike the other three pages, so refreshErif2 can reach it.
     */
    private BorrowMoneyListFragment bmlf2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting OK at creation means the caller gets RESULT_OK however this screen is closed,
        // unless something changes the result later.
        setResult(Activity.RESULT_OK);
        setTitle("借支查询");
        ArrayList<Fragment> fragments = new ArrayList<>();
        BorrowMoneyListFragment bmlf = new BorrowMoneyListFragment();
        // The status strings "0", "1", "2" and "20" go to pages 0 to 3, in the same order as rb1
        // to rb4.
        bmlf.setStatus("0");
        bmlf2 = new BorrowMoneyListFragment();
        bmlf2.setStatus("1");
        BorrowMoneyListFragment bmlf3 = new BorrowMoneyListFragment();
        bmlf3.setStatus("2");
        BorrowMoneyListFragment bmlf4 = new BorrowMoneyListFragment();
        bmlf4.setStatus("20");
        fragments.add(bmlf);
        fragments.add(bmlf2);
        fragments.add(bmlf3);
        fragments.add(bmlf4);
        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragments);
        // A limit of 4 is at least the three pages beside any selected one, so all four fragments
        // stay alive and keep the data they loaded.
        fragmentVp.setOffscreenPageLimit(4);
        fragmentVp.setAdapter(myPagerAdapter);
        fragmentVp.setCurrentItem(0);
        // The button is checked before the change listener is registered, so this first check does
        // not trigger a page switch or a scroll.
        rg.check(R.id.rb1);
        hsv.setSmoothScrollingEnabled(true);
        fragmentVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Maps the page index to its tab, e.g. 2 checks rb3; with four pages the default
                // branch is never reached.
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
                    case 3:
                        rg.check(R.id.rb4);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb1:
                        fragmentVp.setCurrentItem(0);
                        // Scrolling to the button's left edge moves the selected tab to the start
                        // of the strip when the strip is wider than the screen.
                        hsv.smoothScrollTo(rb1.getLeft(), 0);
                        break;
                    case R.id.rb2:
                        fragmentVp.setCurrentItem(1);
                        hsv.smoothScrollTo(rb2.getLeft(), 0);
                        break;
                    case R.id.rb3:
                        fragmentVp.setCurrentItem(2);
                        hsv.smoothScrollTo(rb3.getLeft(), 0);
                        break;
                    case R.id.rb4:
                        fragmentVp.setCurrentItem(3);
                        hsv.smoothScrollTo(rb4.getLeft(), 0);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public void showPointIv1(boolean f) {
        if (f) {
            pointIv1.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the dot's space, so the tab row does not shift when
            // the dot is toggled.
            pointIv1.setVisibility(View.INVISIBLE);
        }
    }

    public void showPointIv2(boolean f) {
        if (f) {
            pointIv2.setVisibility(View.VISIBLE);
        } else {
            pointIv2.setVisibility(View.INVISIBLE);
        }
    }

    public void showPointIv3(boolean f) {
        if (f) {
            pointIv3.setVisibility(View.VISIBLE);
        } else {
            pointIv3.setVisibility(View.INVISIBLE);
        }
    }

    public void showPointIv4(boolean f) {
        if (f) {
            pointIv4.setVisibility(View.VISIBLE);
        } else {
            pointIv4.setVisibility(View.INVISIBLE);
        }
    }

    public void refreshErif2() {
        // The page is reset to 1 first, so the reload starts again from the first page of the
        // second tab.
        bmlf2.setPage(1);
        bmlf2.commonLoadData();
    }
}

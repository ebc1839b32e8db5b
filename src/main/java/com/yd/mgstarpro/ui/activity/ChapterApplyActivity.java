/*
 * Shows three lists of applications in a swipeable pager that is kept in step with a row of radio
 * tabs, and opens the add screen from the toolbar button. Pages 0, 1 and 2 hold fragments for
 * statuses "1", "3" and "4", and they are tied to rb1, rb2 and rb3 and to the dots pointIv1 to
 * pointIv3. When the add screen comes back with RESULT_OK under request code 2018, only the status
 * "1" fragment is sent back to page 1 and reloaded.
 */
package com.yd.mgstarpro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.adapter.MyPagerAdapter;
import com.yd.mgstarpro.ui.fragment.ChapterApplyItemFragment;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 用章申请 页面: hosts ChapterApplyItemFragment for statuses "1", "3" and "4", with a dot on each tab
 * that the fragment shows or hides.
 */
@ContentView(R.layout.activity_chapter_apply)
public class ChapterApplyActivity extends BaseActivity {

    @ViewInject(R.id.fragmentVp)
    private ViewPager fragmentVp;

    private MyPagerAdapter myPagerAdapter;

    @ViewInject(R.id.rg)
    private RadioGroup rg;

    @ViewInject(R.id.pointIv1)
    private ImageView pointIv1;
    @ViewInject(R.id.pointIv2)
    private ImageView pointIv2;
    @ViewInject(R.id.pointIv3)
    private ImageView pointIv3;

    /**
     * Kept as a field because onActivityResult reloads this list; the other two fragments can only
     * be reached through the adapter.
     */
    private ChapterApplyItemFragment caif1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the user does anything, so the screen that opened this one gets RESULT_OK
        // from the start.
        setResult(RESULT_OK);
        setTitle("用章申请");
        setToolsTvEnabled(true);
        setToolsTvText("添加用章申请");
        setToolsTvOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChapterApplyActivity.this, ChapterApplyAddActivity.class);
                // 2018 is the code onActivityResult checks before it reloads the first list.
                animStartActivityForResult(intent, 2018);
            }
        });

        // List order is page order: index 0 is status "1", index 1 is "3" and index 2 is "4",
        // matching rb1, rb2 and rb3 below.
        ArrayList<Fragment> fs = new ArrayList<>();
        caif1 = new ChapterApplyItemFragment();
        caif1.setStatus("1");
        fs.add(caif1);
        ChapterApplyItemFragment caif3 = new ChapterApplyItemFragment();
        caif3.setStatus("3");
        fs.add(caif3);
        ChapterApplyItemFragment caif4 = new ChapterApplyItemFragment();
        caif4.setStatus("4");
        fs.add(caif4);
        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fs);
        // The limit equals the page count, so all three fragments stay alive. caif1 can then be
        // reloaded even while another tab is shown.
        fragmentVp.setOffscreenPageLimit(fs.size());
        fragmentVp.setAdapter(myPagerAdapter);
        fragmentVp.setCurrentItem(0);
        // Checked before the radio listener is attached further down, so this first check does not
        // call setCurrentItem.
        rg.check(R.id.rb1);

        // A swipe moves the radio check. The radio listener then calls setCurrentItem for the page
        // already shown, which selects nothing new, so the two listeners do not loop.
        fragmentVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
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

        // A tap on a tab moves the pager. The page listener then checks the same button again, and
        // checking the button that is already checked fires no callback.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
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

    /**
     * INVISIBLE rather than GONE, so the dot keeps its space in the layout when hidden.
     */
    public void showPointIv1(boolean b) {
        if (b) {
            pointIv1.setVisibility(View.VISIBLE);
        } else {
            pointIv1.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same rule as showPointIv1, for the second tab's dot.
     */
    public void showPointIv2(boolean b) {
        if (b) {
            pointIv2.setVisibility(View.VISIBLE);
        } else {
            pointIv2.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same rule, for the third tab's dot.
     */
    public void showPointIv3(boolean b) {
        if (b) {
            pointIv3.setVisibility(View.VISIBLE);
        } else {
            pointIv3.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled add leaves every list as it is, and any other request code is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2018:
                    // Going back to page 1 first makes commonLoadData start from the beginning of
                    // the list instead of the page last reached. Only the status "1" list is
                    // refreshed.
                    caif1.setPage(1);
                    caif1.commonLoadData();
                    break;
            }
        }
    }
}

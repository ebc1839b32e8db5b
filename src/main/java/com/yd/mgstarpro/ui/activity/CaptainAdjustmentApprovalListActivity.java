/*
 * Shows three approval lists in a ViewPager, each a CaptainAdjustmentApprovalListFragment built
 * with "1", "2" or "20". A RadioGroup of three buttons mirrors the pager: a swipe checks the
 * matching button, and a checked button moves the pager. Each button enlarges its text while
 * checked. refreshFragmentData reloads the second and third lists, which are the only fragments
 * kept in fields.
 */
package com.yd.mgstarpro.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.adapter.MyPagerAdapter;
import com.yd.mgstarpro.ui.fragment.CaptainAdjustmentApprovalListFragment;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_captain_adjustment_approval_list)
public class CaptainAdjustmentApprovalListActivity extends BaseActivity {
    @ViewInject(R.id.fragmentVp)
    private ViewPager fragmentVp;

    @ViewInject(R.id.rg)
    private RadioGroup rg;

    private MyPagerAdapter myPagerAdapter;
    private int textSize;
    private int textSizeSel;
    /**
     * Kept so refreshFragmentData can reach the second and third pages; the first fragment is not
     * stored.
     */
    private CaptainAdjustmentApprovalListFragment caaf2;
    private CaptainAdjustmentApprovalListFragment caaf3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        // Set before anything else, so the caller receives RESULT_OK however this screen is
        // closed.
        setResult(Activity.RESULT_OK);
        setTitle("队长变动审批");
        // These are pixel values, applied later with COMPLEX_UNIT_PX so they are not scaled a
        // second time.
        textSize = getResources().getDimensionPixelSize(R.dimen.text_size_dpi_m);
        textSizeSel = getResources().getDimensionPixelSize(R.dimen.text_size_dpi_h);
        ArrayList<Fragment> list = new ArrayList<>();
        list.add(new CaptainAdjustmentApprovalListFragment("1"));
        list.add(caaf2 = new CaptainAdjustmentApprovalListFragment("2"));
        list.add(caaf3 = new CaptainAdjustmentApprovalListFragment("20"));
        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), list);

        // With a limit of 3, all three fragments stay attached, so the fragments that
        // refreshFragmentData updates stay alive while other tabs are shown.
        fragmentVp.setOffscreenPageLimit(3);
        fragmentVp.setAdapter(myPagerAdapter);
        fragmentVp.setCurrentItem(0);

        // Matches the initial page 0, and runs before the group listener below is attached, so it
        // does not trigger setCurrentItem.
        rg.check(R.id.rb1);

        fragmentVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page to button, while the group listener maps button to page. Setting a state
                // that is already current makes no further change, so the two listeners do not
                // loop.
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
     * xUtils binds this listener to rb1 itself, separate from the group listener, so text size
     * tracks the checked state. Unchecking shrinks the old button and checking enlarges the new
     * one.
     */
    @Event(value = R.id.rb1, type = CompoundButton.OnCheckedChangeListener.class)
    private void rb1CheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked)
            setRbTextSize(buttonView, textSizeSel);
        else
            setRbTextSize(buttonView, textSize);
    }

    @Event(value = R.id.rb2, type = CompoundButton.OnCheckedChangeListener.class)
    private void rb2CheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked)
            setRbTextSize(buttonView, textSizeSel);
        else
            setRbTextSize(buttonView, textSize);
    }

    @Event(value = R.id.rb3, type = CompoundButton.OnCheckedChangeListener.class)
    private void rb3CheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked)
            setRbTextSize(buttonView, textSizeSel);
        else
            setRbTextSize(buttonView, textSize);
    }

    private void setRbTextSize(CompoundButton view, int textSize) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    /**
     * Requires initView to have run so both fields are set; the first tab is not refreshed.
     */
    public void refreshFragmentData() {
        caaf2.refreshData();
        caaf3.refreshData();
    }
}

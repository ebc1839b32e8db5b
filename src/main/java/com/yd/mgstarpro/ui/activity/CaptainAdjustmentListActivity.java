/*
 * Hosts three CaptainAdjustmentApplyFragment pages in a ViewPager, built with the keys "1", "2"
 * and "20", with a RadioGroup kept in step with the pager both ways. The checked radio button's
 * text, plus tv2 or tv3 for the second and third buttons, switches to the larger size. The toolbar
 * button opens CaptainAdjustmentActivity for a result under request code 2018. An OK result for
 * that code reloads the first page. Other code can toggle the dot images and refresh the last two
 * pages.
 */
package com.yd.mgstarpro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.adapter.MyPagerAdapter;
import com.yd.mgstarpro.ui.fragment.CaptainAdjustmentApplyFragment;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnSingleClickListener;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_captain_adjustment_list)
public class CaptainAdjustmentListActivity extends BaseActivity {

    private CaptainAdjustmentApplyFragment caaf1;
    private CaptainAdjustmentApplyFragment caaf2;
    private CaptainAdjustmentApplyFragment caaf3;


    @ViewInject(R.id.rg)
    private RadioGroup rg;

    @ViewInject(R.id.tv2)
    private TextView tv2;

    @ViewInject(R.id.tv3)
    private TextView tv3;

    @ViewInject(R.id.pointIv2)
    private ImageView pointIv2;

    @ViewInject(R.id.pointIv3)
    private ImageView pointIv3;

    @ViewInject(R.id.fragmentVp)
    private ViewPager fragmentVp;

    private int textSize;
    private int textSizeSel;

    private MyPagerAdapter myPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // RESULT_OK is set up front, so the opener receives OK however the user leaves this
        // screen.
        setResult(RESULT_OK);
        setTitle("队长变动");
        setToolsTvEnabled(true);
        setToolsTvText("申请队长变动");
        setToolsTvOnClick(new OnSingleClickListener() {
            @Override
            public void onClick(View v, long lastClickTime) {
                Intent intent = new Intent(CaptainAdjustmentListActivity.this, CaptainAdjustmentActivity.class);
                // Request code 2018 must match the case in onActivityResult, or the first page is
                // not reloaded after a new application.
                animStartActivityForResult(intent, 2018);
            }
        });


        // Both sizes are in pixels and are applied with COMPLEX_UNIT_PX in setRbTextSize, so they
        // are not scaled a second time.
        textSize = getResources().getDimensionPixelSize(R.dimen.text_size_dpi_m);
        textSizeSel = getResources().getDimensionPixelSize(R.dimen.text_size_dpi_h);

        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        //我的申请
        caaf1 = new CaptainAdjustmentApplyFragment("1");
        fragments.add(caaf1);
        //待审批
        caaf2 = new CaptainAdjustmentApplyFragment("2");
        fragments.add(caaf2);
        //变动完成
        caaf3 = new CaptainAdjustmentApplyFragment("20");
        fragments.add(caaf3);

        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragments);
        // A limit of 3 with three pages keeps every page alive, so none is destroyed while swiping
        // between them.
        fragmentVp.setOffscreenPageLimit(3);
        fragmentVp.setAdapter(myPagerAdapter);
        fragmentVp.setCurrentItem(0);
        rg.check(R.id.rb1);
        // This listener and the RadioGroup listener below drive each other. The loop settles
        // because ViewPager ignores a move to the page it already shows, and RadioGroup ignores a
        // check of the button already checked.
        fragmentVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The soft keyboard is hidden on every page change, whether it came from a swipe
                // or a radio tap.
                AppUtil.hideSoftInput(CaptainAdjustmentListActivity.this, rg);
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
                // Radio ids map to page indexes 0 to 2 in the order the fragments were added.
                // Adding a page needs a matching case here and in onPageSelected.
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

    @Event(value = R.id.rb1, type = CompoundButton.OnCheckedChangeListener.class)
    private void rb1CheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            setRbTextSize(buttonView, null, textSizeSel);
        } else {
            setRbTextSize(buttonView, null, textSize);
        }
    }

    @Event(value = R.id.rb2, type = CompoundButton.OnCheckedChangeListener.class)
    private void rb2CheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            setRbTextSize(buttonView, tv2, textSizeSel);
        } else {
            setRbTextSize(buttonView, tv2, textSize);
        }
    }

    @Event(value = R.id.rb3, type = CompoundButton.OnCheckedChangeListener.class)
    private void rb3CheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            setRbTextSize(buttonView, tv3, textSizeSel);
        } else {
            setRbTextSize(buttonView, tv3, textSize);
        }
    }

    /**
     * tv may be null because the first button has no companion text view. Both views take the same
     * pixel size.
     */
    private void setRbTextSize(CompoundButton buttonView, TextView tv, int textSize) {
        buttonView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        if (null != tv) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }


    /**
     * INVISIBLE rather than GONE keeps the dot's space, so hiding it does not shift the tab
     * layout.
     */
    public void setPointIv2Vis(boolean visible) {
        pointIv2.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setPointIv3Vis(boolean visible) {
        pointIv3.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 刷新后两个页面的数据
     */
    public void refreshFragmentData() {
        // Only the second and third pages are refreshed here. The first page reloads through
        // onActivityResult instead.
        caaf2.refreshData();
        caaf3.refreshData();
    }

    /**
     * 刷新页面
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than OK, and any request code other than 2018, are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2018:
                    caaf1.refreshData();
                    break;
                default:
                    break;
            }
        }
    }
}

/*
 * Hosts two pages of ChapterUseListFragment in a ViewPager, one built with status "3" (pending)
 * and one with "5" (approved), and keeps the top RadioGroup and the pager in step. Selecting a tab
 * moves the pager, and swiping checks the matching button. Other code can toggle the two badge
 * dots and ask only the approved page to reload through the public methods.
 */
package com.yd.mgstarpro.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.adapter.MyPagerAdapter;
import com.yd.mgstarpro.ui.fragment.ChapterUseListFragment;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 证章使用
 */

@ContentView(R.layout.activity_chapter_use)
public class ChapterUseActivity extends BaseActivity {

    @ViewInject(R.id.rg)
    private RadioGroup rg;

    @ViewInject(R.id.pointIv1)
    private ImageView pointIv1;

    @ViewInject(R.id.pointIv2)
    private ImageView pointIv2;

    @ViewInject(R.id.fragmentVp)
    private ViewPager fragmentVp;
    private MyPagerAdapter myPagerAdapter;

    /**
     * Kept as a field so refreshFragmentData can reach the approved page; the pending page is not
     * kept.
     */
    private ChapterUseListFragment listFragment2;// 已获批


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK);
        setTitle("证章使用");

        // 初始化列表
        ArrayList fragments = new ArrayList<>();
        ChapterUseListFragment listFragment1 = new ChapterUseListFragment();
        listFragment1.setStatus("3");// 待审批
        listFragment2 = new ChapterUseListFragment();
        listFragment2.setStatus("5");// 已获批
        fragments.add(listFragment1);
        fragments.add(listFragment2);


        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragments);
        // A limit of 2 covers both pages, so neither fragment is destroyed when the other is
        // shown.
        fragmentVp.setOffscreenPageLimit(2);
        fragmentVp.setAdapter(myPagerAdapter);
        fragmentVp.setCurrentItem(0);// 默认加载待审批
        // Checked before the listener is attached, so this initial check causes no page change.
        rg.check(R.id.rb1);

        fragmentVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                switch (position){
                    case 0:
                        // This check fires the tab listener, which sets the same item again, so
                        // the loop stops after one extra call.
                        rg.check(R.id.rb1);// 待审批
                        break;
                    case 1:
                        rg.check(R.id.rb2);// 已获批
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        //顶部选项卡的监听
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb1://待审批
                        fragmentVp.setCurrentItem(0);
                        break;
                    case R.id.rb2://已获批
                        fragmentVp.setCurrentItem(1);
                        break;
                }
            }
        });
    }

    /**
     * 设置审批点1
     * @param isShow 是否显示
     */
    public void showPointIv1(boolean isShow) {
        if(isShow) {
            pointIv1.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE instead of GONE keeps the tab layout from shifting when the dot hides.
            pointIv1.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置审批点2
     * @param isShow 是否显示
     */
    public void showPointIv2(boolean isShow) {
        if(isShow) {
            pointIv2.setVisibility(View.VISIBLE);
        } else {
            pointIv2.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 刷新【已获批】的数据
     */
    public void refreshFragmentData() {
        // Only the approved page is reloaded; the pending list is left as it is.
        listFragment2.refreshData();
    }

}

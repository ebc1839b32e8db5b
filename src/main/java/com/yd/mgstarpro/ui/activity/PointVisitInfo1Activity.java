/*
 * Shows visit records for one point in two swipeable pages, each a PointVisitInfo1Fragment given
 * the point and a visit-type code. The visitType extra picks the radio labels and the codes: "11"
 * gives pages for "12" then "11", and any other value gives "20" then "21". The radio group and
 * the ViewPager are kept in step both ways, with rb1 matching page 0 and rb2 matching page 1.
 */
package com.yd.mgstarpro.ui.activity;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.beans.PointItem;
import com.yd.mgstarpro.ui.adapter.MyPagerAdapter;
import com.yd.mgstarpro.ui.fragment.PointVisitInfo1Fragment;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_point_visit_info1)
public class PointVisitInfo1Activity extends BaseActivity {
    @ViewInject(R.id.rg)
    private RadioGroup rg;
    @ViewInject(R.id.rb1)
    private RadioButton rb1;
    @ViewInject(R.id.rb2)
    private RadioButton rb2;
    @ViewInject(R.id.fragmentVp)
    private ViewPager fragmentVp;
    private PointItem pointItem;
    private String visitType;
    private MyPagerAdapter myPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pointItem = getIntent().getExtras().getParcelable("PointItem");
        visitType = getIntent().getExtras().getString("visitType");
        setTitle("拜访记录-" + pointItem.getPointName());

        // Each fragment gets its point and code before it is added, so every page already knows
        // its data when the adapter shows it.
        ArrayList fragments = new ArrayList<>();
        PointVisitInfo1Fragment fragment0 = new PointVisitInfo1Fragment();
        PointVisitInfo1Fragment fragment1 = new PointVisitInfo1Fragment();
        if ("11".equals(visitType)) {
            rb1.setText("运营总监");
            rb2.setText("区域经理");
            fragment0.setDatas(pointItem, "12");
            fragment1.setDatas(pointItem, "11");
        } else {
            rb1.setText("客服总监");
            rb2.setText("客服经理");
            fragment0.setDatas(pointItem, "20");
            fragment1.setDatas(pointItem, "21");
        }
        fragments.add(fragment0);
        fragments.add(fragment1);

        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragments);
        fragmentVp.setOffscreenPageLimit(3);
        fragmentVp.setAdapter(myPagerAdapter);
        // Page 0 is shown first, matching rb1.
        fragmentVp.setCurrentItem(0);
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
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * xUtils binds this to the radio group's checked-change listener; tapping a button moves the
     * pager to its page.
     */
    @Event(value = R.id.rg, type = RadioGroup.OnCheckedChangeListener.class)
    private void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb1:
                fragmentVp.setCurrentItem(0);
                break;
            case R.id.rb2:
                fragmentVp.setCurrentItem(1);
                break;
        }
    }
}

/*
 * Lets the user pick points for an event from two tabbed fragment pages and returns the picked
 * list to the caller. The event id and group come from the launching intent and are exposed
 * through public getters. The radio group and the ViewPager follow each other: a radio tap changes
 * the page, and a page change checks the matching radio, enlarges its text and, for the second
 * page, asks the brand fragment to load. setResultData puts the chosen list in the result under
 * EVENT_POINT_SEL_RESULT, sets RESULT_OK and closes the screen.
 */
package com.yd.mgstarpro.ui.modular.event_point.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.adapter.MyPagerAdapter;
import com.yd.mgstarpro.ui.modular.event_point.beans.BindPoint;
import com.yd.mgstarpro.ui.modular.event_point.fragment.EventBindPointBrandFragment;
import com.yd.mgstarpro.ui.modular.event_point.fragment.EventBindPointCompanyFragment;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_event_bind_point_sel)
public class EventBindPointSelActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra key under which setResultData stores the selected points.
     */
    public static final String EVENT_POINT_SEL_RESULT = "EVENT_POINT_SEL_RESULT";

    @ViewInject(R.id.rb1)
    private RadioButton rb1;
    @ViewInject(R.id.rb2)
    private RadioButton rb2;
    @ViewInject(R.id.fragmentVp)
    private ViewPager fragmentVp;
    @ViewInject(R.id.rg)
    private RadioGroup rg;

    /**
     * Pixel sizes read from dimension resources: _m for the unchecked radio text, _h for the
     * checked one.
     */
    private float text_size_dpi_m, text_size_dpi_h;

    private String event_id;
    private int event_group;

    private EventBindPointBrandFragment ebpbf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The launching intent must carry extras; getExtras() is called on its result with no null
        // check.
        event_id = getIntent().getExtras().getString("event_id");
        event_group = getIntent().getExtras().getInt("event_group");

        setTitle("选择驻点");

        text_size_dpi_m = getResources().getDimension(R.dimen.text_size_dpi_m);
        text_size_dpi_h = getResources().getDimension(R.dimen.text_size_dpi_h);

        init();
    }

    private void init() {

        ArrayList<Fragment> fragments = new ArrayList<>();

        EventBindPointCompanyFragment ebpcf = new EventBindPointCompanyFragment();
        fragments.add(ebpcf);

        ebpbf = new EventBindPointBrandFragment();
        fragments.add(ebpbf);

        final MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragments);
        // A limit of 3 exceeds the two pages, so both fragments stay alive when the user switches
        // tabs.
        fragmentVp.setOffscreenPageLimit(3);
        fragmentVp.setAdapter(myPagerAdapter);
        fragmentVp.setCurrentItem(0);
        rg.check(R.id.rb1);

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
                        // Called every time the second page is selected, not only the first time.
                        ebpbf.startLoadData();
                        break;
                }

                setRbTextSize();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        rb1.setOnClickListener(this);
        rb2.setOnClickListener(this);
    }

    /**
     * Puts both buttons back to the medium size, then enlarges whichever one is checked, so only
     * one label is ever large.
     */
    private void setRbTextSize() {
        rb1.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_m);
        rb2.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_m);
        if (rb1.isChecked())
            rb1.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_h);
        else if (rb2.isChecked())
            rb2.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_h);
    }

    public String getEvent_id() {
        return event_id;
    }

    public int getEvent_group() {
        return event_group;
    }

    /**
     * Moving the pager here fires onPageSelected, which then checks the radio and updates the text
     * sizes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb1:
                fragmentVp.setCurrentItem(0);
                break;
            case R.id.rb2:
                fragmentVp.setCurrentItem(1);
                break;
        }
    }

    public void setResultData(ArrayList<BindPoint> spList) {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(EVENT_POINT_SEL_RESULT, spList);
        setResult(Activity.RESULT_OK, intent);
        animFinish();
    }
}

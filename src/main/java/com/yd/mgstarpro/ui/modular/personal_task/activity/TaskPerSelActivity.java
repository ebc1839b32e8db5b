/*
 * Lets the user pick a task recipient from one of two pages, a company-based and a point-based
 * fragment, held in a ViewPager under a two-button RadioGroup. Swiping checks the matching radio
 * button and enlarges its text, while tapping a button moves the pager. setResultData packs the
 * chosen person into a TaskPerResult, returns it with RESULT_OK under TASK_PER_SEL_RESULT and
 * closes the screen.
 */
package com.yd.mgstarpro.ui.modular.personal_task.activity;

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
import com.yd.mgstarpro.ui.modular.personal_task.beans.TaskPerResult;
import com.yd.mgstarpro.ui.modular.personal_task.beans.TaskPerType;
import com.yd.mgstarpro.ui.modular.personal_task.fragment.TaskPerSelCompanyFragment;
import com.yd.mgstarpro.ui.modular.personal_task.fragment.TaskPerSelPointFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_task_per_sel)
public class TaskPerSelActivity extends BaseActivity implements View.OnClickListener{


    /**
     * Extra key under which setResultData stores the TaskPerResult for the caller to read back.
     */
    public static final String TASK_PER_SEL_RESULT="TASK_PER_SEL_RESULT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("任务接收人");

        // Both sizes are read before init because setRbTextSize uses them; getDimension returns
        // pixels, so they are applied with COMPLEX_UNIT_PX.
        text_size_dpi_m = getResources().getDimension(R.dimen.text_size_dpi_m);
        text_size_dpi_h = getResources().getDimension(R.dimen.text_size_dpi_h);

        init();
    }

    private float text_size_dpi_m;
    private float text_size_dpi_h;
    @ViewInject(R.id.rg)
    private RadioGroup rg;
    @ViewInject(R.id.rb1)
    private RadioButton rb1;
    @ViewInject(R.id.rb2)
    private RadioButton rb2;
    @ViewInject(R.id.fragmentVp)
    private ViewPager fragmentVp;

    private TaskPerSelPointFragment tppf;

    private void init() {
        List<Fragment> fragments=new ArrayList<>();
        fragments.add(new TaskPerSelCompanyFragment());
        // Page order matters: index 0 is the company fragment and index 1 the point fragment,
        // matching rb1 and rb2 in the switches below.
        fragments.add(tppf =new TaskPerSelPointFragment());

        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragments);
        // A limit of 3 exceeds the two pages, so neither fragment is torn down when it goes off
        // screen.
        fragmentVp.setOffscreenPageLimit(3);
        fragmentVp.setAdapter(myPagerAdapter);

        // This runs before the page listener is added, so setRbTextSize is not called here and the
        // initial text sizes come from the layout.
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
                        // rg.check does not fire the buttons' click listeners, so syncing from the
                        // pager cannot loop back into onClick.
                        rg.check(R.id.rb1);
                        break;
                    case 1:
                        rg.check(R.id.rb2);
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

    // 选中的标签使用较大字号
    private void setRbTextSize() {
        // Both buttons are reset to the medium size first, so only the checked one ends up with
        // the larger size.
        rb1.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_m);
        rb2.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_m);
        if (rb1.isChecked()) {
            rb1.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_h);
        } else if (rb2.isChecked()) {
            rb2.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_h);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb1:
                // Moving the pager fires onPageSelected, which checks the button and updates the
                // text sizes.
                fragmentVp.setCurrentItem(0);
                break;
            case R.id.rb2:
                fragmentVp.setCurrentItem(1);
                break;
        }
    }

    public void setResultData(TaskPerType type, String cardId, String trueName, String companyName, String pointName){
        Intent intent = new Intent();
        // The selection is wrapped in a single TaskPerResult so the caller gets type, card id,
        // name, company and point name from one extra.
        intent.putExtra(TASK_PER_SEL_RESULT, new TaskPerResult(type,cardId,trueName,companyName, pointName));
        setResult(RESULT_OK, intent);

        animFinish();
    }
}

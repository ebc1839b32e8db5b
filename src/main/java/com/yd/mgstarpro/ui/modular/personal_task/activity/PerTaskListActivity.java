/*
 * Shows every task of one person in a ViewPager of fragments, with radio-button tabs kept in step
 * with the pager. The launching intent supplies pageTag, cardId, name and company, which the
 * fragments can read back through the public getters. When pageTag is 1, only the pending fragment
 * is added and the tabs are hidden; otherwise there are three pages: pending, execution and
 * processed. Selecting a page by swipe or tap checks the matching radio button, refreshes that
 * page's fragment and enlarges the checked tab's text.
 */
package com.yd.mgstarpro.ui.modular.personal_task.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.adapter.MyPagerAdapter;
import com.yd.mgstarpro.ui.modular.personal_task.fragment.PerTaskListExecutionFragment;
import com.yd.mgstarpro.ui.modular.personal_task.fragment.PerTaskListPendingFragment;
import com.yd.mgstarpro.ui.modular.personal_task.fragment.PerTaskListProcessedFragment;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_per_task_list)
public class PerTaskListActivity extends BaseActivity implements View.OnClickListener{
    @ViewInject(R.id.nameTv)
    private TextView nameTv;
    @ViewInject(R.id.rg)
    private RadioGroup rg;
    @ViewInject(R.id.rb1)
    private RadioButton rb1;
    @ViewInject(R.id.rb2)
    private RadioButton rb2;
    @ViewInject(R.id.rb3)
    private RadioButton rb3;
    @ViewInject(R.id.fragmentVp)
    private ViewPager fragmentVp;

    private int pageTag;
    private String cardId;
    private String trueName;
    private String companyName;
    private PerTaskListPendingFragment ptlpf;
    private PerTaskListExecutionFragment ptlef;
    private PerTaskListProcessedFragment ptlpfProcessed;
    /**
     * Read once in pixels from dimension resources, so they are applied with COMPLEX_UNIT_PX.
     */
    private float text_size_dpi_m, text_size_dpi_h;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else, so the caller receives RESULT_OK whenever this screen closes.
        setResult(RESULT_OK);

        /*页面标识值，1表示只显示待处理任务*/
        pageTag = getIntent().getExtras().getInt("pageTag");
        cardId = getIntent().getExtras().getString("cardId");
        trueName = getIntent().getExtras().getString("trueName");
        companyName = getIntent().getExtras().getString("companyName");

        setTitle("ta的全部任务");

        text_size_dpi_m = getResources().getDimension(R.dimen.text_size_dpi_m);
        text_size_dpi_h = getResources().getDimension(R.dimen.text_size_dpi_h);

        init();
    }

    private void init(){
        nameTv.setText(trueName);
        // Builds the header line as "name (company)", for example "Li Lei (North Branch)".
        nameTv.append(" (");
        nameTv.append(companyName);
        nameTv.append(")");

        ArrayList<Fragment> fragments = new ArrayList<>();
        ptlpf = new PerTaskListPendingFragment();
        fragments.add(ptlpf);
        if (isPageTag()){
            setTitle("待处理");
            rg.setVisibility(View.GONE);
        }else{
            ptlef = new PerTaskListExecutionFragment();
            ptlpfProcessed = new PerTaskListProcessedFragment();

            fragments.add(ptlef);
            fragments.add(ptlpfProcessed);
        }

        MyPagerAdapter fPageAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragments);
        // A limit of 3 keeps all pages attached, so the fragment fields stay usable when
        // refreshData is called.
        fragmentVp.setOffscreenPageLimit(3);
        fragmentVp.setAdapter(fPageAdapter);

        fragmentVp.setCurrentItem(0);
        // The listener is added only after this, so no refresh or text-size change runs for the
        // initial page.
        rg.check(R.id.rb1);
        fragmentVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page indexes follow the order in which fragments were added: pending, execution,
                // processed.
                switch (i){
                    case 0:
                        rg.check(R.id.rb1);
                        ptlpf.refreshData();
                        break;
                    case 1:
                        rg.check(R.id.rb2);
                        ptlef.refreshData();
                        break;
                    case 2:
                        rg.check(R.id.rb3);
                        ptlpfProcessed.refreshData();
                        break;
                }
                setRbTextSize();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        rb1.setOnClickListener(this);
        rb2.setOnClickListener(this);
        rb3.setOnClickListener(this);
    }

    /**
     * All tabs are reset to the normal size first, then only the checked one is enlarged.
     */
    private void setRbTextSize(){
        rb1.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_m);
        rb2.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_m);
        rb3.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_m);
        if (rb1.isChecked()){
            rb1.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_h);
        }else if (rb2.isChecked()){
            rb2.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_h);
        }else if (rb3.isChecked()){
            rb3.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_h);
        }
    }

    @Override
    public void onClick(View view) {
        // A RadioButton is already checked when its click listener runs, so the sizes follow the
        // tapped tab; setCurrentItem then fires onPageSelected, which refreshes the fragment only
        // when the page actually changes.
        setRbTextSize();
        switch (view.getId()){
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

    public String getCardId(){
        return cardId;
    }

    public String getTrueName(){
        return trueName;
    }

    public String getCompanyName(){
        return companyName;
    }

    /**
     * True only for the pending-only mode described in onCreate.
     */
    public boolean isPageTag(){
        return pageTag == 1;
    }
}

/*
 * Hosts three filter fragments in a ViewPager and keeps a RadioGroup of three buttons in step with
 * it in both directions. Swiping selects a page, whose index checks rb1, rb2 or rb3; checking a
 * button moves the pager to the matching index. The order of the fragments list must therefore
 * match the button order.
 */
package com.yd.mgstarpro.ui.activity;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.adapter.MyPagerAdapter;
import com.yd.mgstarpro.ui.fragment.ApplyScreeningConditions1Fragment;
import com.yd.mgstarpro.ui.fragment.ApplyScreeningConditions2Fragment;
import com.yd.mgstarpro.ui.fragment.ApplyScreeningConditions3Fragment;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 功能描述：分类查看，三个筛选页面切换
 */
@ContentView(R.layout.activity_apply_screening_conditions)
public class ApplyScreeningConditionsActivity extends BaseActivity {

    public static final int REQUEST_CODE_CONDITIONS = 8210;
    /**
     * The index in this list is the page index that both listeners use.
     */
    private ArrayList<Fragment> fragments;
    @ViewInject(R.id.vp)
    private ViewPager vp;
    @ViewInject(R.id.rg)
    private RadioGroup rg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("分类查看");
        fragments = new ArrayList<>();
        fragments.add(new ApplyScreeningConditions1Fragment());
        fragments.add(new ApplyScreeningConditions2Fragment());
        fragments.add(new ApplyScreeningConditions3Fragment());
        vp.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments));
        // Opens on the first fragment.
        vp.setCurrentItem(0);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // A page selection calls rg.check, which fires onCheckedChanged; that sets the
                // pager to the page it already shows, so the round trip stops there. Indexes
                // outside 0 to 2 leave the buttons unchanged.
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
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Button IDs map to page indexes in the same order as the fragments list; an
                // unmatched ID does nothing.
                switch (checkedId) {
                    case R.id.rb1:
                        vp.setCurrentItem(0);
                        break;
                    case R.id.rb2:
                        vp.setCurrentItem(1);
                        break;
                    case R.id.rb3:
                        vp.setCurrentItem(2);
                        break;
                }
            }
        });
    }
}

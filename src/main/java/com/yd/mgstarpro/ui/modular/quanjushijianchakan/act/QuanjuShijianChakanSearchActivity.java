/*
 * Hosts a four-page search screen in which a ViewPager and a RadioGroup each drive the other.
 * onCreate builds the page list (order number, person, company, type), binds it to the pager, then
 * wires two listeners: a page change checks the matching radio button, and a checked button moves
 * the pager. Each page opens the result screen itself, so this class only switches between them.
 */
package com.yd.mgstarpro.ui.modular.quanjushijianchakan.act;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.adapter.MyPagerAdapter;
import com.yd.mgstarpro.ui.modular.quanjushijianchakan.fragment.QuanjuShijianChakanSearchCompanyFragment;
import com.yd.mgstarpro.ui.modular.quanjushijianchakan.fragment.QuanjuShijianChakanSearchOrderNOFragment;
import com.yd.mgstarpro.ui.modular.quanjushijianchakan.fragment.QuanjuShijianChakanSearchPersonFragment;
import com.yd.mgstarpro.ui.modular.quanjushijianchakan.fragment.QuanjuShijianChakanSearchTypeFragment;
import com.yd.mgstarpro.util.AppUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_quanju_shijian_chakan_search)
public class QuanjuShijianChakanSearchActivity extends BaseActivity {

    /**
     * Request code that the search pages pass to animStartActivityForResult when they open the
     * result activity, so a returned result can be told apart from other requests.
     */
    public final static int REQUEST_CODE_CONDITIONS = 8210;

    @ViewInject(R.id.rg)
    private RadioGroup rg;
    @ViewInject(R.id.vp)
    private ViewPager vp;
    /**
     * List order sets each page's index, and both switch blocks below map index 0 to rb1 through
     * index 3 to rb4, so reordering this list means changing both.
     */
    private ArrayList<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("搜索");
        fragments = new ArrayList<>();
        fragments.add(new QuanjuShijianChakanSearchOrderNOFragment());//0
        fragments.add(new QuanjuShijianChakanSearchPersonFragment());//1
        fragments.add(new QuanjuShijianChakanSearchCompanyFragment());//2
        fragments.add(new QuanjuShijianChakanSearchTypeFragment());//3

        // MyPagerAdapter gets the same list, so the pager's page count and order follow it.
        vp.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments));
        vp.setCurrentItem(0);
        // The two listeners call each other: a swipe checks a button, which fires onCheckedChanged
        // and calls setCurrentItem with the index the pager already shows.
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Indices outside 0 to 3 fall to default and leave the radio selection unchanged.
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
                    case 3:
                        rg.check(R.id.rb4);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Tapping a button sets the pager to that button's page; for example, checking rb3 shows
        // page 2, the company list.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb1:
                        vp.setCurrentItem(0);
                        break;
                    case R.id.rb2:
                        vp.setCurrentItem(1);
                        break;
                    case R.id.rb3:
                        vp.setCurrentItem(2);
                        // The company and type pages have no text entry of their own, so the
                        // keyboard left open by the order number or person page is hidden when
                        // moving to them.
                        AppUtil.hideSoftInput(QuanjuShijianChakanSearchActivity.this, vp);
                        break;
                    case R.id.rb4:
                        vp.setCurrentItem(3);
                        AppUtil.hideSoftInput(QuanjuShijianChakanSearchActivity.this, vp);
                        break;
                    default:
                        break;
                }
            }
        });

    }
}

/*
 * Hosts four EvectionReimbursementItemFragment pages in a ViewPager, each built with its own
 * status value ("0", "1", "3", "4"), and keeps a four-button RadioGroup in step with the current
 * page. The pager's page listener checks the matching radio button, and the group's checked
 * listener moves the pager, so positions 0 to 3 pair with rb1 to rb4 in both directions. Other
 * code calls the public showPointIv methods to toggle one marker per tab, and refreshErif2 to
 * reload the second and third pages from their first page.
 */
package com.yd.mgstarpro.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.adapter.MyPagerAdapter;
import com.yd.mgstarpro.ui.fragment.EvectionReimbursementItemFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_evection_reimbursement)
public class EvectionReimbursementActivity extends BaseActivity {

    @ViewInject(R.id.rg)
    private RadioGroup rg;
    @ViewInject(R.id.pointIv1)
    private ImageView pointIv1;
    @ViewInject(R.id.fragmentVp)
    private ViewPager fragmentVp;
    @ViewInject(R.id.pointIv2)
    private ImageView pointIv2;
    @ViewInject(R.id.pointIv3)
    private ImageView pointIv3;
    @ViewInject(R.id.pointIv4)
    private ImageView pointIv4;

    /**
     * Held as fields, unlike the first and fourth pages, so refreshErif2 can reach them after
     * onCreate has returned.
     */
    private EvectionReimbursementItemFragment erif2;
    private EvectionReimbursementItemFragment erif3;
    private MyPagerAdapter myPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The result is set to OK up front, so the caller gets RESULT_OK however this screen is
        // closed, unless a later setResult replaces it.
        setResult(RESULT_OK);
        setTitle("出差报销");

        List<Fragment> fragments=new ArrayList<>();

        EvectionReimbursementItemFragment erif1=new EvectionReimbursementItemFragment();
        erif1.setStatus("0");
        erif2=new EvectionReimbursementItemFragment();
        erif2.setStatus("1");
        erif3=new EvectionReimbursementItemFragment();
        erif3.setStatus("3");
        EvectionReimbursementItemFragment erif4=new EvectionReimbursementItemFragment();
        erif4.setStatus("4");

        fragments.add(erif1);
        fragments.add(erif2);
        fragments.add(erif3);
        fragments.add(erif4);
        myPagerAdapter=new MyPagerAdapter(getSupportFragmentManager(),fragments);

        // With only four pages, a limit of 4 keeps every page within range of the current one, so
        // no page is torn down while off screen.
        fragmentVp.setOffscreenPageLimit(4);
        fragmentVp.setAdapter(myPagerAdapter);
        fragmentVp.setCurrentItem(0);
        // This check runs before the group's listener is registered below, so it does not call
        // setCurrentItem; the pager is already on page 0.
        rg.check(R.id.rb1);
        fragmentVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position){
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
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.rb1:
                        fragmentVp.setCurrentItem(0);
                        break;
                    case R.id.rb2:
                        fragmentVp.setCurrentItem(1);
                        break;
                    case R.id.rb3:
                        fragmentVp.setCurrentItem(2);
                        break;
                    case R.id.rb4:
                        fragmentVp.setCurrentItem(3);
                        break;
                }
            }
        });
    }

    /**
     * INVISIBLE rather than GONE keeps the marker's space in the layout, so hiding it does not
     * shift the views beside it; the other three markers work the same way.
     */
    public void showPointIv1(boolean show){
        if(show){
            pointIv1.setVisibility(View.VISIBLE);
        }else{
            pointIv1.setVisibility(View.INVISIBLE);
        }
    }


    public void showPointIv2(boolean show){
        if(show){
            pointIv2.setVisibility(View.VISIBLE);
        }else{
            pointIv2.setVisibility(View.INVISIBLE);
        }
    }


    public void showPointIv3(boolean show){
        if(show){
            pointIv3.setVisibility(View.VISIBLE);
        }else{
            pointIv3.setVisibility(View.INVISIBLE);
        }
    }

    public void showPointIv4(boolean show){
        if(show){
            pointIv4.setVisibility(View.VISIBLE);
        }else{
            pointIv4.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Resets and reloads two pages: the one with status "1" and the one with status "3". Setting
     * page 1 before commonLoadData makes each load start again from the first page.
     */
    public void refreshErif2() {
        erif2.setPage(1);
        erif2.commonLoadData();

        erif3.setPage(1);
        erif3.commonLoadData();
    }
}

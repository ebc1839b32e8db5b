/*
 * Hosts three child pages (a list and two search pages) in a ViewPager switched by a three-button
 * RadioGroup, and sets the title to match the current page. The pager is only built when the user
 * holds the "mg-1-1" permission; otherwise the content is hidden. Swiping updates the radio button
 * and the title, tapping a button moves the pager and sets the title, so page index 0, 1, 2 always
 * pairs with rb1, rb2, rb3.
 */
package com.yd.mgstarpro.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.adapter.MyPagerAdapter;
import com.yd.mgstarpro.ui.fragment.mainpoint.MainPointListFragment;
import com.yd.mgstarpro.ui.fragment.mainpoint.SearchCaptainFragment;
import com.yd.mgstarpro.ui.fragment.mainpoint.SearchPersonFragment;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.SysRoleUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_point_list)
public class PointListFragment extends BaseFragment {

    @ViewInject(R.id.fragmentVp)
    private ViewPager fragmentVp;
    @ViewInject(R.id.rg)
    private RadioGroup rg;


    @Override
    public void myOnViewCreated(View view, Bundle savedInstanceState) {
        super.myOnViewCreated(view, savedInstanceState);

        setReturnBtnEnabled(false);

        setTitle("驻点列表");

        // 特定角色显示
        if (!SysRoleUtil.isJurisdiction(getActivity(), "mg-1-1")) {
            // Without the permission the pager never gets an adapter or a page listener.
            childView.setVisibility(View.GONE);
        } else {

            ArrayList<Fragment> children = new ArrayList<>();

            children.add(new MainPointListFragment());
            children.add(new SearchCaptainFragment());
            children.add(new SearchPersonFragment());

            // A limit of 3 covers every other page from any position, so all three children stay
            // alive and keep their state when the user switches tabs.
            fragmentVp.setOffscreenPageLimit(3);
            fragmentVp.setAdapter(new MyPagerAdapter(getChildFragmentManager(), children));
            fragmentVp.setCurrentItem(0);
            rg.check(R.id.rb1);

            fragmentVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The keyboard is hidden on every page change so that it does not stay open
                    // over the next page.
                    AppUtil.hideSoftInput(getActivity(), rg);
                    // Mirrors a swipe onto the tab bar and the title.
                    switch (position) {
                        case 0:
                            rg.check(R.id.rb1);
                            setPointTitle();
                            break;
                        case 1:
                            rg.check(R.id.rb2);
                            setCaptainTitle();
                            break;
                        case 2:
                            rg.check(R.id.rb3);
                            setPersonTitle();
                            break;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    @Event(value = {R.id.rg}, type = RadioGroup.OnCheckedChangeListener.class)
    private void onCheckedChanged(RadioGroup rg, int id) {
        switch (id) {
            case R.id.rb1:
                fragmentVp.setCurrentItem(0);
                setPointTitle();
                break;

            case R.id.rb2:
                fragmentVp.setCurrentItem(1);
                setCaptainTitle();
                break;

            case R.id.rb3:
                fragmentVp.setCurrentItem(2);
                setPersonTitle();
                break;
        }
    }

    /**
     * These three setters keep each title in one place, shared by the swipe path and the tap path.
     */
    private void setPointTitle() {
        setTitle("驻点列表");
    }

    private void setCaptainTitle() {
        setTitle("队长清单");
    }

    private void setPersonTitle() {
        setTitle("找队员");
    }

}

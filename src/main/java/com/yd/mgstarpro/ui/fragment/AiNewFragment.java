/*
 * Shows an AI area with two pages only when the role check passes, and otherwise hides that area
 * and shows a placeholder tip with a matching title. The radio group and the ViewPager are kept in
 * step: swiping a page checks its radio button, and checking a button moves the pager. Each change
 * of the checked button restyles all three buttons so that only the checked one is large and bold.
 */
package com.yd.mgstarpro.ui.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.adapter.MyPagerAdapter;
import com.yd.mgstarpro.ui.modular.ai.fragment.AchievementFragment;
import com.yd.mgstarpro.ui.modular.ai.fragment.AiCustomerFragment;
import com.yd.mgstarpro.util.SysRoleUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_ai_new)
public class AiNewFragment extends BaseFragment {

    @ViewInject(R.id.rb1)
    private RadioButton rb1;
    @ViewInject(R.id.rb2)
    private RadioButton rb2;
    @ViewInject(R.id.rb3)
    private RadioButton rb3;
    @ViewInject(R.id.rg)
    private RadioGroup rg;
    @ViewInject(R.id.fragmentVp)
    private ViewPager fragmentVp;
    @ViewInject(R.id.newTipTv)
    private TextView newTipTv;
    @ViewInject(R.id.contentView)
    private View contentView;

    private AiCustomerFragment aiCustomerFragment;

    /**
     * Pixel sizes read in initContentView: the first is the normal button text size, the second is
     * the size for the checked button.
     */
    private float text_size_dpi_mh;
    private float text_size_dpi_hx;

    @Override
    public void myOnViewCreated(View view, Bundle savedInstanceState) {
        super.myOnViewCreated(view, savedInstanceState);
        setReturnBtnEnabled(false);
        isJurisdictionShowView();
    }

    /**
     * 根据权限判断视图显示
     */
    private void isJurisdictionShowView() {
        // Only the permitted branch calls initContentView, so the pager, the listeners and the
        // text sizes are never set up when the check fails.
        if (SysRoleUtil.isJurisdictionAI(getActivity(), "mg-4")) {//判断是否加载AI
            setTitle("AI");
            contentView.setVisibility(View.VISIBLE);
            newTipTv.setVisibility(View.GONE);
            initContentView();
        } else {
            setTitle("全新功能，敬请期待");
            contentView.setVisibility(View.GONE);
            newTipTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化界面内容
     **/
    private void initContentView() {
        // getDimension returns pixels, which is why setRbTextSize applies these with
        // COMPLEX_UNIT_PX.
        text_size_dpi_mh = getResources().getDimension(R.dimen.text_size_dpi_mh);
        text_size_dpi_hx = getResources().getDimension(R.dimen.text_size_dpi_hx);
        List<Fragment> list = new ArrayList<>();
        list.add(new AchievementFragment());
        list.add(aiCustomerFragment = new AiCustomerFragment());
        MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager(), list);
        fragmentVp.setOffscreenPageLimit(3);
        fragmentVp.setAdapter(adapter);
        fragmentVp.setCurrentItem(0);
        // The radio listener is only registered further down, so this check does not restyle
        // anything; the explicit setRbTextSize call below does that instead.
        rg.check(R.id.rb1);
        setRbTextSize();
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
                        // Runs whenever page 1 becomes current, whether by swiping or by tapping
                        // rb2, so the customer page reloads on every visit.
                        aiCustomerFragment.refreshData();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Restyles the buttons before moving the pager; rb3 has no case here, so checking it
        // leaves the pager where it is.
        rg.setOnCheckedChangeListener((group, checkedId) -> {
            setRbTextSize();
            switch (checkedId) {
                case R.id.rb1:
                    fragmentVp.setCurrentItem(0);
                    break;
                case R.id.rb2:
                    fragmentVp.setCurrentItem(1);
                    break;
            }
        });
    }

    /**
     * 设置radiobutton文本大小
     **/
    private void setRbTextSize() {
        // All three buttons are first reset to normal size and weight, then only the first checked
        // one found is enlarged and bolded; if none is checked, all stay normal.
        rb1.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_mh);
        rb2.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_mh);
        rb3.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_mh);
        rb1.setTypeface(Typeface.DEFAULT);
        rb2.setTypeface(Typeface.DEFAULT);
        rb3.setTypeface(Typeface.DEFAULT);
        if (rb1.isChecked()) {
            rb1.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_hx);
            rb1.setTypeface(Typeface.DEFAULT_BOLD);
        } else if (rb2.isChecked()) {
            rb2.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_hx);
            rb2.setTypeface(Typeface.DEFAULT_BOLD);
        } else if (rb3.isChecked()) {
            rb3.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_hx);
            rb3.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }
}

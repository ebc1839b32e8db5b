/*
 * Backbone management with two tabs, point backbones first and area backbones second, kept in step
 * between a ViewPager and radio buttons. Selecting the second page makes the area fragment start
 * loading. A comparison-mode flag, set from outside through setInfoThan, changes what back does:
 * on the first tab with the flag set, both the toolbar return button and the hardware back key
 * clear the flag and tell the point fragment to leave that mode instead of closing the screen.
 */
package com.yd.mgstarpro.ui.modular.backbone.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.adapter.MyPagerAdapter;
import com.yd.mgstarpro.ui.modular.backbone.fragment.BackboneAreaFragment;
import com.yd.mgstarpro.ui.modular.backbone.fragment.BackbonePointFragment;
import com.yd.mgstarpro.util.OnSingleClickListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * @describe： 骨干管理
 */
@ContentView(R.layout.activity_backbone_manage)
public class BackboneManageActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.rg)
    private RadioGroup rg;
    @ViewInject(R.id.rb1)
    private RadioButton rb1;
    @ViewInject(R.id.rb2)
    private RadioButton rb2;

    @ViewInject(R.id.vp)
    private ViewPager vp;

    private BackboneAreaFragment baf;
    private BackbonePointFragment bpf;

    /**
     * Pixel sizes for the normal tab text and the checked tab text; they are read before init so
     * setRbTextSize can use them.
     */
    private float text_size_dpi_mh;
    private float text_size_dpi_hx;

    /**
     * Set only through setInfoThan and cleared only in returnEvent.
     */
    private boolean isInfoThan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK);
        setTitle("骨干管理");

        text_size_dpi_mh = getResources().getDimension(R.dimen.text_size_dpi_mh);
        text_size_dpi_hx = getResources().getDimension(R.dimen.text_size_dpi_h);

        init();
    }

    private void init() {
        // The toolbar return button goes through returnEvent, so it follows the same rule as the
        // hardware back key.
        setReturnBtnOnClick(new OnSingleClickListener() {
            @Override
            public void onClick(View view, long time) {
                returnEvent();
            }
        });

        List<Fragment> fragments = new ArrayList<>();
        bpf = new BackbonePointFragment();
        fragments.add(bpf);
        baf = new BackboneAreaFragment();
        fragments.add(baf);
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragments);
        // With two pages, a limit of 4 keeps both fragments alive.
        vp.setOffscreenPageLimit(4);
        vp.setAdapter(myPagerAdapter);
        vp.setCurrentItem(0);
        rg.check(R.id.rb1);

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page 1 triggers baf.startLoadData each time it is selected; page 0 triggers no
                // load.
                switch (i) {
                    case 0:
                        rg.check(R.id.rb1);
                        setRbTextSize();
                        break;
                    case 1:
                        rg.check(R.id.rb2);
                        setRbTextSize();
                        baf.startLoadData();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        rb1.setOnClickListener(this);
        rb2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A click only moves the pager; the text sizes are updated by onPageSelected when the page
        // really changes.
        switch (v.getId()) {
            case R.id.rb1: {
                vp.setCurrentItem(0);
                break;
            }
            case R.id.rb2: {
                vp.setCurrentItem(1);

                break;
            }
        }
    }

    private void setRbTextSize() {
        rb1.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_mh);
        rb2.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_mh);
        if (rb1.isChecked()) {
            rb1.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_hx);
        } else if (rb2.isChecked()) {
            rb2.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_hx);
        }
    }

    /**
     * Only stores the flag; unlike returnEvent, it does not pass the value to the point fragment.
     */
    public void setInfoThan(boolean infoThan) {
        isInfoThan = infoThan;
    }

    /**
     * Example: on page 0 with the flag true, the flag becomes false, bpf is told false and the
     * screen stays open; on page 1, or with the flag false, the screen closes and the flag is left
     * as it was.
     */
    private void returnEvent() {
        if (vp.getCurrentItem() == 0 && isInfoThan) {
            isInfoThan = false;
            bpf.setInfoThan(isInfoThan);
        } else {
            animFinish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed through returnEvent; false is returned for every key, and
        // super.onKeyDown is not called.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnEvent();
        }
        return false;
    }


}

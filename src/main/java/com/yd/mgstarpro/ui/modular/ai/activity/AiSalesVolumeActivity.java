/*
 * Shows sales figures under two tabs, a ranking and a per-point view, as two fragments switched by
 * a RadioGroup. Extras from the starting Intent pick the first tab, set the ranking fragment's
 * chartType, and are exposed through getters for the fragments to read. Fragments left from an
 * earlier instance are found by their class-name tag, hidden, and reused rather than recreated.
 * Only one fragment is visible at a time, and the checked tab's text is drawn larger.
 */
package com.yd.mgstarpro.ui.modular.ai.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.modular.ai.fragment.AiSalesVolumePointFragment;
import com.yd.mgstarpro.ui.modular.ai.fragment.AiSalesVolumeRankingFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_ai_sales_volume)
public class AiSalesVolumeActivity extends BaseActivity {

    private String brandId;// 品类id
    private String brandName;// 品类名称
    /**
     * Any value other than 1 opens the ranking tab.
     */
    private int pageType = 0;// 0：品牌销售额排行 1：授权网点销售额排行
    private int chartType = 0;
    private String mainAdded;
    private String mainReduce;
    @ViewInject(R.id.brandNameTv)
    private TextView brandNameTv;
    @ViewInject(R.id.rg)
    private RadioGroup rg;
    @ViewInject(R.id.rb1)
    private RadioButton rb1;
    @ViewInject(R.id.rb2)
    private RadioButton rb2;

    // 品牌销售额排行 fragment
    private AiSalesVolumeRankingFragment asvrf;
    // 授权网点销售额fragment
    private AiSalesVolumePointFragment asvpf;

    // 当前 fragment
    private Fragment curFragment;
    private float text_size_dpi_mh;// 普通字体大小
    private float text_size_dpi_hx;// 选中的字体大小

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no extras every field keeps its default, so the ranking tab opens with no brand
        // name shown.
        if (getIntent() != null && getIntent().getExtras() != null) {
            brandId = getIntent().getExtras().getString("brandId", null);
            brandName = getIntent().getExtras().getString("brandName", null);
            pageType = getIntent().getExtras().getInt("pageType", 0);
            mainAdded = getIntent().getExtras().getString("mainAdded", null);
            mainReduce = getIntent().getExtras().getString("mainReduce", null);
            chartType = getIntent().getIntExtra("chartType", 0);
        }
        setResult(RESULT_OK);

        setTitle("销售额");

        // The brand label appears only when a brand id was passed.
        if (brandId != null) {
            brandNameTv.setVisibility(View.VISIBLE);
            brandNameTv.setText(brandName);
        }
        initView();
    }

    private void initView() {
        text_size_dpi_mh = getResources().getDimension(R.dimen.text_size_dpi_mh);
        text_size_dpi_hx = getResources().getDimension(R.dimen.text_size_dpi_hx);

        // 品牌销售额排行 fragment 初始化
        Fragment restoredRanking = getSupportFragmentManager().findFragmentByTag(AiSalesVolumeRankingFragment.class.getName());
        // Reuses a fragment the FragmentManager restored under its class-name tag; otherwise
        // creates a new one, which showFragment adds with that tag.
        asvrf = restoredRanking != null ? (AiSalesVolumeRankingFragment) restoredRanking : new AiSalesVolumeRankingFragment();
        // Set every time, so a restored fragment also gets this Intent's chartType.
        asvrf.chartType = chartType;
        Fragment restoredPoint = getSupportFragmentManager().findFragmentByTag(AiSalesVolumePointFragment.class.getName());
        asvpf = restoredPoint != null ? (AiSalesVolumePointFragment) restoredPoint : new AiSalesVolumePointFragment();
        // Hides any restored fragment, so after recreation only the one chosen below is visible,
        // since curFragment starts out null and showFragment cannot hide the old one.
        FragmentTransaction restoreTransaction = getSupportFragmentManager().beginTransaction();
        if (asvrf.isAdded()) {
            restoreTransaction.hide(asvrf);
        }
        if (asvpf.isAdded()) {
            restoreTransaction.hide(asvpf);
        }
        restoreTransaction.commit();
        if (pageType == 1) {
            showFragment(asvpf);
            // The listener is not attached yet, so check() here does not trigger a second
            // showFragment.
            rg.check(R.id.rb2);
        } else {
            showFragment(asvrf);
            rg.check(R.id.rb1);
        }
        setRbTextSize();

        // Text sizes are refreshed before switching so the newly checked tab is enlarged.
        rg.setOnCheckedChangeListener((group, checkedId) -> {
            setRbTextSize();
            switch (checkedId) {
                case R.id.rb1: {
                    showFragment(asvrf);
                    break;
                }
                case R.id.rb2: {
                    showFragment(asvpf);
                    break;
                }
            }
        });
    }

    /**
     * 设置rb字体
     */
    private void setRbTextSize() {
        // Both are reset to normal size first, then the checked one is enlarged; if neither is
        // checked, both stay normal.
        rb1.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_mh);
        rb2.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_mh);
        if (rb1.isChecked()) {
            rb1.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_hx);
        } else if (rb2.isChecked()) {
            rb2.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_hx);
        }
    }

    /**
     * 显示 fragment
     */
    private void showFragment(Fragment fragment) {
        // Re-selecting the visible fragment does nothing.
        if (curFragment != fragment) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

            if (curFragment != null) {
                fragmentTransaction.hide(curFragment);
            }
            curFragment = fragment;
            if (!fragment.isAdded()) {
                // 如果当前 fragment 没有添加，则添加到 Fragment 管理器中
                fragmentTransaction.add(R.id.fragmentFl, fragment, fragment.getClass().getName()).show(fragment).commit();
            } else {
                // 如果当前 fragment 已添加，则直接显示
                fragmentTransaction.show(fragment).commit();
            }
        }
    }

    /**
     * Read by the hosted fragments.
     */
    public String getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getMainAdded() {
        return mainAdded;
    }

    public String getMainReduce() {
        return mainReduce;
    }
}

/*
 * List page for budget adjustments. It builds one BudgetaAjustmentItemFragment per status, shows
 * them in a ViewPager, and keeps the RadioGroup tabs and the pages in step in both directions. The
 * toolbar button opens the add page with request code 2018. When that page returns RESULT_OK,
 * every attached tab reloads.
 */
package com.yd.mgstarpro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.adapter.MyPagerAdapter;
import com.yd.mgstarpro.ui.fragment.BudgetaAjustmentItemFragment;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 科目预算调整申请 页面: one BudgetaAjustmentItemFragment per status ("1" in review, "2" in progress,
 * "3" done, "4" rejected), and the entry to BudgetaAjustmentAddActivity.
 */
@ContentView(R.layout.activity_budgeta_ajustment_list)
public class BudgetaAjustmentListActivity extends BaseActivity {

    @ViewInject(R.id.fragmentVp)
    private ViewPager fragmentVp;
    @ViewInject(R.id.rg)
    private RadioGroup rg;

    /**
     * Kept so refreshFragmentData can reach each tab, and in the same order as the radio buttons.
     */
    private ArrayList<BudgetaAjustmentItemFragment> fs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set at once, so an opener waiting on this page always gets RESULT_OK when it closes.
        setResult(RESULT_OK);
        setTitle("科目预算调整");
        setToolsTvEnabled(true);
        setToolsTvText("添加预算调整");
        setToolsTvOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animStartActivityForResult(new Intent(BudgetaAjustmentListActivity.this, BudgetaAjustmentAddActivity.class), 2018);
            }
        });

        // The array order fixes the page order. rb1 lines up with status "1", and so on.
        for (String status : new String[]{"1", "2", "3", "4"}) {
            BudgetaAjustmentItemFragment f = new BudgetaAjustmentItemFragment();
            f.setStatus(status);
            fs.add(f);
        }
        // A limit of 4 keeps all tabs alive, so a refresh reaches each one instead of only the
        // neighbours.
        fragmentVp.setOffscreenPageLimit(fs.size());
        fragmentVp.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), new ArrayList<Fragment>(fs)));
        rg.check(R.id.rb1);
        fragmentVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Maps a page position to the radio button at the same child index. The buttons
                // must be direct children in page order.
                rg.check(rg.getChildAt(position).getId());
            }
        });
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button back to its child index, which is the page index.
                fragmentVp.setCurrentItem(group.indexOfChild(group.findViewById(checkedId)));
            }
        });
    }

    /**
     * An adjustment that was added, edited, approved or withdrawn may change status, so every tab
     * reloads.
     */
    public void refreshFragmentData() {
        for (BudgetaAjustmentItemFragment f : fs) {
            // Tabs not yet attached are skipped. They load when they are first created.
            if (f.isAdded()) {
                f.refreshData();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 2018) {
            refreshFragmentData();
        }
    }
}

/*
 * Shows the leave history as two swipeable pages: a leave record list and a leave-off record list.
 * A two-button radio group stays in step with the pager, because each one drives the other. The
 * toolbar "分类查看" button is enabled only on the first page and opens a checkbox dialog. The codes
 * chosen in that dialog are kept in classConditions and passed to the first page's fragment when
 * the dialog is confirmed.
 */
package com.yd.mgstarpro.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.adapter.MyPagerAdapter;
import com.yd.mgstarpro.ui.fragment.leave.LeaveOffRecordFragment;
import com.yd.mgstarpro.ui.fragment.leave.LeaveRecordFragment;
import com.yd.mgstarpro.util.AppUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 请销假历史
 */
@ContentView(R.layout.activity_leave_record)
public class LeaveRecordActivity extends BaseActivity {
    @ViewInject(R.id.rg)
    private RadioGroup rg;

    @ViewInject(R.id.fragmentVp)
    private ViewPager fragmentVp;
    private MyPagerAdapter myPagerAdapter;
    /**
     * Kept as a field so the category dialog can refresh the first page directly; it is the same
     * instance placed at page index 0.
     */
    private LeaveRecordFragment lrf;
    /**
     * Category codes currently selected. The list starts empty and persists between dialog
     * openings, so each new dialog opens with the previous choices already ticked.
     */
    private ArrayList<String> classConditions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        classConditions = new ArrayList<>();

        setTitle("请销假历史");

        setToolsTvEnabled(true);
        setToolsTvText("分类查看");
        setToolsTvOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClassConditionDialog();
            }
        });


        ArrayList<Fragment> fragments = new ArrayList<>();
        // The order of adds fixes the page indices 0 and 1 that both listeners below switch on.
        fragments.add(lrf = new LeaveRecordFragment());
        fragments.add(new LeaveOffRecordFragment());
        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragments);
        // Setting the limit to the page count keeps both fragments attached while the user
        // switches between the two pages.
        fragmentVp.setOffscreenPageLimit(fragments.size());
        fragmentVp.setAdapter(myPagerAdapter);
        fragmentVp.setCurrentItem(0);
        // The first button is checked before the checked-change listener is attached, so this
        // initial check does not run that listener.
        rg.check(R.id.rb1);
        fragmentVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Any open soft keyboard is closed whenever the page changes.
                AppUtil.hideSoftInput(LeaveRecordActivity.this, rg);
                // Moving to a page checks the matching button. The toolbar button is enabled only
                // on page 0, because the category filter is applied to lrf alone.
                switch (i) {
                    case 0:
                        rg.check(R.id.rb1);
                        setToolsTvEnabled(true);
                        break;
                    case 1:
                        rg.check(R.id.rb2);
                        setToolsTvEnabled(false);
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
                // This mirrors onPageSelected in the other direction. A button check moves the
                // pager, and the pager then re-checks the button that is already checked.
                switch (checkedId) {
                    case R.id.rb1:
                        fragmentVp.setCurrentItem(0);
                        setToolsTvEnabled(true);
                        break;
                    case R.id.rb2:
                        fragmentVp.setCurrentItem(1);
                        setToolsTvEnabled(false);
                        break;
                }

            }
        });
    }

    /**
     * Builds a fresh dialog on each call. The checkboxes are filled from classConditions, and the
     * list is changed only when okTv is pressed.
     */
    private void showClassConditionDialog() {
        final Dialog dialog = new Dialog(this, R.style.UserDialog);

        // 隐藏标题
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_member_leaver_record_con);

        final CheckBox cb1 = (CheckBox) dialog.findViewById(R.id.cb1);
        final CheckBox cb2 = (CheckBox) dialog.findViewById(R.id.cb2);
        final CheckBox cb3 = (CheckBox) dialog.findViewById(R.id.cb3);
        final CheckBox cb4 = (CheckBox) dialog.findViewById(R.id.cb4);
        final CheckBox cb5 = (CheckBox) dialog.findViewById(R.id.cb5);

        // The checkboxes do not map to codes in numeric order: cb3 stands for "10" and cb4 for
        // "3".
        cb1.setChecked(classConditions.contains("1"));
        cb2.setChecked(classConditions.contains("2"));
        cb3.setChecked(classConditions.contains("10"));
        cb4.setChecked(classConditions.contains("3"));
        cb5.setChecked(classConditions.contains("9"));

        dialog.findViewById(R.id.okTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // The list is rebuilt from scratch, so unticked boxes drop out. For example,
                // ticking only cb1 and cb5 leaves the list as ["1", "9"].
                classConditions.clear();
                if (cb1.isChecked())
                    classConditions.add("1");
                if (cb2.isChecked())
                    classConditions.add("2");
                if (cb3.isChecked())
                    classConditions.add("10");
                if (cb4.isChecked())
                    classConditions.add("3");
                if (cb5.isChecked())
                    classConditions.add("9");

                lrf.refreshData(classConditions);
            }
        });
        // This button only closes the dialog. Because classConditions is untouched here, the
        // earlier selection stays in effect.
        dialog.findViewById(R.id.clearTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // 设置返回键可用
        dialog.setCancelable(true);
        // Tapping outside the dialog or pressing back also closes it without changing the
        // selection.
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();
    }
}

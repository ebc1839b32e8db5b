/*
 * Personal task home with two pager pages, my tasks and history, mirrored by two radio buttons and
 * their title labels. An "isClose" extra of "1" in the starting or a later intent opens the
 * history page and starts its load; otherwise the my-tasks page is shown. The fragments can report
 * badge counts back through setTaskNum and ask for refreshHistoryTask. A screen launched with
 * request code 2018 that returns RESULT_OK refreshes both fragments. The toolbar return button and
 * the back key both go through returnPage.
 */
package com.yd.mgstarpro.ui.modular.personal_task.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.activity.MainActivity;
import com.yd.mgstarpro.ui.adapter.MyPagerAdapter;
import com.yd.mgstarpro.ui.modular.personal_task.fragment.HistoryTaskFragment;
import com.yd.mgstarpro.ui.modular.personal_task.fragment.MyTaskFragment;
import com.yd.mgstarpro.util.OnSingleClickListener;
import com.yd.mgstarpro.util.SysRoleUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_personal_task)
public class PersonalTaskActivity extends BaseActivity implements View.OnClickListener{
    @ViewInject(R.id.rg)
    private RadioGroup rg;
    @ViewInject(R.id.rb1)
    private RadioButton rb1;
    @ViewInject(R.id.rb2)
    private RadioButton rb2;
    @ViewInject(R.id.fragmentVp)
    private ViewPager fragmentVp;

    @ViewInject(R.id.taskNumTv)
    private TextView taskNumTv;
    @ViewInject(R.id.taskHistoryNumTv)
    private TextView taskHistoryNumTv;
    @ViewInject(R.id.taskTitTv)
    private TextView taskTitTv;
    @ViewInject(R.id.taskHistoryTitTv)
    private TextView taskHistoryTitTv;

    private MyTaskFragment mtf;
    private HistoryTaskFragment htf;
    private float text_size_dpi_m, text_size_dpi_h;

    /**
     * Holds the KEY_VALUE_TASK_REMIND extra; returnPage compares it with that same literal string.
     */
    private String startPageTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set up front so the caller always receives RESULT_OK when this screen closes.
        setResult(RESULT_OK);

        if (getIntent() != null && getIntent().getExtras() != null) {
            startPageTag = getIntent().getExtras().getString("KEY_VALUE_TASK_REMIND", null);
        }

        setTitle("小麦任务");
        setReturnBtnOnClick(new OnSingleClickListener() {
            @Override
            public void onClick(View view, long l) {
                returnPage();
            }
        });
        // The tools entry is shown only when SysRoleUtil grants "mg_PersonalTasks"; it opens
        // TaskManageActivity with request code 2018, whose OK result is handled in
        // onActivityResult.
        if (SysRoleUtil.isJurisdiction(this, "mg_PersonalTasks")) {
            setToolsLlEnabled(true);
            setToolsLlText("未处理", 0);
            setToolsLlOnClick(new OnSingleClickListener() {
                @Override
                public void onClick(View view, long l) {
                    Intent intent = new Intent(PersonalTaskActivity.this, TaskManageActivity.class);
                    animStartActivityForResult(intent, 2018);
                }
            });
        }

        text_size_dpi_m = getResources().getDimension(R.dimen.text_size_dpi_m);
        text_size_dpi_h = getResources().getDimension(R.dimen.text_size_dpi_h);

        init();
    }

    private void init(){
        ArrayList<Fragment> fragments = new ArrayList<>();
        mtf = new MyTaskFragment();
        htf = new HistoryTaskFragment();
        fragments.add(mtf);
        fragments.add(htf);
        MyPagerAdapter fPageAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragments);
        fragmentVp.setOffscreenPageLimit(3);
        fragmentVp.setAdapter(fPageAdapter);


        // The page listener is not attached yet, so this branch sizes the tab text and starts the
        // history load itself; the else branch leaves the layout's default sizes.
        if (getIntentKey(getIntent())) {
            fragmentVp.setCurrentItem(1);
            rg.check(R.id.rb2);
            setRbTextSize();
            htf.startLoad();
        } else {
            fragmentVp.setCurrentItem(0);
            rg.check(R.id.rb1);
        }
        fragmentVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                switch (i){
                    case 0:
                        rg.check(R.id.rb1);
                        break;
                    case 1:
                        rg.check(R.id.rb2);
                        htf.loadData();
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
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setCurrentItem fires onPageSelected only when the page changes, so the matching fragment
        // is also loaded or refreshed explicitly here.
        super.onNewIntent(intent);
        if (getIntentKey(intent)) {
            fragmentVp.setCurrentItem(1);
            htf.startLoad();
        } else {
            fragmentVp.setCurrentItem(0);
            mtf.refreshData();
        }
    }

    private boolean getIntentKey(Intent intent) {
        // A missing intent or bundle counts as "not 1", which selects the my-tasks page.
        String str = (intent==null||intent.getExtras()==null)?null:intent.getExtras().getString("isClose", null);
        return "1".equals(str);
    }

    private void returnPage() {
        // Example: opened from a task reminder with startPageTag "KEY_VALUE_TASK_REMIND", the
        // screen just finishes; otherwise MainActivity is started on its work page before
        // finishing.
        if (!"KEY_VALUE_TASK_REMIND".equals(startPageTag)) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("ACTION_SHOW_PAGE_KEY", "ACTION_SHOW_WORK_PAGE");
            startActivity(intent);
        }
        animFinish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through returnPage, so it follows the same reminder check as the toolbar
        // button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnPage();
        }
        return false;
    }

    /**
     * Each tab label is sized together with its title label above the pager; the checked pair is
     * enlarged.
     */
    private void setRbTextSize() {
        rb1.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_m);
        rb2.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_m);

        taskTitTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_m);
        taskHistoryTitTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_m);

        if (rb1.isChecked()){
            rb1.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_h);
            taskTitTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_h);
        }else if (rb2.isChecked()){
            rb2.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_h);
            taskHistoryTitTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_h);
        }
    }

    @Override
    public void onClick(View view) {
        setRbTextSize();
        switch (view.getId()) {
            case R.id.rb1:
                fragmentVp.setCurrentItem(0);
                break;
            case R.id.rb2:
                fragmentVp.setCurrentItem(1);
                break;
            default:
                break;
        }
    }



    /**
     * The first count goes to the tools entry through the base class. A page badge is hidden for
     * zero or negative counts and capped as "99+", so 7 shows "7" and 150 shows "99+".
     */
    public void setTaskNum(int toolsLLTaskNum, int taskNum, int taskHistoryNum){
        setToolsLlTextNum(toolsLLTaskNum);
        if (taskNum<=0) {
            taskNumTv.setVisibility(View.GONE);
        } else {
            taskNumTv.setVisibility(View.VISIBLE);
            taskNumTv.setText(taskNum>99?"99+":String.valueOf(taskNum));
        }
        if (taskHistoryNum<=0) {
            taskHistoryNumTv.setVisibility(View.GONE);
        } else {
            taskHistoryNumTv.setVisibility(View.VISIBLE);
            taskHistoryNumTv.setText(taskHistoryNum>99?"99+":String.valueOf(taskHistoryNum));
        }
    }

    public void refreshHistoryTask() {
        htf.refreshData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request code 2018 refreshes both fragments, and that branch skips
        // the superclass call; every other result is passed to super.
        if (resultCode == RESULT_OK
                && requestCode == 2018) {
            mtf.refreshData();
            htf.refreshData();
        } else
        super.onActivityResult(requestCode, resultCode, data);
    }
}

/*
 * Shows attendance monitoring for one point item on three pages: a 7-day summary, a 30-day summary
 * and a calendar for a single day. The radio group and the view pager are kept in step both ways.
 * Picking a tab moves the pager and reloads that tab. Swiping checks the matching radio button,
 * which fires the tab handler again. Summary requests are made here and pushed into the day
 * fragments, while the calendar page loads its own data through refreshData.
 */
package com.yd.mgstarpro.ui.modular.check_work_money.activity;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.CheckWorkInfo;
import com.yd.mgstarpro.beans.PointItem;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.adapter.MyPagerAdapter;
import com.yd.mgstarpro.ui.modular.check_work_money.fragment.CheckWorkMoneyAllFragment;
import com.yd.mgstarpro.ui.modular.check_work_money.fragment.CheckWorkMoneyDayFragment;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_check_work_money_new)
public class CheckWorkMoneyNewActivity extends BaseActivity {

    @ViewInject(R.id.vp)
    private ViewPager vp;
    @ViewInject(R.id.rg)
    private RadioGroup rg;

    private CheckWorkMoneyDayFragment cwmdFragment1;
    private CheckWorkMoneyDayFragment cwmdFragment2;
    private CheckWorkMoneyAllFragment cwmaFragment;

    /**
     * Point item taken from the launching intent; the calendar fragment reads it through
     * getPointItem to send the same point number.
     */
    private PointItem pointItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires a PointItem parcelable extra; if the extras or the item are missing, this line
        // or the title line throws.
        pointItem = getIntent().getExtras().getParcelable("PointItem");
        setTitle(pointItem.getPointName() + "-考勤监测");

        List<Fragment> fragmentList = new ArrayList<>();
        // Both summary pages use the same class; only loadData decides which is which, by writing
        // mode 1 results to the first and mode 2 results to the second.
        fragmentList.add(cwmdFragment1 = new CheckWorkMoneyDayFragment());
        fragmentList.add(cwmdFragment2 = new CheckWorkMoneyDayFragment());
        fragmentList.add(cwmaFragment = new CheckWorkMoneyAllFragment());
        vp.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragmentList));
        // A limit of size minus one (2 here) keeps all three pages alive, so loadData can write
        // into a summary fragment even when its page is off screen.
        vp.setOffscreenPageLimit(fragmentList.size() - 1);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Checking the button fires rgOnCheckedChanged, so a swipe also reloads that page,
                // and the setCurrentItem there targets the page already shown.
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

        loadData(1);
    }

    @Event(value = R.id.rg, type = RadioGroup.OnCheckedChangeListener.class)
    private void rgOnCheckedChanged(RadioGroup radioGroup, int i) {
        // Tabs map to pager positions 0, 1 and 2; the first two reload 7-day and 30-day summaries,
        // and the third reloads the day currently selected in the calendar.
        switch (i) {
            case R.id.rb1:
                vp.setCurrentItem(0);
                loadData(1);
                break;
            case R.id.rb2:
                vp.setCurrentItem(1);
                loadData(2);
                break;
            case R.id.rb3:
                vp.setCurrentItem(2);
                cwmaFragment.refreshData();
                break;
        }
    }

    public PointItem getPointItem() {
        return pointItem;
    }

    /**
     * modeType 1 asks for 7 days and any other value for 30, but only modes 1 and 2 deliver the
     * result to a fragment.
     */
    private void loadData(final int modeType) {
        final RequestParams params = new RequestParams("https://api.example/API_Star/PointItem_CheckWorkTitel.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("point_no", pointItem.getPointNO());
        params.addBodyParameter("days", modeType == 1 ? "7" : "30");

        showProgressDialog("正在加载数据...", null, x.http().get(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                LogUtil.d(result);
                // The dialog is closed before parsing, so a failed parse still closes it.
                dismissProgressDialog();
                try {
                    JSONObject json = new JSONObject(result);
                    // Only the string "1" counts as success; otherwise the server's msg is shown,
                    // or a generic failure text when msg is absent.
                    if ("1".equals(json.optString("success", ""))) {
                        JSONObject data = json.getJSONObject("data");
                        // Missing counts fall back to 0, e.g. data holding only PostCount 12 gives
                        // 12 posts and zero for every other figure.
                        CheckWorkInfo checkWorkInfo = new CheckWorkInfo(data.optInt("PostCount", 0),
                                data.optInt("LackPostCount", 0), data.optInt("ScheduleCount", 0),
                                data.optInt("DifferentPlacesCount", 0), data.optInt("AbsenteeismCount", 0),
                                data.optInt("LateCount", 0), data.optInt("EarlyRetreatCount", 0));

                        if (modeType == 1) {
                            cwmdFragment1.setCheckWorkInfo(checkWorkInfo);
                        } else if (modeType == 2) {
                            cwmdFragment2.setCheckWorkInfo(checkWorkInfo);
                        }
                    } else
                        toast(json.optString("msg", "数据加载失败，请稍后重试！"));
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // No fragment is updated on failure, so the figures shown before stay on screen.
                toast("数据加载失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        }));
    }
}

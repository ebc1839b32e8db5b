/*
 * Shows one backbone member's details in three tabs (data, CV, memo) held in a ViewPager and kept
 * in step with a RadioGroup. Tapping a radio button moves the pager, and each page change checks
 * the matching button, enlarges its text and, for the CV and memo pages, tells that fragment to
 * start loading. The card ID and type come from the launching intent; getters expose them, and the
 * unfollow request also sends them. A toolbar action asks for confirmation, posts the unfollow
 * request and closes the screen on success.
 */
package com.yd.mgstarpro.ui.modular.backbone.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.adapter.MyPagerAdapter;
import com.yd.mgstarpro.ui.modular.backbone.fragment.BackboneCVFragment;
import com.yd.mgstarpro.ui.modular.backbone.fragment.BackboneDataFragment;
import com.yd.mgstarpro.ui.modular.backbone.fragment.BackboneMemoFragment;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.Cancelable;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @describe： 骨干详情
 */
@ContentView(R.layout.activity_backbone_info)
public class BackboneInfoActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.rg)
    private RadioGroup rg;
    @ViewInject(R.id.rb1)
    private RadioButton rb1;
    @ViewInject(R.id.rb2)
    private RadioButton rb2;
    @ViewInject(R.id.rb3)
    private RadioButton rb3;

    @ViewInject(R.id.vp)
    private ViewPager vp;

    /**
     * Normal tab text size in pixels, read in init; text_size_dpi_hx is the larger size for the
     * checked tab.
     */
    private float text_size_dpi_mh;
    private float text_size_dpi_hx;

    //2=区域经理
    private int backboneType;
    /**
     * Only the CV and memo fragments are kept in fields, because page selection must call
     * startLoadData on them; the data fragment needs no such call.
     */
    private BackboneCVFragment bcvf;
    private BackboneMemoFragment bmf;
    private String cardId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result is OK from the start, so the caller gets RESULT_OK however this screen is
        // closed.
        setResult(RESULT_OK);
        // The intent must carry extras; a value of 2 makes isBackBoneArea true and picks the
        // regional-manager title.
        backboneType = getIntent().getExtras().getInt("backboneType");
        cardId = getIntent().getExtras().getString("cardId");

        if (isBackBoneArea()) {
            setTitle("区域经理");
        } else {
            setTitle("驻点骨干");
        }
        setToolsTvEnabled(true);
        setToolsTvText("取消关注");
        // The toolbar tap only opens a confirm dialog; cancelAttention runs only when the user
        // confirms it.
        setToolsTvOnClick(new OnSingleClickListener() {
            @Override
            public void onClick(View view, long time) {
                AppUtil.showUserDialog(BackboneInfoActivity.this, "", "确定取消关注吗",
                        new OnSingleClickListener() {
                            @Override
                            public void onClick(View view, long time) {
                                cancelAttention();
                            }
                        });
            }
        });
        init();
    }

    private void init() {
        // getDimension returns pixels, which is why setRbTextSize uses COMPLEX_UNIT_PX.
        text_size_dpi_mh = getResources().getDimension(R.dimen.text_size_dpi_mh);
        text_size_dpi_hx = getResources().getDimension(R.dimen.text_size_dpi_h);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new BackboneDataFragment());
        bcvf = new BackboneCVFragment();
        fragments.add(bcvf);
        bmf = new BackboneMemoFragment();
        fragments.add(bmf);
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragments);
        // A limit of 4 is more than the distance between any two of the three pages, so every page
        // stays created after its first load.
        vp.setOffscreenPageLimit(4);
        vp.setAdapter(myPagerAdapter);
        // Page 0 and rb1 are set before the listener is added, so no onPageSelected fires for the
        // first page and no text resizing happens here.
        vp.setCurrentItem(0);
        rg.check(R.id.rb1);

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Example: swiping to index 2 checks rb3, enlarges its text and calls
                // bmf.startLoadData; index 0 starts no load.
                switch (i) {
                    case 0:
                        rg.check(R.id.rb1);
                        setRbTextSize();
                        break;
                    case 1:
                        rg.check(R.id.rb2);
                        setRbTextSize();
                        bcvf.startLoadData();
                        break;
                    case 2:
                        rg.check(R.id.rb3);
                        setRbTextSize();
                        bmf.startLoadData();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        rb1.setOnClickListener(this);
        rb2.setOnClickListener(this);
        rb3.setOnClickListener(this);
    }

    /**
     * Any type other than 2 is treated as a point backbone, for example in the title.
     */
    public boolean isBackBoneArea() {
        return backboneType == 2;
    }

    public String getCardId() {
        return cardId;
    }

    public int getBackboneType() {
        return backboneType;
    }

    @Override
    public void onClick(View v) {
        // The RadioGroup has already checked the tapped button, so setRbTextSize sees the new
        // choice; setCurrentItem also fires onPageSelected when the page really changes, which
        // sizes the tabs again.
        switch (v.getId()) {
            case R.id.rb1: {
                vp.setCurrentItem(0);
                setRbTextSize();
                break;
            }
            case R.id.rb2: {
                vp.setCurrentItem(1);
                setRbTextSize();
                break;
            }
            case R.id.rb3: {
                vp.setCurrentItem(2);
                setRbTextSize();
                break;
            }
        }
    }

    /**
     * All three tabs are reset to the normal size first, then only the first checked one is
     * enlarged; if none is checked, all stay normal.
     */
    private void setRbTextSize() {
        rb1.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_mh);
        rb2.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_mh);
        rb3.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_mh);
        if (rb1.isChecked()) {
            rb1.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_hx);
        } else if (rb2.isChecked()) {
            rb2.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_hx);
        } else if (rb3.isChecked()) {
            rb3.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_hx);
        }
    }

    /**
     * 取消关注
     */
    public void cancelAttention() {
        // POST with the logged-in user's token; followType is fixed at "2" and followPost carries
        // backboneType as text.
        RequestParams rp = new RequestParams("https://api.example/go-rel/api/coreMem/follow");
        rp.addHeader("token", ((MyApplication) getApplication()).user.getToken());
        rp.addBodyParameter("followType", "2");
        rp.addBodyParameter("followCardId", cardId);
        rp.addBodyParameter("followPost", String.valueOf(backboneType));
        // The returned Cancelable is handed to showProgressDialog below, together with the
        // progress message.
        Cancelable cancelable = x.http().post(rp, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Success needs the "success" field to equal the string "1"; a missing field
                    // becomes "" and counts as failure, which shows the server's msg or a default
                    // text.
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        toast("取消关注成功");
                        // Closes the screen only after a successful unfollow; the result was
                        // already set to OK in onCreate.
                        animFinish();
                    } else {
                        toast(jsonObject.optString("msg", "数据提交失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据提交失败，请稍后重试！");
                }
                // Runs after the success branch, the failure branch and a JSON parse error alike,
                // so the dialog is always dismissed once a response arrives.
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据提交失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        });
        // Shown right after the request starts; the success and error callbacks each dismiss it.
        showProgressDialog("正在提交数据...", null, cancelable);
    }
}

package com.yd.mgstarpro.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.MainActivity;
import com.yd.mgstarpro.ui.adapter.MyPagerAdapter;
import com.yd.mgstarpro.ui.modular.notice.beans.NoticeNewsIsReadOrNotBean;
import com.yd.mgstarpro.ui.modular.notice.fragment.CompanyNewsFragment;
import com.yd.mgstarpro.ui.modular.notice.fragment.CompanyNoticeFragment;
import com.yd.mgstarpro.ui.modular.video_training_2nd.fragment.VideoTrainingFragment3rd;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_square)
public class SquareFragment extends BaseFragment {
    @ViewInject(R.id.rg)
    private RadioGroup rg;
    @ViewInject(R.id.unreadInRb1)
    private View unreadInRb1;
    @ViewInject(R.id.unreadInRb2)
    private View unreadInRb2;
    @ViewInject(R.id.rb1)
    private RadioButton rb1;
    @ViewInject(R.id.rb2)
    private RadioButton rb2;
    @ViewInject(R.id.rb3)
    private RadioButton rb3;
    @ViewInject(R.id.fragmentVp)
    private ViewPager fragmentVp;
    private VideoTrainingFragment3rd vtf;
    private CompanyNoticeFragment cnf;
    private CompanyNewsFragment cnf1;
    private boolean isLoad = true;
    private boolean isPageInit;
    @Override
    public void myOnViewCreated(View view, Bundle savedInstanceState) {
        super.myOnViewCreated(view, savedInstanceState);
        setReturnBtnEnabled(false);
        setTitle("广场");

        ArrayList<Fragment> fragments = new ArrayList<>();

        cnf = new CompanyNoticeFragment(this);
        cnf1 = new CompanyNewsFragment(this);
        vtf = new VideoTrainingFragment3rd();
        fragments.add(cnf);
        fragments.add(cnf1);
        fragments.add(vtf);
        fragmentVp.setOffscreenPageLimit(3);
        fragmentVp.setAdapter(new MyPagerAdapter(getChildFragmentManager(), fragments));
        fragmentVp.setCurrentItem(0);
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
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb1:
                        fragmentVp.setCurrentItem(0);
                        break;
                    case R.id.rb2:
                        fragmentVp.setCurrentItem(1);
                        break;
                    case R.id.rb3:
                        fragmentVp.setCurrentItem(2);
                        break;
                }
            }
        });
        rb1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentVp.setCurrentItem(0);
                rg.check(R.id.rb1);
            }
        });
        rb2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentVp.setCurrentItem(1);
                rg.check(R.id.rb2);
            }
        });
        rb3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentVp.setCurrentItem(2);
                rg.check(R.id.rb3);
            }
        });

        getDataOfIsReadOrNot();
        isPageInit = true;
    }

    public void refreshData(){
        if(isPageInit) {
            cnf.refreshData();
            cnf1.refreshData();
            vtf.onRefresh();
            if(isLoad) {
                getDataOfIsReadOrNot();
            }
        }
    }

    public void getDataOfIsReadOrNot(){
        if(!isLoad){
            return;
        }
        isLoad = false;
        RequestParams params = new RequestParams("https://app.example/API_Star/Square_NoticeNews_IsRead.aspx?");
        params.addBodyParameter("token", ((MyApplication)getActivity().getApplication()).user.getToken());
        x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);

                    if("1".equals(obj.optString("success", ""))) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<NoticeNewsIsReadOrNotBean>() {
                        }.getType();
                        NoticeNewsIsReadOrNotBean bean = gson.fromJson(obj.getString("data"), type);

                        if(bean.getNotice_IsRead() == 1){
                            unreadInRb1.setVisibility(View.GONE);
                        }else{
                            unreadInRb1.setVisibility(View.VISIBLE);
                        }
                        if(bean.getNew_IsRead() == 1){
                            unreadInRb2.setVisibility(View.GONE);
                        }else{
                            unreadInRb2.setVisibility(View.VISIBLE);
                        }
                        ((MainActivity)getActivity()).isShowSquareRedPoint(bean.getNotice_IsRead() == 2 || bean.getNew_IsRead() == 2);
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                }
                isLoad = true;
            }
            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                isLoad = true;
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.e("onError", ex);
                isLoad = true;
            }
        });
    }
}

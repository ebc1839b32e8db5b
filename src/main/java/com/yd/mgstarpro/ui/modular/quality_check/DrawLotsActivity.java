/*
 * Entry screen for the service quality contest draw. The draw button posts only the user's token
 * to the confirm service. On success it opens CheckContentListActivity with drawLots set to 1
 * under request code 2018. When that screen returns RESULT_OK for 2018, this screen finishes as
 * well. A second button opens CheckContentActivity, for which no result is requested.
 */
package com.yd.mgstarpro.ui.modular.quality_check;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.x;

/**
 * 点检确定界面
 */
@ContentView(R.layout.activity_draw_lots)
public class DrawLotsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set at creation, so the caller receives RESULT_OK whenever this screen closes.
        setResult(RESULT_OK);
        setTitle("服务品质大比武");
    }
    @Event(R.id.drawLotsTv)
    private void drawLotsTvOnClick(View v){
        drawLots();
    }
    @Event(R.id.checkContentTv)
    private void checkContentTvOnClick(View v){
        animStartActivity(new Intent(this,CheckContentActivity.class));
    }

    /**
     * 开始抽选
     */
    private void drawLots(){
        RequestParams params = new RequestParams("https://service.example/API_Star/QualityCheck_Confirm.aspx?");
        params.addBodyParameter("token",((MyApplication)getApplication()).user.getToken());
        // Every callback path below, success or error, dismisses the progress dialog.
        showProgressDialog("正在抽选...",null,x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    if("1".equals(object.optString("success",""))){
                        Intent intent = new Intent(DrawLotsActivity.this,CheckContentListActivity.class);
                        // The value 1 tells the list screen it was reached through a draw rather
                        // than some other way.
                        intent.putExtra("drawLots",1);//从抽选进入
                        animStartActivityForResult(intent,2018);
                    }else{
                        toast(object.optString("msg","抽选失败，请重试！"));
                    }
                } catch (JSONException e) {
                    toast("抽选失败，请重试！");
                    LogUtil.e("抽选失败",e);
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("抽选失败，请检查您的网络连接是否正常！");
                LogUtil.e("onError",ex);
                dismissProgressDialog();
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both conditions must hold. Any other result goes to the base class and this screen stays
        // open, so the user can draw again.
        if(resultCode == RESULT_OK && requestCode == 2018){
            animFinish();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}

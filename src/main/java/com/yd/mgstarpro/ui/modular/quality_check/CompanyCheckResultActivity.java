/*
 * Records a score and memo for one company within a quality check. onCreate reads the check ID,
 * company number, company name and AllowScore from the extras, makes the form read-only unless
 * AllowScore is 1, and builds the heading around the company name. commonLoadData keeps the form
 * hidden while it fetches any saved score and memo, then shows it on success. The submit click
 * requires a rating of at least one whole star before commit posts the score. On a successful post
 * the screen sets RESULT_OK and finishes.
 */
package com.yd.mgstarpro.ui.modular.quality_check;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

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
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 单个公司点检结果录入界面
 */
@ContentView(R.layout.activity_company_check_result)
public class CompanyCheckResultActivity extends BaseActivity{
    @ViewInject(R.id.companyNameTv)
    private TextView companyNameTv; // 公司名称
    @ViewInject(R.id.scoreRb)
    private RatingBar scoreRb;//打分
    @ViewInject(R.id.memoEt)
    private EditText memoEt;//描述
    @ViewInject(R.id.commitTv)
    private TextView commitTv;//提交
    @ViewInject(R.id.contentView)
    private View contentView;
    /**
     * Sent as quality_check_id when loading and as QualityCheckID when submitting.
     */
    private String ID;
    private String company_no;
    private String CompanyName;
    private int AllowScore;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ID = getIntent().getExtras().getString("ID");
        company_no = getIntent().getExtras().getString("company_no");
        CompanyName = getIntent().getExtras().getString("CompanyName");
        AllowScore = getIntent().getExtras().getInt("AllowScore");
        setTitle("提交抽查内容");
        // Only the exact value 1 allows editing. Any other value, including 0 from a missing
        // extra, locks the rating bar and disables the memo and submit views.
        if(AllowScore != 1){//不允许打分
            scoreRb.setIsIndicator(true);
            memoEt.setEnabled(false);
            commitTv.setEnabled(false);
        }
        // Only the company name gets the black colour and the 1.1 size. The text appended before
        // and after it keeps the TextView's own style.
        SpannableString spannableString = new SpannableString(CompanyName);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,R.color.text_black)),0,spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.1f),0,spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        companyNameTv.setText("给 ");
        companyNameTv.append(spannableString);
        companyNameTv.append(" 打分");
        commonLoadData();
    }
    @Event(R.id.commitTv)
    private void commitTvOnClick(View view){
        // A rating below one whole star blocks submission, so a saved record always has a score of
        // at least 1.
        if((int)scoreRb.getRating() <= 0){
            toast("请为该公司打分！");
            return;
        }
        commit();
    }

    @Override
    public void commonLoadData() {
        // The form stays hidden unless the load succeeds. On a failed success flag, a parse error
        // or a network error, only the progress dialog is closed.
        contentView.setVisibility(View.GONE);
        RequestParams params = new RequestParams("https://service.example/API_Star/QualityCheck_CompanyScore.aspx?");
        params.addBodyParameter("token",((MyApplication)getApplication()).user.getToken());
        params.addBodyParameter("quality_check_id",ID);
        params.addBodyParameter("company_no",company_no);
        showProgressDialog("正在加载数据...",null, x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    if("1".equals(object.optString("success",""))){
                        // optJSONObject returns null when data is absent or not an object. In that
                        // case the layout's defaults stay in place and the form is still shown,
                        // ready for a first entry.
                        JSONObject jsonObject = object.optJSONObject("data");
                        if(jsonObject != null){
                            // A missing Score or Memo key throws JSONException, which sends
                            // control to the catch and leaves the form hidden.
                            scoreRb.setRating(jsonObject.getInt("Score"));
                            memoEt.setText(jsonObject.getString("Memo"));
                            // Puts the cursor after the loaded memo so that typing continues at
                            // the end.
                            memoEt.setSelection(memoEt.getText().toString().length());
                        }
                        contentView.setVisibility(View.VISIBLE);
                    }else{
                        toast(object.optString("msg","数据加载失败，请重试！"));
                    }
                } catch (JSONException e) {
                    toast("数据加载失败，请重试！");
                    LogUtil.e("数据加载失败",e);
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                LogUtil.e("onError",ex);
                dismissProgressDialog();
            }
        }));
    }
    /**
     * Posts the token plus a single data field holding a JSON object with the check ID, company
     * number, whole-star score and memo.
     */
    private void commit(){
        RequestParams params = new RequestParams("https://service.example/API_Star/QualityCheck_Company.aspx?");
        params.addBodyParameter("token",((MyApplication)getApplication()).user.getToken());
        JSONObject postjson = new JSONObject();
        try {
            postjson.put("QualityCheckID",ID);
            postjson.put("CompanyNO",company_no);
            // The rating is cut down to an int, so 3.5 stars is sent as 3. The same cast is used
            // in the check before commit is called.
            postjson.put("Score",(int)scoreRb.getRating());
            postjson.put("Memo",memoEt.getText().toString());
        } catch (JSONException e) {
            LogUtil.e("参数错误！",e);
            toast("错误的参数，请重新提交！");
            return;
        }
        params.addBodyParameter("data",postjson.toString());
        showProgressDialog("正在提交数据...",null, x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    if("1".equals(object.optString("success",""))){
                       toast("提交成功！");
                       // The caller sees RESULT_OK only after the server reports success. The
                       // screen then closes itself.
                       setResult(RESULT_OK);
                       animFinish();
                    }else{
                        toast(object.optString("msg","数据提交失败，请重试！"));
                    }
                } catch (JSONException e) {
                    toast("数据提交失败，请重试！");
                    LogUtil.e("数据提交失败",e);
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据提交失败，请检查您的网络连接是否正常！");
                LogUtil.e("onError",ex);
                dismissProgressDialog();
            }
        }));
    }

}

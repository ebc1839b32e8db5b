/*
 * Lets the user add a new memo or edit an existing one for the card id passed in the intent
 * extras. When a memo comes with the intent, onCreate fills the type, date and content fields from
 * it. The type picker sets selMemoTypeIndex and the date picker sets selCal. Commit checks the
 * type, the date and the content, then addAndEdit posts them. On success the activity returns
 * RESULT_OK and finishes.
 */
package com.yd.mgstarpro.ui.modular.backbone.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.modular.backbone.beans.BackboneMemoInfo;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.InputFilterEmoji;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**骨干添加备注*/
@ContentView(R.layout.activity_backbone_add_memo)
public class BackboneAddMemoActivity extends BaseActivity {

    private String cardId;
    /**
     * Null means add mode and non-null means edit mode; in edit mode its item id is sent as "id"
     * so the server updates that memo.
     */
    private BackboneMemoInfo memoInfo;

    @ViewInject(R.id.selMemoDateTv)
    private TextView selMemoDateTv;

    @ViewInject(R.id.selTypeTv)
    private TextView selTypeTv;
    /**
     * Position matters: the index plus one is the "way" sent to the server, so the first entry is
     * way 1 and the second is way 2.
     */
    private List<String> memoTypes;

    @ViewInject(R.id.memoConEt)
    private EditText memoConEt;
    
    /**
     * selCal stays null until a date is picked or an edited memo is loaded, and commit refuses
     * while it is null; startCal is the earliest date the picker allows.
     */
    private Calendar selCal, startCal;
    /**
     * -1 means no type has been chosen yet.
     */
    private int selMemoTypeIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        cardId = getIntent().getExtras().getString("cardId");
        memoInfo = getIntent().getExtras().getParcelable("memoInfo");

        // Blocks emoji through InputFilterEmoji and caps the content at 250 characters.
        memoConEt.setFilters(new InputFilter[]{new InputFilterEmoji(this), new InputFilter.LengthFilter(250)});

        memoTypes = Arrays.asList("面谈", "评价");

        startCal = Calendar.getInstance();
        // Month 0 is January, so the lower bound is 1 January 2000; the time-of-day fields keep
        // their current values.
        startCal.set(2000, 0, 1);

        if(memoInfo != null) {
            setTitle("编辑备注");
            // way is 1-based, so a stored way of 2 selects index 1, the second type.
            selMemoTypeIndex = memoInfo.getWay()-1;
            selTypeTv.setText(memoTypes.get(selMemoTypeIndex));

            selCal = Calendar.getInstance();
            // addTime holds Unix time, which AppUtil converts to milliseconds for the Calendar.
            selCal.setTimeInMillis(AppUtil.getUnixTimeToMillisecond(memoInfo.getAddTime()));
            setMemoDateText();
            memoConEt.setText(memoInfo.getContent());
        }else {
            setTitle("添加备注");
        }
    }

    /**
     * Shows selCal as yyyy/MM/dd, so selCal must be set before this is called.
     */
    private void setMemoDateText(){
        selMemoDateTv.setText(AppUtil.getTimeToString(selCal.getTimeInMillis(), "yyyy/MM/dd"));
    }

    @Event(R.id.commitTv)
    private void commitTvOnClick(View v) {
        // Checks run in order type, date, content; the first failure shows a toast and stops the
        // submit.
        if(selMemoTypeIndex <0) {
            toast("请选择交流方式");
            return;
        }
        if(selCal == null) {
            toast("请选择交流时间");
            return;
        }
        // Trimmed before the check, so content made only of whitespace is rejected.
        if(TextUtils.isEmpty(memoConEt.getText().toString().trim())) {
            toast("请输入备注内容");
            return;
        }
        addAndEdit();
    }

    @Event(R.id.selTypeTv)
    private void selTypeTvOnClick(View v) {
        AppUtil.hideSoftInput(this, v);
        AppUtil.showCommOptionsDialog(this, memoTypes, (selectedIndex, position, id, itemView) -> {
            selMemoTypeIndex = selectedIndex;
            selTypeTv.setText(memoTypes.get(selectedIndex));
        });
    }

    @Event(R.id.selMemoDateTv)
    private void selMemoDateTvOnClick(View v) {
        AppUtil.hideSoftInput(this, v);
        // The picker opens on selCal, or on today if none is set, and is limited to the range
        // startCal to now; the flags show only year, month and day.
        AppUtil.showCommTimeDialog(this, selCal==null ? Calendar.getInstance() : selCal, startCal, Calendar.getInstance(), new boolean[]{true, true, true, false, false, false}, false, (date, v1) -> {
            // selCal is created on the first pick and reused after that.
            if(selCal == null) selCal = Calendar.getInstance();
            selCal.setTimeInMillis(date.getTime());
            setMemoDateText();
        });
    }

    public void addAndEdit(){
        // Add and edit use the same request; an id of "0" marks a new memo.
        RequestParams params = new RequestParams("https://api.example/go-rel/api/coreMem/memoAdd");
        params.addHeader("token", ((MyApplication)getApplication()).user.getToken());

        params.addBodyParameter("id", memoInfo==null ? "0" : memoInfo.getItemId());
        params.addBodyParameter("content", memoConEt.getText().toString().trim());
        params.addBodyParameter("cardId", cardId);
        // Converts back to the 1-based way, for example index 0 becomes "1".
        params.addBodyParameter("way", String.valueOf(selMemoTypeIndex+1));
        params.addBodyParameter("addTime", AppUtil.getUnixTime(selCal.getTimeInMillis()));

        // The Cancelable is passed to the progress dialog so the request can be cancelled from
        // there.
        final Callback.Cancelable cancelable = x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String str) {
                try {
                    JSONObject object = new JSONObject(str);
                    if("1".equals(object.optString("success", ""))) {
                        toast("提交成功");
                        // RESULT_OK tells the caller that a memo was saved.
                        setResult(RESULT_OK);
                        animFinish();
                    }else {
                        toast(object.optString("msg", "数据提交失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据提交失败，请稍后重试！");
                }
                // Reached after success, after a server rejection and after a parse failure, so
                // the progress dialog is closed in every one of those cases.
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据提交失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        });
        showProgressDialog("正在提交数据...", null, cancelable);
    }
}

/*
 * Lets the user find a point by name and returns the chosen one to the activity that opened this
 * screen. The search action and the search icon both call loadData, which hides the list and posts
 * the token, the untrimmed name text and a fixed point_type of "1". On success it replaces
 * pointInfos with the parsed list and attaches a new adapter. Tapping a row puts that PointInfo
 * into a result intent under "PointInfo", sets RESULT_OK and finishes.
 */
package com.yd.mgstarpro.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.PointInfo;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.util.OnItemSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_sel_point)
public class SelPointActivity extends BaseActivity
{
    @ViewInject(R.id.searchPointEt) private EditText searchPointEt;
    @ViewInject(R.id.lv) private ListView lv;
    /**
     * Replaced by a new Gson list on each successful search, together with a new adapter, so the
     * row positions used in the click handler match what is on screen.
     */
    private ArrayList<PointInfo> pointInfos;

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle("搜索驻点");

        searchPointEt.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                if(actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // No blank check is done here, so an empty name still sends a request.
                    loadData();
                    return true;
                }
                return false;
            }
        });

        lv.setOnItemClickListener(new OnItemSingleClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, long itemId)
            {
                Intent intent = new Intent();
                // The chosen item goes back under the key "PointInfo" together with RESULT_OK.
                intent.putExtra("PointInfo", pointInfos.get(position));
                setResult(Activity.RESULT_OK, intent);
                animFinish();
            }
        });
    }

    //搜索驻点
    @Event(R.id.searchIv) private void searchIvOnClick(View view)
    {
        loadData();
    }

    private void loadData()
    {
        // Stays hidden unless the search succeeds, so rows from an earlier search cannot be tapped
        // after a failed one.
        lv.setVisibility(View.GONE);
        RequestParams params = new RequestParams("https://api.example/API_Star/Work_PointList.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        // The text is sent as typed, with no trim, unlike the member search.
        params.addBodyParameter("point_name_like", searchPointEt.getText().toString());
        params.addBodyParameter("point_type", "1");

        showProgressDialog("正在加载数据...", null, x.http().post(params, new StringCallback(this)
        {
            @Override public void onResultSuccess(String result)
            {
                try
                {
                    JSONObject jObj = new JSONObject(result);
                    if("1".equals(jObj.optString("success", "")))
                    {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<PointInfo>>(){}.getType();
                        // Reassigning the field before setting the adapter keeps the click handler
                        // and the displayed rows pointing at the same list.
                        pointInfos = gson.fromJson(jObj.getString("data"), type);
                        lv.setAdapter(new LvAdapter(SelPointActivity.this, pointInfos));
                        lv.setVisibility(View.VISIBLE);
                    } else
                    {
                        toast(jObj.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch(JSONException e)
                {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Runs after the success branch, the message branch and the catch alike.
                dismissProgressDialog();
            }

            @Override public void onLoginInvalid()
            {
                // Lets StringCallback handle the expired login, then closes the dialog that it
                // leaves open.
                super.onLoginInvalid();
                dismissProgressDialog();
            }

            @Override public void onError(Throwable ex, boolean isOnCallback)
            {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        }));
    }

    @ResId(R.layout.listview_sel_point)
    private class LvAdapter extends BaseListViewAdapter<PointInfo>
    {
        public LvAdapter(Context context, List<PointInfo> mDatas)
        {
            super(context, mDatas);
        }

        /**
         * Each row shows only the point name.
         */
        @Override public void convert(BaseViewHolder holder, PointInfo item, int position)
        {
            TextView pointNameTv = holder.getView(R.id.pointNameTv);
            pointNameTv.setText(item.getPointName());
        }
    }
}

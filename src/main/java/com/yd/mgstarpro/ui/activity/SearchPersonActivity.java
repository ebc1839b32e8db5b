/*
 * Searches team members by name and opens the details of the chosen one. personInfos is one list
 * that the activity and lvAdapter share. Each search clears it, refreshes, and then appends the
 * results, so the adapter always reads the same instance. The keyboard search action and the
 * search icon both go through startSearch, which rejects blank input before commonLoadData posts
 * the token and the trimmed name. Tapping a row opens PersonInfoActivity with that row's userNo,
 * and the clear icon empties both the field and the list.
 */
package com.yd.mgstarpro.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.yd.mgstarpro.beans.PersonInfo;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.util.AppUtil;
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

@ContentView(R.layout.activity_search_person)
public class SearchPersonActivity extends BaseActivity
{
    @ViewInject(R.id.searchEt) private EditText searchEt;
    @ViewInject(R.id.lv) private ListView lv;

    /**
     * Created once and given to the adapter; it is only changed in place, never reassigned, so
     * notifyDataSetChanged is enough to keep the rows in step.
     */
    private ArrayList<PersonInfo> personInfos;
    private LvAdapter lvAdapter;

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle("队员搜索");
        personInfos = new ArrayList<>();
        lvAdapter = new LvAdapter(this, personInfos);
        lv.setAdapter(lvAdapter);
        // position indexes personInfos directly, which works because the adapter shows that same
        // list in the same order.
        lv.setOnItemClickListener(new OnItemSingleClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, long itemId)
            {
                Intent intent_PersonInfo = new Intent(SearchPersonActivity.this, PersonInfoActivity.class);
                intent_PersonInfo.putExtra("userNo", personInfos.get(position).getUserNO());
                animStartActivity(intent_PersonInfo);
            }
        });

        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Only the search action is consumed; other actions return false so the default
                // editor handling still runs.
                if(actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    // Closes the keyboard through the focused view's window token before the
                    // search starts.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    startSearch();
                    return true;
                }
                return false;
            }
        });
    }

    private void startSearch()
    {
        // Because of trim, input made only of spaces counts as empty and no request is sent.
        if(TextUtils.isEmpty(searchEt.getText().toString().trim()))
        {
            toast("请输入队员姓名！");
            return;
        }
        commonLoadData();
    }

    //搜索人员
    @Event(R.id.searchIv) private void searchIvOnClick(View view)
    {
        startSearch();
    }

    //清空
    @Event(R.id.clearIv) private void clearIvOnClick(View view)
    {
        // Empties the text and the shared list together so that no rows remain for a blank query.
        searchEt.setText("");
        personInfos.clear();
        lvAdapter.notifyDataSetChanged();
    }

    /**
     * Clears the old results first, so a failed search shows an empty list instead of the previous
     * matches.
     */
    @Override public void commonLoadData()
    {
        personInfos.clear();
        lvAdapter.notifyDataSetChanged();

        RequestParams params = new RequestParams("https://api.example/API_Star/UserList.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        // Sends the same trimmed text that startSearch checked.
        params.addBodyParameter("user_name_like", searchEt.getText().toString().trim());

        showProgressDialog("正在搜索人员信息...", null, x.http().post(params, new StringCallback(this)
        {
            @Override public void onResultSuccess(String result)
            {
                try
                {
                    JSONObject jObj = new JSONObject(result);
                    if("1".equals(jObj.optString("success", "")))
                    {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<PersonInfo>>(){}.getType();
                        ArrayList<PersonInfo> mPersonInfos = gson.fromJson(jObj.getString("data"), type);
                        // Appends into the shared list rather than replacing the reference, which
                        // the adapter depends on.
                        personInfos.addAll(mPersonInfos);
                        lvAdapter.notifyDataSetChanged();
                    } else
                    {
                        toast(jObj.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch(JSONException e)
                {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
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

    @ResId(R.layout.listview_search_person_info)
    private class LvAdapter extends BaseListViewAdapter<PersonInfo>
    {
        public LvAdapter(Context context, List<PersonInfo> mDatas)
        {
            super(context, mDatas);
        }

        /**
         * Builds a single line from the name, then AppUtil.textIsEmpty applied to the origin
         * place, a dash and the point name; no separator is placed between the name and the origin
         * part.
         */
        @Override public void convert(BaseViewHolder holder, PersonInfo item, int position)
        {
            TextView tv = holder.getView(R.id.personInfoTv);
            tv.setText(item.getTrueName());
            tv.append(AppUtil.textIsEmpty(item.getOriginPlace()));
            tv.append("-");
            tv.append(item.getPointName());
        }
    }
}

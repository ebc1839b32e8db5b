/*
 * Shows the details of one personnel transfer and, when the caller allows it, lets the user end
 * it. onCreate reads the summary object and the isStop flag from the arguments and posts a load
 * request at once. That request's success callback parses the response into pointPerTransferManage
 * and only then calls initViewContent, which fills the labels and attaches the adapter and click
 * listener. Tapping a list row opens PointPerTransferPerDialogFragment for that row's item. The
 * toolbar action asks for confirmation and then calls stopCommit, which pops this fragment off the
 * back stack once the server reports success.
 */
package com.yd.mgstarpro.ui.fragment.areamanager;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.areamanager.PointPerTransfer;
import com.yd.mgstarpro.beans.areamanager.PointPerTransferManage;
import com.yd.mgstarpro.beans.areamanager.PointPerTransferManageInfo;
import com.yd.mgstarpro.ui.fragment.BaseFragment;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.SimpleCommonCallback;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_point_per_transfer_manage)
public class PointPerTransferManageFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.taskTypeTv)
    private TextView taskTypeTv;
    @ViewInject(R.id.pointNameTv)
    private TextView pointNameTv;
    @ViewInject(R.id.userCountTv)
    private TextView userCountTv;
    @ViewInject(R.id.inplaceCountTv)
    private TextView inplaceCountTv;
    @ViewInject(R.id.trueNameTv)
    private TextView trueNameTv;
    @ViewInject(R.id.telTv)
    private TextView telTv;
    @ViewInject(R.id.startDateTv)
    private TextView startDateTv;
    @ViewInject(R.id.endDateTv)
    private TextView endDateTv;
    @ViewInject(R.id.lv)
    private ListView lv;

    /**
     * Summary passed in by the caller; it supplies the ID sent in both requests and the arrived
     * count shown in the header.
     */
    private PointPerTransfer pointPerTransfer;
    /**
     * Detail parsed from the load response; it stays null until that request succeeds, and the
     * adapter and click handler both read its item list.
     */
    private PointPerTransferManage pointPerTransferManage;

    /**
     * Set from the "isStop" argument, defaulting to false when the argument is absent; only true
     * shows the stop action.
     */
    private boolean isStop = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pointPerTransfer = getArguments().getParcelable("pointPerTransfer");
        isStop = getArguments().getBoolean("isStop",false);
        commonLoadData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("驻点人员调动管理");
        if(isStop){
            setToolsTvEnabled(true);
            setToolsTvText("停止调动");
            setToolsTvOnClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stop request goes out only after the user confirms in the alert dialog.
                    AppUtil.showAlertDialog(getActivity(), "", "确认停止该项调动吗？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            stopCommit();
                        }
                    });
                }
            });
        }
    }

    /**
     * Runs from the load callback, so every value read here comes from the freshly parsed detail.
     */
    private void initViewContent(){
        // Only the exact string "2" selects the first label; any other type value, null included,
        // selects the second.
        taskTypeTv.setText("任务类型："+ ("2".equals(pointPerTransferManage.getType())?"新上点":"驻点支援"));
        pointNameTv.setText("被支援驻点："+pointPerTransferManage.getPointName());
        userCountTv.setText("人数需求："+pointPerTransferManage.getUserCount()+"名");

        // A user count that is not a plain integer leaves count at 0, so "abc" matches only when
        // nobody has arrived yet.
        int count = 0;
        try{
            count = Integer.parseInt(pointPerTransferManage.getUserCount());
        }catch (NumberFormatException e){
        }
        // When the required and arrived counts match, the line is set as one string. Otherwise the
        // count is appended as a red span between the label and the unit.
        if(count == pointPerTransfer.getInplaceCount()){
            // Example: a need of "5" with 5 arrived gives this plain line; with 3 arrived the else
            // branch shows the 3 in red.
            inplaceCountTv.setText("已到位人数："+pointPerTransfer.getInplaceCount()+"名");
        }else {
            inplaceCountTv.setText("已到位人数：");
            SpannableString spannableString = new SpannableString(String.valueOf(pointPerTransfer.getInplaceCount()));
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.text_red_1)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            inplaceCountTv.append(spannableString);
            inplaceCountTv.append("名");
        }
        trueNameTv.setText("驻点队长："+pointPerTransferManage.getTrueName());
        telTv.setText("队长电话："+pointPerTransferManage.getTel());
        startDateTv.setText("调动开始时间："+AppUtil.getUnixTimeToString(pointPerTransferManage.getStartTime(),"yyyy/MM/dd HH时mm分"));
        // An end time of zero or less is treated as an open-ended transfer, so no date is
        // formatted.
        if(pointPerTransferManage.getEndTime()>0){
            endDateTv.setText("调动结束时间："+AppUtil.getUnixTimeToString(pointPerTransferManage.getEndTime(),"yyyy/MM/dd HH时mm分"));
        }else {
            endDateTv.setText("永久调动：是");
        }
        // The adapter is created only here, after the detail exists, because getCount reads its
        // item list.
        lv.setAdapter(new LvAdapter());
        lv.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PointPerTransferPerDialogFragment fragment = new PointPerTransferPerDialogFragment();
        Bundle args = new Bundle();
        // position indexes the same list the adapter draws from, so the dialog gets the tapped
        // row's item; the key must match the one the dialog reads in onCreate, and the cast
        // requires the item type to be Parcelable.
        args.putParcelable("PointPerTransferManageInfo",(Parcelable) pointPerTransferManage.getPersonMobilizationItemList().get(position));
        fragment.setArguments(args);
        fragment.show(getChildFragmentManager(),fragment.getClass().getSimpleName());
    }

    @Override
    public void commonLoadData() {
        RequestParams params = new RequestParams("https://api.example/api/PersonMobilizationItem.aspx?");
        params.addBodyParameter("token",((MyApplication)getActivity().getApplication()).user.getToken());
        params.addBodyParameter("id",pointPerTransfer.getID());

        showProgressDialog("正在加载数据...",null,x.http().post(params,new SimpleCommonCallback<String>(){
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("success",""))) {
                        Gson gson = new Gson();
                        pointPerTransferManage = gson.fromJson(jsonObject.getString("data"), PointPerTransferManage.class);
                        initViewContent();
                    } else {
                        // A non-success reply or malformed JSON enables the refresh control with
                        // no message, while a network error in onError supplies a retry message.
                        setRefreshTvEnable(true, null);
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess",e);
                    setRefreshTvEnable(true, null);
                }
                // Placed after the try/catch so the progress dialog closes on every outcome of
                // onSuccess.
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                setRefreshTvEnable(true, "加载失败，网络连接错误，点击重试！");
                dismissProgressDialog();
                LogUtil.e("onError",ex);
            }

        }));
    }
    /**
     * Posts the same token and ID to the delete endpoint; on success it toasts and pops this
     * fragment, otherwise it toasts the server's "msg" or a default text.
     */
    public void stopCommit(){
        RequestParams params = new RequestParams("https://api.example/api/PersonMobilizationDelete.aspx?");
        params.addBodyParameter("token",((MyApplication)getActivity().getApplication()).user.getToken());
        params.addBodyParameter("id",pointPerTransfer.getID());

        showProgressDialog("正在发送请求...",null,x.http().post(params,new SimpleCommonCallback<String>(){
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("success",""))) {
                        toast("停止调动成功！");
                        getFragmentManager().popBackStack();
                    } else {
                        toast(jsonObject.optString("msg","请求发送失败，请重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess",e);
                    toast("请求发送失败，请重试！");
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("请求发送失败，网络连接错误，请重试！");
                dismissProgressDialog();
                LogUtil.e("onError",ex);
            }

        }));
    }
    /**
     * Caches the three row views so recycled rows skip findViewById.
     */
    private class ViewHolder{
        public TextView numTv;
        public TextView pointNameTv;
        public TextView manPerNumTv;
    }

    /**
     * Renders one row per item in the detail's item list, so it must only be created once
     * pointPerTransferManage is set.
     */
    private class LvAdapter extends BaseAdapter{

        private LayoutInflater inflater;
        public LvAdapter(){
            inflater = LayoutInflater.from(getActivity());
        }

        @Override
        public int getCount() {
            return pointPerTransferManage.getPersonMobilizationItemList().size();
        }

        @Override
        public Object getItem(int position) {
            // Always null; the click handler reads the item straight from the list instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Inflates and tags a new row only when there is no recycled view; otherwise the
            // holder stored in the tag is reused.
            if (convertView == null){
                convertView = inflater.inflate(R.layout.lisview_point_per_transfer_manage,parent,false);
                holder = new ViewHolder();
                holder.numTv = convertView.findViewById(R.id.numTv);
                holder.pointNameTv = convertView.findViewById(R.id.pointNameTv);
                holder.manPerNumTv = convertView.findViewById(R.id.manPerNumTv);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder)convertView.getTag();
            }
            // Even positions get white and odd positions gray, so rows 0, 1, 2 are white, gray,
            // white; it is set on every bind so a recycled row never keeps its old color.
            if(position % 2 == 0){
                convertView.setBackgroundResource(R.color.bg_white);
            }else{
                convertView.setBackgroundResource(R.color.bg_gray_6);
            }
            // The first view shows the person's name, the second the deployed count and the third
            // the arrived count, each read from the item at this position.
            holder.numTv.setText(pointPerTransferManage.getPersonMobilizationItemList().get(position).getTrueName());
            holder.pointNameTv.setText(pointPerTransferManage.getPersonMobilizationItemList().get(position).getDeployCount()+"人");
            holder.manPerNumTv.setText(pointPerTransferManage.getPersonMobilizationItemList().get(position).getInplaceCount()+"人");
            return convertView;
        }
    }

}

/*
 * Builds a personnel transfer request by choosing how many members each captain gives up, then
 * submits it. On creation it reads the LaunchPerTransfer passed in the arguments and posts its
 * point user to a list endpoint, and the JSON reply becomes launchPerTransferPers, shown through
 * LvAdapter. Tapping a row opens a dialog whose saved value is written into that row's
 * inplaceCount, after which the list redraws and setInplaceCountAll recomputes the running total.
 * Submitting checks that total against the required count, copies the non-zero rows into the
 * request's item list, serializes the request with Gson and posts it, popping two back-stack
 * entries on success.
 */
package com.yd.mgstarpro.ui.fragment.areamanager;

import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.areamanager.LaunchPerTransfer;
import com.yd.mgstarpro.beans.areamanager.LaunchPerTransferPer;
import com.yd.mgstarpro.beans.areamanager.LaunchPerTransferPerInfo;
import com.yd.mgstarpro.ui.fragment.BaseFragment;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.SimpleCommonCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.DensityUtil;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 区域管理 - 发起人员调动申请 - 选择待调动人员，确认提交
 */
@ContentView(R.layout.fragment_launch_per_transfer_commit)
public class LaunchPerTransferCommitFragment extends BaseFragment {

    @ViewInject(R.id.pointNameTv)
    private TextView pointNameTv;
    @ViewInject(R.id.userCountTv)
    private TextView userCountTv;
    @ViewInject(R.id.inplaceCountAllTv)
    private TextView inplaceCountAllTv;
    @ViewInject(R.id.lv)
    private ListView lv;
    /**
     * Created only after a successful load, so it stays null until the list endpoint answers with
     * success.
     */
    private LvAdapter lvAdapter;

    /**
     * Read from the "lpt" argument in onCreate; its counts, names and point user drive the header,
     * the load request and the submit check, and its item list is rewritten on each submit.
     */
    private LaunchPerTransfer lpt; // 员工调动信息对象
    /**
     * Sum of inplaceCount over all rows, kept by setInplaceCountAll; it stays 0 until a dialog
     * save changes a row, and commitData compares it to the required count.
     */
    private int inplaceCountAll; // 调配人员总数
    /**
     * Captains returned by the list endpoint, null until a load succeeds. The dialog edits these
     * objects in place, so the adapter and commitData read the same values.
     */
    private ArrayList<LaunchPerTransferPer> launchPerTransferPers;

    /**
     * Colours resolved once in onCreate and reused by the header spans and by every list row.
     */
    private int text_red_1, text_black_1, text_gray_8;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: the arguments bundle carries the request under "lpt"; every later step
        // reads this object.
        lpt = getArguments().getParcelable("lpt");

        text_red_1 = ContextCompat.getColor(getActivity(), R.color.text_red_1);
        text_black_1 = ContextCompat.getColor(getActivity(), R.color.text_black_1);
        text_gray_8 = ContextCompat.getColor(getActivity(), R.color.text_gray_8);

        // The load request is sent here, before the view exists; the list is filled only when the
        // response arrives.
        commonLoadData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("发起人员调动");

        setViewText();
    }

    /**
     * 设置控件文本
     */
    private void setViewText() {
        String tempText;
        // Cross-region requests ("1") show the cross-region count and others the plain user count;
        // commitData makes the same choice, so the number shown is the number enforced.
        if ("1".equals(lpt.getIsCrossRegion()))
            tempText = String.valueOf(lpt.getCrossRegionUserCount());
        else
            tempText = String.valueOf(lpt.getUserCount());
        pointNameTv.setText("需要 ");
        // Each highlighted part gets three spans (red, 1.2x size, bold) over its full length;
        // EXCLUSIVE_EXCLUSIVE keeps them from spreading onto text appended after it.
        SpannableString apstr = new SpannableString(tempText);
        apstr.setSpan(new ForegroundColorSpan(text_red_1), 0, apstr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        apstr.setSpan(new RelativeSizeSpan(1.2f), 0, apstr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        apstr.setSpan(new StyleSpan(Typeface.BOLD), 0, apstr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        pointNameTv.append(apstr);
        pointNameTv.append(" 名队员");

        userCountTv.setText("支援给 ");
        SpannableString upstr = new SpannableString(lpt.getTrueName());
        upstr.setSpan(new ForegroundColorSpan(text_red_1), 0, upstr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        upstr.setSpan(new RelativeSizeSpan(1.2f), 0, upstr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        upstr.setSpan(new StyleSpan(Typeface.BOLD), 0, upstr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        userCountTv.append(upstr);
        userCountTv.append(" 队长的 ");
        SpannableString ipstr = new SpannableString(lpt.getPointName());
        ipstr.setSpan(new ForegroundColorSpan(text_red_1), 0, ipstr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ipstr.setSpan(new RelativeSizeSpan(1.2f), 0, ipstr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ipstr.setSpan(new StyleSpan(Typeface.BOLD), 0, ipstr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        userCountTv.append(ipstr);
        userCountTv.append(" 驻点");
    }

    /**
     * 设置已选择调动人数
     */
    private void setInplaceCountAll() {
        // Reset before summing so the total is rebuilt from every row rather than added onto the
        // old value; rows holding 2, 0 and 3 give 5.
        inplaceCountAll = 0;
        for (int i = 0; i < launchPerTransferPers.size(); i++) {
            inplaceCountAll += launchPerTransferPers.get(i).getInplaceCount();
        }
        inplaceCountAllTv.setText("已选择调配人数：" + inplaceCountAll + " 名");
    }

    /**
     * ListView 点击监听
     */
    @Event(value = R.id.lv, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the row object itself, so a save in the dialog changes this row directly.
        showInputUserCountDialog(launchPerTransferPers.get(position));
    }

    /**
     * 确认提交 点击监听
     */
    @Event(R.id.commitTv)
    private void commitTvOnClick(View v) {
        commitData();
    }

    /**
     * 加载数据
     */
    @Override
    public void commonLoadData() {
        String interface_path = "PersonMobilization_InplaceCountList.aspx?"; // 接口路径
        RequestParams params = new RequestParams("https://app.example/api/" + interface_path);
        // The token comes from the logged-in user on the application object; point_user selects
        // which captains are listed.
        params.addBodyParameter("token", ((MyApplication) getActivity().getApplication()).user.getToken());
        params.addBodyParameter("point_user", lpt.getPointUser());

        showProgressDialog("正在加载数据...", null, x.http().post(
                params, new SimpleCommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject obj = new JSONObject(result);
                            // Only success "1" parses data into the list; any other value, or a
                            // reply that is not valid JSON, leaves the list unset and enables the
                            // refresh button instead.
                            if ("1".equals(obj.optString("success", ""))) {
                                Gson gs = new Gson();
                                // TypeToken keeps the generic element type so Gson builds
                                // LaunchPerTransferPer objects rather than plain maps.
                                Type type = new TypeToken<ArrayList<LaunchPerTransferPer>>() {
                                }.getType();
                                launchPerTransferPers = gs.fromJson(obj.getString("data"), type);
                                lvAdapter = new LvAdapter();
                                lv.setAdapter(lvAdapter);
                            } else {
                                setRefreshTvEnable(true, null);
                            }
                        } catch (JSONException e) {
                            LogUtil.e("onSuccess", e);
                            // 刷新按钮可点击
                            setRefreshTvEnable(true, null);
                        }
                        // Reached after both the parsed and the failed branch, so the progress
                        // dialog closes on every onSuccess path.
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // A network failure puts retry text on the refresh control so the user can
                        // load again.
                        setRefreshTvEnable(true, "加载失败，网络连接错误，点击重试！");
                        dismissProgressDialog();
                        LogUtil.e("onError", ex);
                    }
                }
        ));
    }

    /**
     * 显示输入调动人数对话框
     */
    private void showInputUserCountDialog(final LaunchPerTransferPer lptp) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), android.R.color.transparent)));// 设置对话框背景为透明
        dialog.setCanceledOnTouchOutside(false);
        // Neither an outside touch nor Back closes the dialog; only the two buttons below dismiss
        // it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_input_user_count);
        dialog.show();
        // 设置控件属性
        WindowManager.LayoutParams dialogParams = dialog.getWindow().getAttributes();
        // Integer division happens first: a 1080 px screen gives 180 * 5 = 900, and 1085 px also
        // gives 900.
        dialogParams.width = DensityUtil.getScreenWidth() / 6 * 5;
        dialog.getWindow().setAttributes(dialogParams);

        TextView titleTv = (TextView) dialog.findViewById(R.id.titleTv);
        titleTv.setText("队长 ");
        titleTv.append(lptp.getTrueName());
        TextView userCountTv = (TextView) dialog.findViewById(R.id.userCountTv);
        userCountTv.setText("可调人数：" + lptp.getUserCount() + " 人");
        final EditText inplaceCountEt = (EditText) dialog.findViewById(R.id.inplaceCountEt);
        // Prefills only a positive previous value and puts the cursor at its end; a count of zero
        // leaves the field empty.
        if (lptp.getInplaceCount() > 0) {
            String inplaceCount = String.valueOf(lptp.getInplaceCount());
            inplaceCountEt.setText(inplaceCount);
            inplaceCountEt.setSelection(inplaceCount.length());
        }

        // 取消关闭
        View clearTv = dialog.findViewById(R.id.clearTv);
        clearTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // 保存调配人数
        View addTv = dialog.findViewById(R.id.addTv);
        addTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int inplaceCount;
                try {
                    // Empty text, non-digits or a number beyond int range throw here and are
                    // rejected with the same toast.
                    inplaceCount = Integer.valueOf(inplaceCountEt.getText().toString());
                } catch (Exception ex) {
                    toast("请输入正确的人员数量！");
                    return;
                }
                // The accepted range is 0 up to the captain's available count inclusive; saving 0
                // clears the row, so its checkbox shows unchecked.
                if (inplaceCount < 0 || inplaceCount > lptp.getUserCount()) {
                    toast("请输入正确的人员数量！");
                    return;
                }
                // Redraw and total are refreshed only when the value changed; the same value just
                // closes the dialog.
                if (lptp.getInplaceCount() != inplaceCount) {
                    lptp.setInplaceCount(inplaceCount);
                    lvAdapter.notifyDataSetChanged();
                    setInplaceCountAll();
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * 发起人员调动申请 - 提交数据
     */
    private void commitData() {
        // 校验人员数量
        if ("1".equals(lpt.getIsCrossRegion())) {
            // The sum of row counts must equal the required count exactly; needing 5 with rows of
            // 2 and 3 passes, while a total of 4 or 6 stops here with a toast.
            if (inplaceCountAll != lpt.getCrossRegionUserCount()) {
                toast("调配人数不正确，人数需求为" + lpt.getCrossRegionUserCount() + "名！");
                return;
            }
        } else {
            if (inplaceCountAll != lpt.getUserCount()) {
                toast("调配人数不正确，人数需求为" + lpt.getUserCount() + "名！");
                return;
            }
        }
        lpt.getPersonMobilizationItemList().clear(); // 清空人员列表，以防重复
        for (int i = 0; i < launchPerTransferPers.size(); i++) {
            // Only rows with a positive count become items, and deployCount carries the chosen
            // number.
            if (launchPerTransferPers.get(i).getInplaceCount() > 0) {
                LaunchPerTransferPerInfo lptpi = new LaunchPerTransferPerInfo();
                lptpi.setUserNO(launchPerTransferPers.get(i).getUserNO());
                lptpi.setTrueName(launchPerTransferPers.get(i).getTrueName());
                lptpi.setDeployCount(launchPerTransferPers.get(i).getInplaceCount());
                lpt.getPersonMobilizationItemList().add(lptpi);
            }
        }

        Gson gs = new Gson();
        JSONObject jsonData;
        try {
            // The whole request, including the rebuilt item list, is serialized by Gson and
            // reparsed as a JSONObject; a parse failure aborts with a toast before anything is
            // sent.
            jsonData = new JSONObject(gs.toJson(lpt));
        } catch (JSONException e) {
            LogUtil.e("数据格式化失败！", e);
            toast("数据错误，请检查！");
            return;
        }
        LogUtil.i(jsonData.toString());

        String interface_path = "PersonMobilizationAdd.aspx?"; // 接口路径
        RequestParams params = new RequestParams("https://app.example/api/" + interface_path);
        params.addBodyParameter("token", ((MyApplication) getActivity().getApplication()).user.getToken());
        // The request JSON travels as a single data form field next to the token.
        params.addBodyParameter("data", jsonData.toString());
        LogUtil.i(params.toString());

        showProgressDialog("正在提交数据...", null, x.http().post(
                params, new SimpleCommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject obj = new JSONObject(result);
                            if ("1".equals(obj.optString("success", ""))) {
                                toast("提交成功！");
                                // Two pops remove this screen and the one before it from the back
                                // stack.
                                getFragmentManager().popBackStack();
                                getFragmentManager().popBackStack();
                            } else {
                                // Shows the server's msg when present, otherwise a generic retry
                                // text; the selections stay as they are, so the user can submit
                                // again.
                                toast(obj.optString("msg", "提交失败，请重试！"));
                            }
                        } catch (JSONException e) {
                            LogUtil.e("onSuccess", e);
                            toast("提交失败，请重试！");
                        }
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        toast("数据提交失败，网络连接错误，点击重试！");
                        dismissProgressDialog();
                        LogUtil.e("onError", ex);
                    }
                }
        ));
    }

    /**
     * Renders launchPerTransferPers; getCount reads that list directly, which is why the adapter
     * is built only after the list is loaded.
     */
    private class LvAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public LvAdapter() {
            inflater = LayoutInflater.from(getActivity());
        }

        @Override
        public int getCount() {
            return launchPerTransferPers.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // Child views are inflated and looked up only for new rows; recycled rows reuse the
            // ViewHolder stored in their tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.listview_launch_per_transfer_commit, parent, false);
                holder = new ViewHolder();
                holder.selCb = (CheckBox) convertView.findViewById(R.id.selCb);
                holder.pointNameTv = (TextView) convertView.findViewById(R.id.pointNameTv);
                holder.userCountTv = (TextView) convertView.findViewById(R.id.userCountTv);
                holder.inplaceCountTv = (TextView) convertView.findViewById(R.id.inplaceCountTv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Alternating backgrounds: even positions (0, 2, ...) are gray and odd positions
            // white.
            if (position % 2 == 0) {
                convertView.setBackgroundResource(R.color.bg_gray_6);
            } else {
                convertView.setBackgroundResource(R.color.bg_white);
            }

            // Both branches set checkbox, colour and text, so a recycled row never keeps another
            // row's state; a positive count shows, for example, "3人", while zero shows a gray
            // prompt.
            if (launchPerTransferPers.get(position).getInplaceCount() > 0) {
                holder.selCb.setChecked(true);
                holder.inplaceCountTv.setTextColor(text_black_1);
                holder.inplaceCountTv.setText(launchPerTransferPers.get(position).getInplaceCount() + "人");
            } else {
                holder.selCb.setChecked(false);
                holder.inplaceCountTv.setTextColor(text_gray_8);
                holder.inplaceCountTv.setText("点击输入");
            }

            holder.pointNameTv.setText(launchPerTransferPers.get(position).getTrueName());
            holder.userCountTv.setText(launchPerTransferPers.get(position).getUserCount() + "人");

            return convertView;
        }

        /**
         * Cached child views of one row, kept in the row view's tag.
         */
        private class ViewHolder {
            public CheckBox selCb;
            public TextView pointNameTv, userCountTv, inplaceCountTv;
        }
    }
}

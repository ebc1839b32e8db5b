/*
 * Binds EventLog entries as the rows of a vertical approval timeline. Each row has a title, a
 * time, a content line and an optional remark, plus a dot image and a connecting line image. The
 * status string of each entry selects the title text, its colour and which of the entry's fields
 * fill the other lines. The row's index picks the dot and line drawables, with separate styles for
 * the first row, the last row and the rows in between. resultType is fixed at construction and
 * personalLoanType is set afterwards; they only change the title for statuses "3" and "5", so
 * personalLoanType affects rows bound after setPersonalLoanType is called.
 */
package com.yd.mgstarpro.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.beans.EventLog;
import com.yd.mgstarpro.util.AppUtil;

import java.util.List;

@ResId(R.layout.listview_event_logs)
public class EventLogsLvAdapter extends BaseListViewAdapter<EventLog> {

    /**
     * Selects between the two title texts for statuses "3" and "5": 1 gives the first and any
     * other value gives the second.
     */
    private int resultType;
    /**
     * Stays 0 until set. The value 100 makes status "3" use the same title as the default branch,
     * ignoring resultType.
     */
    private int personalLoanType;

    private int text_blue_1;
    private int text_gray_1;
    private int text_red_1;
    private int text_gray_6;
    private int text_black_1;
    public EventLogsLvAdapter(Context context, List<EventLog> listDatas,int resultType) {
        super(context, listDatas);
        this.resultType=resultType;
        // Colours are resolved once here, so each bind only assigns stored ints.
        text_blue_1= ContextCompat.getColor(context,R.color.text_blue_1);
        text_gray_1= ContextCompat.getColor(context,R.color.text_gray_1);
        text_red_1= ContextCompat.getColor(context,R.color.text_red_1);
        text_gray_6= ContextCompat.getColor(context,R.color.text_gray_6);
        text_black_1= ContextCompat.getColor(context,R.color.text_black_1);
    }
    public void setPersonalLoanType(int personalLoanType) {
        this.personalLoanType = personalLoanType;
    }
    @Override
    public void convert(BaseViewHolder holder, EventLog eventLog, int position) {
        ImageView topPointIv = holder.getView(R.id.topPointIv);
        ImageView topLineIv = holder.getView(R.id.topLineIv);
        TextView tv1 = holder.getView(R.id.titleTv);
        TextView tv2 = holder.getView(R.id.addTimeTv);
        TextView tv3 = holder.getView(R.id.contentTv);
        TextView tv4 = holder.getView(R.id.remarkTv);
        // The remark is hidden and the three lower text colours are set back to black before the
        // switch. This stops a row whose views were last bound to a red or remark-bearing status
        // (for example "20") from keeping that style. Only the title colour is set in every
        // branch.
        tv4.setVisibility(View.GONE);
        tv4.setTextColor(text_black_1);
        tv3.setTextColor(text_black_1);
        tv2.setTextColor(text_black_1);
        switch (eventLog.getStatus()) {
            case "0":
                tv1.setText("还未批复");
                tv1.setTextColor(text_gray_6);
                tv3.setText(eventLog.getRoleName());
                // Status "0" has no time yet, so the time line is cleared and only the role name
                // is shown, in gray.
                tv2.setText("");
                break;
            // Statuses "25" and "24" differ only in title. Both always show the remark line with
            // the memo, even when the memo is empty.
            case "25":
                tv1.setText("付款信息需修正");
                tv1.setTextColor(text_blue_1);
                tv3.setText(eventLog.getRoleName());
                tv3.append("：");
                tv3.append(eventLog.getRealName());
                tv2.setText(AppUtil.getUnixTimeToString(eventLog.getAddTime(), "yyyy/MM/dd HH:mm:ss"));
                tv4.setVisibility(View.VISIBLE);
                tv4.setText("备注：");
                tv4.append(eventLog.getMemo());
                break;
            case "24":
                tv1.setText("需补齐凭证");
                tv1.setTextColor(text_blue_1);
                tv3.setText(eventLog.getRoleName());
                tv3.append("：");
                tv3.append(eventLog.getRealName());
                tv2.setText(AppUtil.getUnixTimeToString(eventLog.getAddTime(), "yyyy/MM/dd HH:mm:ss"));
                tv4.setVisibility(View.VISIBLE);
                tv4.setText("备注：");
                tv4.append(eventLog.getMemo());
                break;
            // Statuses "30" and "31" show only the role name and time, blue for "30" and gray for
            // "31", with no remark.
            case "30":
                tv1.setText("自动通过");
                tv1.setTextColor(text_blue_1);
                tv3.setText(eventLog.getRoleName());
                tv2.setText(AppUtil.getUnixTimeToString(eventLog.getAddTime(), "yyyy/MM/dd HH:mm:ss"));
                break;
            case "31":
                tv1.setText("自动跳过");
                tv1.setTextColor(text_gray_6);
                tv3.setText(eventLog.getRoleName());
                tv2.setText(AppUtil.getUnixTimeToString(eventLog.getAddTime(), "yyyy/MM/dd HH:mm:ss"));
                break;
            // The submit entry puts a label before the content line and joins role and name with a
            // space instead of the colon used elsewhere.
            case "1":
                tv1.setText("提交申请");
                tv1.setTextColor(text_blue_1);
                tv3.setText("申请人：");
                tv3.append(eventLog.getRoleName());
                tv3.append(" ");
                tv3.append(eventLog.getRealName());
                tv2.setText(AppUtil.getUnixTimeToString(eventLog.getAddTime(), "yyyy/MM/dd HH:mm:ss"));
                break;
            // Status "10" colours the title, content and time red but shows no remark. Statuses
            // "4" and "20" use the same red styling and add the memo as the reason line.
            case "10":
                tv1.setText("已撤回");
                tv1.setTextColor(text_red_1);
                tv3.setTextColor(text_red_1);
                tv2.setTextColor(text_red_1);
                tv3.setText(eventLog.getRoleName());
                tv3.append("：");
                tv3.append(eventLog.getRealName());
                tv2.setText(AppUtil.getUnixTimeToString(eventLog.getAddTime(), "yyyy/MM/dd HH:mm:ss"));
                break;
            case "4":
            case "20":
                tv1.setText("驳回");
                tv1.setTextColor(text_red_1);
                tv3.setTextColor(text_red_1);
                tv2.setTextColor(text_red_1);
                tv3.setText(eventLog.getRoleName());
                tv3.append("：");
                tv3.append(eventLog.getRealName());
                tv2.setText(AppUtil.getUnixTimeToString(eventLog.getAddTime(), "yyyy/MM/dd HH:mm:ss"));
                tv4.setVisibility(View.VISIBLE);
                tv4.setText("驳回理由：");
                tv4.append(eventLog.getMemo());
                break;
            case "3":
                // Example: personalLoanType 100 shows the default approval title whatever
                // resultType is. Otherwise resultType 1 gives the first title and any other value
                // gives the second.
                if(personalLoanType==100){
                    tv1.setText("审批通过");
                }else{
                    if(resultType==1){
                        tv1.setText("已盖章");
                    }else {
                        tv1.setText("已付款");
                    }
                }


                tv1.setTextColor(text_blue_1);
                tv3.setText(eventLog.getRoleName());
                tv3.append("：");
                tv3.append(eventLog.getRealName());
                tv2.setText(AppUtil.getUnixTimeToString(eventLog.getAddTime(), "yyyy/MM/dd HH:mm:ss"));
                // The memo takes priority over the amount-limit description; the remark stays
                // hidden only when both are empty.
                if (!TextUtils.isEmpty(eventLog.getMemo())) {
                    tv4.setVisibility(View.VISIBLE);
                    tv4.setText("备注：");
                    tv4.append(eventLog.getMemo());
                }else if (!TextUtils.isEmpty(eventLog.getDecriptionForAmountLimit())) {
                    tv4.setVisibility(View.VISIBLE);
                    tv4.setText("审批意见：");
                    tv4.append(eventLog.getDecriptionForAmountLimit());
                }
                break;
            case "5":
                if(resultType==1){
                    tv1.setText("已盖章");
                }else {
                    tv1.setText("已付款");
                }
                tv1.setTextColor(text_blue_1);
                tv3.setText(eventLog.getRoleName());
                tv3.append("：");
                tv3.append(eventLog.getRealName());
                tv2.setText(AppUtil.getUnixTimeToString(eventLog.getAddTime(), "yyyy/MM/dd HH:mm:ss"));
                if (!TextUtils.isEmpty(eventLog.getMemo())) {
                    tv4.setVisibility(View.VISIBLE);
                    tv4.setText("备注：");
                    tv4.append(eventLog.getMemo());
                }
                break;
            // Any other status gets the default approval title in blue, with the amount-limit
            // description as the remark when it is present.
            default:
                tv1.setText("审批通过");
                tv1.setTextColor(text_blue_1);
                tv3.setText(eventLog.getRoleName());
                tv3.append("：");
                tv3.append(eventLog.getRealName());
                tv2.setText(AppUtil.getUnixTimeToString(eventLog.getAddTime(), "yyyy/MM/dd HH:mm:ss"));
                if (!TextUtils.isEmpty(eventLog.getDecriptionForAmountLimit())) {
                    tv4.setVisibility(View.VISIBLE);
                    tv4.setText("审批意见：");
                    tv4.append(eventLog.getDecriptionForAmountLimit());
                }

                break;
        }
        // mPosition 0 is the first row. When it is also the last row (a single-entry list), the
        // dot and line both come from the transparent variants.
        if (holder.mPosition == 0) {
            if (holder.mPosition == getCount() - 1) {
                topPointIv.setImageResource(R.drawable.top_point_blue_tran);
                topLineIv.setImageResource(R.drawable.bottom_tran_bg);
            } else {
                topPointIv.setImageResource(R.drawable.top_point_blue);
                topLineIv.setImageResource(R.drawable.top_line_blue);
            }
        } else {
            // On the last row the line image is always bottom_tran_bg and only the dot colour
            // varies: gray for "0" and "31", red for "4", "10" and "20", and blue otherwise.
            if (holder.mPosition == getCount() - 1) {
                if ("0".equals(eventLog.getStatus())||"31".equals(eventLog.getStatus())) {
                    topPointIv.setImageResource(R.drawable.bottom_point_gray);
                    topLineIv.setImageResource(R.drawable.bottom_tran_bg);
                }else if("4".equals(eventLog.getStatus())||"10".equals(eventLog.getStatus())||"20".equals(eventLog.getStatus())) {
                    topPointIv.setImageResource(R.drawable.bottom_point_red);
                    topLineIv.setImageResource(R.drawable.bottom_tran_bg);
                } else {
                    topPointIv.setImageResource(R.drawable.bottom_point_blue);
                    topLineIv.setImageResource(R.drawable.bottom_tran_bg);
                }
            } else {
                // Middle rows use a gray dot and line for "0" and "31", and blue for every other
                // status, the red ones included.
                if ("0".equals(eventLog.getStatus())||"31".equals(eventLog.getStatus())) {
                    topPointIv.setImageResource(R.drawable.center_point_gray);
                    topLineIv.setImageResource(R.drawable.top_line_gray);
                } else {
                    topPointIv.setImageResource(R.drawable.center_point_blue);
                    topLineIv.setImageResource(R.drawable.top_line_blue);

                }

            }
        }

    }
}

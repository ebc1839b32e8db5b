/*
 * Shows one other-work report, passed in as the Parcelable extra "OtherWorkReports", without any
 * network request. Its pictures fill a grid that opens a preview on tap, and four text views show
 * the submit time, the submitter with origin place, the content and the point name.
 */
package com.yd.mgstarpro.ui.modular.report.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.activity.PicPreviewActivity;
import com.yd.mgstarpro.ui.adapter.PicShowGvAdapter;
import com.yd.mgstarpro.ui.modular.report.bean.OtherWorkReportListBean;
import com.yd.mgstarpro.ui.view.MyGridView;
import com.yd.mgstarpro.util.AppUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_other_work_report_detail)
public class OtherWorkReportDetailActivity extends BaseActivity {
    @ViewInject(R.id.postNameTv)
    private TextView postNameTv;
    @ViewInject(R.id.timeTv)
    private TextView timeTv;
    @ViewInject(R.id.authorTv)
    private TextView authorTv;
    @ViewInject(R.id.contentTv)
    private TextView contentTv;
    @ViewInject(R.id.picGv)
    MyGridView picGv;

    private OtherWorkReportListBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("查看其他工作报告");
        Intent intent = getIntent();
        // The extras must be present and must hold this bean, because every line below reads it.
        bean = intent.getExtras().getParcelable("OtherWorkReports");

        final ArrayList<String> pics = new ArrayList<>();
        // The URLs are added in the same order as the report's pictures, so a grid position
        // matches its index in the preview.
        for (OtherWorkReportListBean.PicBean picBean : bean.getPic()) {
            pics.add(picBean.getUrlPath());
        }
        picGv.setAdapter(new PicShowGvAdapter(this, pics));
        picGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < pics.size()) {
                    PicPreviewActivity.startPicPreview(OtherWorkReportDetailActivity.this, pics, position, true);
                }
            }
        });

        // addTime must be a numeric string, since Long.parseLong throws NumberFormatException
        // otherwise. AppUtil converts it as Unix time into the given pattern.
        timeTv.setText(String.format("提交时间：%s", AppUtil.getUnixTimeToString(Long.parseLong(bean.getAddTime()), "yyyy/MM/dd HH:mm:ss")));
        // The submitter name is followed, with no separator, by whatever AppUtil.textIsEmpty
        // returns for the origin place.
        authorTv.setText(String.format("提交人：%s%s", bean.getTrueName(), AppUtil.textIsEmpty(bean.getOriginPlace())));
        contentTv.setText(String.format("报告内容：%s", bean.getMemo()));
        postNameTv.setText(String.format("提交驻点：%s", bean.getPointName()));
    }
}

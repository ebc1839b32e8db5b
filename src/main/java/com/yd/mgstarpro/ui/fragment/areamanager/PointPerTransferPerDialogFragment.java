/*
 * Shows, in a dialog, the people recorded under each point for one item passed in by the list
 * screen. onCreate reads the item and resolves the color and sizes, and onCreateView sets up a
 * titleless transparent window and injects the layout. onViewCreated then writes the title and
 * builds the table, onStart sizes the window, and the OK button dismisses it.
 */
package com.yd.mgstarpro.ui.fragment.areamanager;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.beans.areamanager.Person;
import com.yd.mgstarpro.beans.areamanager.PointPerTransferManageInfo;

import java.util.ArrayList;

import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_point_per_transfer_per_dialog)
public class PointPerTransferPerDialogFragment extends DialogFragment{
    @ViewInject(R.id.titleTv)
    private TextView titleTv;
    @ViewInject(R.id.contentTl)
    private TableLayout contentTl;

    private PointPerTransferManageInfo manageInfo;

    /**
     * Resolved once in onCreate so each generated cell reuses them instead of looking up resources
     * per view.
     */
    private int text_black_1;
    private float pointSize;
    private int leftPadding;
    private int topPadding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        manageInfo = getArguments().getParcelable("PointPerTransferManageInfo");
        text_black_1 = ContextCompat.getColor(getActivity(),R.color.text_black_1);
        pointSize = getResources().getDimension(R.dimen.text_size_dpi_mh);
        leftPadding = getResources().getDimensionPixelSize(R.dimen.spacing_4);
        topPadding = getResources().getDimensionPixelSize(R.dimen.spacing_1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requested before the content view is injected, since window features must be set before
        // content is added.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(),android.R.color.transparent)));
        // Inflates the @ContentView layout and binds the @ViewInject fields and the @Event handler
        // for this fragment.
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleTv.setText("队长 ");
        titleTv.append(manageInfo.getTrueName());
        titleTv.append(" 的已到位人员名单");
        initContentTl();
    }

    @Override
    public void onStart() {
        super.onStart();
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // Integer division happens first: a 1080-pixel screen gives 1080/6 = 180, times 5 = 900
        // pixels wide.
        params.width = 5*(DensityUtil.getScreenWidth()/6);

        getDialog().getWindow().setAttributes(params);
    }

    @Event(R.id.okTv)
    private void okTvOnClick(View view){
        dismiss();
    }

    private void initContentTl(){
        // Clearing first keeps rows from doubling if the table is built again for the same view.
        contentTl.removeAllViews();
        contentTl.setStretchAllColumns(true);
        // Each point adds a bold header line followed by its rows of names.
        for (int i = 0; i<manageInfo.getPointList().size(); i++){
            TableLayout.LayoutParams params = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView pointTv = getPointView(manageInfo.getPointList().get(i).getPointName());
            contentTl.addView(pointTv,params);
            ArrayList<Person> userList = manageInfo.getPointList().get(i).getUserList();
            // three user names per row
            int rowCount = userList.size()/3 + (userList.size()%3>0?1:0);
            // rowCount is the ceiling of size/3: 7 users give 2 + 1 = 3 rows, the last holding
            // only index 6; an empty list gives 0 rows, so only the header shows.
            for(int j=0; j<rowCount; j++){
                TableRow tableRow = new TableRow(getActivity());
                tableRow.setPadding(leftPadding,0,leftPadding,0);
                // The first cell of each row always exists because every row starts a group of
                // three; the next two are added only while their indexes stay inside the list.
                tableRow.addView(getUserView(userList.get(j*3).getTrueName()));
                if((j*3+1)<userList.size()){
                    tableRow.addView(getUserView(userList.get(j*3+1).getTrueName()));
                }
                if((j*3+2)<userList.size()){
                    tableRow.addView(getUserView(userList.get(j*3+2).getTrueName()));
                }
                contentTl.addView(tableRow);
            }
        }
    }
    private TextView getPointView(String pointName){
        TextView tv = new TextView(getActivity());
        tv.setPadding(leftPadding,topPadding,leftPadding,topPadding);
        tv.setTextColor(text_black_1);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,pointSize);
        tv.setTypeface(Typeface.DEFAULT_BOLD);
        tv.setText(pointName);
        tv.append(":");
        return tv;
    }
    /**
     * Uses topPadding for its right and bottom padding, so names sit close together in the
     * stretched columns.
     */
    private TextView getUserView(String userName){
        TextView tv = new TextView(getActivity());
        tv.setPadding(0,0,topPadding,topPadding);
        tv.setTextColor(text_black_1);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,pointSize);
        tv.setText(userName);
        return tv;
    }
}

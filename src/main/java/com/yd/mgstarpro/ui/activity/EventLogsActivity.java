/*
 * Shows a list of event logs passed in the launching intent, using the event name for both the
 * screen title and a heading above the list.
 */
package com.yd.mgstarpro.ui.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.beans.EventLog;
import com.yd.mgstarpro.ui.adapter.EventLogsLvAdapter;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_event_logs)
public class EventLogsActivity extends BaseActivity {

    /**
     * Callers must put their extras under these keys; the two int extras default to 0 when absent.
     */
    public static final String KEY_EVENT_LOGS="KEY_EVENT_LOGS";
    public static final String KEY_EVENT_NAME="KEY_EVENT_NAME";
    public static final String KEY_EVENT_RESULT_TYPE="KEY_EVENT_RESULT_TYPE";
    public static final String KEY_LOAN_TYPE="KEY_LOAN_TYPE";

    @ViewInject(R.id.eventLogNameTv)
    private TextView eventLogNameTv;
    @ViewInject(R.id.eventLogsLv)
    private ListView eventLogsLv;

    private String eventName;
    private ArrayList<EventLog> eventLogs;
    private int resultType;
    private int personalLoanType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        eventName=getIntent().getExtras().getString(KEY_EVENT_NAME);
        eventLogs=getIntent().getExtras().getParcelableArrayList(KEY_EVENT_LOGS);
        resultType=getIntent().getExtras().getInt(KEY_EVENT_RESULT_TYPE,0);
        personalLoanType=getIntent().getExtras().getInt(KEY_LOAN_TYPE,0);

        // A name such as "A-B" gives title "A" and heading "B", and in "A-B-C" the part "C" is
        // ignored. A name with no dash gives the whole name for both. A name of only dashes splits
        // into zero parts, because trailing empty strings are dropped, so the else branch runs.
        String[] split = eventName.split("-");
        if(split.length>0){
            setTitle(split[0]);
            if(split.length>1){
                eventLogNameTv.setText(split[1]);
            }else{
                eventLogNameTv.setText(eventName);
            }

        }else{
            setTitle(eventName);
            eventLogNameTv.setText(eventName);
        }
        EventLogsLvAdapter adapter=new EventLogsLvAdapter(this,eventLogs,resultType);
        adapter.setPersonalLoanType(personalLoanType);
        eventLogsLv.setAdapter(adapter);

    }
}

/*
 * Lets the user pick a start and an end time of day with two cyclic wheels, one of hours 00–23 and
 * one of minutes 00–59, shared by both times. selType decides which time the wheels edit. Tapping
 * the start or end row switches it, highlights that row and turns the wheels to that time's stored
 * values. Initial times and a caller-supplied position come from the arguments. On confirm, if the
 * end is later than the start, the listener receives the position and both times as HH:mm and the
 * dialog closes.
 */
package com.yd.mgstarpro.ui.dialog;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.activity.BaseActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 时间段选择对话框
 */
@ContentView(R.layout.fragment_sel_time_quantum_dialog)
public class SelTimeQuantumDialogFragment extends DialogFragment {

    /**
     * Two-digit zero-padded labels; a wheel index maps straight onto these lists, so index 7 is
     * "07".
     */
    private ArrayList<String> hours;
    private ArrayList<String> scores;
    private ArrayWheelAdapter hourAdapter;
    private ArrayWheelAdapter scoreAdapter;

    private int tranColor;
    private int text_blue_1;
    private int text_black_1;
    private Drawable myline_icon1;
    private Drawable myline_icon2;

    @ViewInject(R.id.startTimeTv)
    private TextView startTimeTv;
    @ViewInject(R.id.endTimeTv)
    private TextView endTimeTv;
    @ViewInject(R.id.clickTv1)
    private TextView clickTv1;
    @ViewInject(R.id.clickTv2)
    private TextView clickTv2;
    @ViewInject(R.id.hourWv)
    private WheelView hourWv;
    @ViewInject(R.id.scoreWh)
    private WheelView scoreWh;

    private OnSelTimeResultListener onSelTimeResultListener;

    /**
     * Argument keys: the position is handed back unchanged in onResult, and both times are
     * expected as HH:mm strings.
     */
    public static final String KEY_SEL_POSITION = "KEY_SEL_POSITION";
    public static final String KEY_START_TIME = "KEY_START_TIME";
    public static final String KEY_END_TIME = "KEY_END_TIME";

    private int screenWidth;

    /**
     * Which of the two times the shared wheels currently edit.
     */
    private final int TIME_START = 0;
    private final int TIME_END = 1;
    /**
     * Defaults are kept when there are no arguments, or when a time string does not split into
     * exactly two parts on ':'.
     */
    private String startHour = "09";
    private String startScore = "00";
    private String endHour = "09";
    private String endScore = "30";
    private int position = -1;
    private int selType = TIME_START;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When arguments exist, both time strings are split directly, so both keys must be
        // present. A value without a colon, such as "9", leaves the defaults in place.
        if(getArguments() != null){
            position = getArguments().getInt(KEY_SEL_POSITION, -1);
            String st = getArguments().getString(KEY_START_TIME);
            String et = getArguments().getString(KEY_END_TIME);
            String[] tt = st.split(":");
            if(tt.length == 2){
                startHour = tt[0];
                startScore = tt[1];
            }
            tt = et.split(":");
            if(tt.length == 2){
                endHour = tt[0];
                endScore = tt[1];
            }
        }

        hours = new ArrayList<>(24);
        scores = new ArrayList<>(60);
        for (int i = 0; i < 24; i++) {
            hours.add(String.format("%02d", i));
        }
        for (int i = 0; i < 60; i++) {
            scores.add(String.format("%02d", i));
        }

        hourAdapter = new ArrayWheelAdapter(hours);
        scoreAdapter = new ArrayWheelAdapter(scores);

        tranColor = ContextCompat.getColor(getActivity(), R.color.transparent);
        text_black_1 = ContextCompat.getColor(getActivity(), R.color.text_black_1);
        text_blue_1 = ContextCompat.getColor(getActivity(), R.color.text_blue_1);
        myline_icon1 = ContextCompat.getDrawable(getActivity(), R.drawable.myline_icon1);
        myline_icon2 = ContextCompat.getDrawable(getActivity(), R.drawable.myline_icon2);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so each underline
        // icon is given its minimum size here.
        myline_icon1.setBounds(0, 0, myline_icon1.getMinimumWidth(), myline_icon1.getMinimumHeight());
        myline_icon2.setBounds(0, 0, myline_icon2.getMinimumWidth(), myline_icon2.getMinimumHeight());

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Integer division happens first: a 1080-pixel-wide screen gives 1080 / 6 = 180, times 5 =
        // 900 pixels. onStart applies this width.
        screenWidth = dm.widthPixels / 6 * 5;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), android.R.color.transparent)));

        // xUtils inflates the @ContentView layout, fills the @ViewInject fields and binds the
        // @Event methods, so those fields are null until this returns.
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setWheelViewProperty(hourWv);
        setWheelViewProperty(scoreWh);

        hourWv.setAdapter(hourAdapter);
        scoreWh.setAdapter(scoreAdapter);

        // A wheel change writes into whichever time selType points at and refreshes only that
        // row's text.
        hourWv.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if(selType == TIME_START){
                    startHour = hours.get(index);
                    setStartTimeText();
                }else{
                    endHour = hours.get(index);
                    setEndTimeText();
                }
            }
        });

        scoreWh.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if(selType == TIME_START){
                    startScore = scores.get(index);
                    setStartTimeText();
                }else{
                    endScore = scores.get(index);
                    setEndTimeText();
                }
            }
        });

        // Both labels are filled once. Then setSelTime highlights the start row and turns the
        // wheels to the start time, because selType begins as TIME_START.
        setStartTimeText();
        setEndTimeText();
        setSelTime();
    }

    @Override
    public void onStart() {
        super.onStart();

        ViewGroup.LayoutParams dp = getDialog().getWindow().getAttributes();
        dp.width = screenWidth;
        getDialog().getWindow().setAttributes((android.view.WindowManager.LayoutParams) dp);
    }

    /**
     * 滑轮控件基础设置
     */
    private void setWheelViewProperty(WheelView wheelView){
        wheelView.setCyclic(true);
        wheelView.setLineSpacingMultiplier(2.0f);
        wheelView.setDividerColor(tranColor);
        //反射设置滑轮数量
        try {
            // Sets the wheel's private itemsVisible field to 9 by reflection. If the field is
            // missing or cannot be accessed, the failure is only logged and the wheel keeps its
            // own count.
            Field dataSetField = wheelView.getClass().getDeclaredField("itemsVisible");
            dataSetField.setAccessible(true);
            dataSetField.set(wheelView, 9);
        }catch (Exception e){
            LogUtil.e("反射设置失败！", e);
        }
    }

    @Event(R.id.clearTv)
    private void clearTvOnClick(View view){
        dismiss();
    }

    @Event(R.id.okTv)
    private void okTvOnClick(View view){
        // String compareTo orders correctly only while both parts are two digits, as in "09" <
        // "10". Equal hours fall through to the minutes, and equal minutes are rejected too, so
        // 09:30–09:30 fails while 09:30–09:31 passes.
        int tmp = startHour.compareTo(endHour);
        if(tmp > 0){
            toast("结束时间不能早于开始时间");
            return;
        }else if(tmp == 0){
            tmp = startScore.compareTo(endScore);
            if(tmp >= 0){
                toast("结束时间不能早于开始时间");
                return;
            }
        }

        if(onSelTimeResultListener != null){
            onSelTimeResultListener.onResult(position, startHour+":"+ startScore, endHour+":"+ endScore);
        }

        dismiss();
    }

    @Event(R.id.startTimeLl)
    private void startTimeLlOnClick(View view){
        // Tapping the row that is already active does nothing. cancelFuture stops a scroll still
        // running for the previous time, so it cannot land on the newly chosen one.
        if(selType != TIME_START){
            selType = TIME_START;

            hourWv.cancelFuture();
            scoreWh.cancelFuture();
            setSelTime();
        }
    }

    @Event(R.id.endTimeLl)
    private void endTimeLlOnClick(View view){
        if(selType != TIME_END){
            selType = TIME_END;

            hourWv.cancelFuture();
            scoreWh.cancelFuture();
            setSelTime();
        }
    }

    /**
     * Colours the active row blue with the second underline icon and shows its marker, and sets
     * the other row to black. Then both wheels move to the active time. A stored value missing
     * from the lists, such as "9" instead of "09", gives indexOf -1, so the wheel falls back to
     * index 0.
     */
    private void setSelTime(){
        int hourIndex;
        int scoreIndex;

        if(selType == TIME_START){
            startTimeTv.setTextColor(text_blue_1);
            endTimeTv.setTextColor(text_black_1);
            startTimeTv.setCompoundDrawables(null, null, null, myline_icon2);
            endTimeTv.setCompoundDrawables(null, null, null, myline_icon1);
            clickTv1.setVisibility(View.VISIBLE);
            clickTv2.setVisibility(View.INVISIBLE);

            hourIndex = hours.indexOf(startHour);
            scoreIndex = scores.indexOf(startScore);
        }else{
            startTimeTv.setTextColor(text_black_1);
            endTimeTv.setTextColor(text_blue_1);
            startTimeTv.setCompoundDrawables(null, null, null, myline_icon1);
            endTimeTv.setCompoundDrawables(null, null, null, myline_icon2);
            clickTv1.setVisibility(View.INVISIBLE);
            clickTv2.setVisibility(View.VISIBLE);

            hourIndex = hours.indexOf(endHour);
            scoreIndex = scores.indexOf(endScore);
        }

        if(hourIndex < 0){
            hourIndex = 0;
        }
        hourWv.setCurrentItem(hourIndex);

        if(scoreIndex < 0){
            scoreIndex = 0;
        }
        scoreWh.setCurrentItem(scoreIndex);
    }

    private void setStartTimeText(){
        startTimeTv.setText(startHour);
        startTimeTv.append(":");
        startTimeTv.append(startScore);
    }

    private void setEndTimeText(){
        endTimeTv.setText(endHour);
        endTimeTv.append(":");
        endTimeTv.append(endScore);
    }

    /**
     * 吐司
     * @param msg
     */
    private void toast(String msg){
        ((BaseActivity)getActivity()).toast(msg);
    }

    public void setOnSelTimeResultListener(OnSelTimeResultListener onSelTimeResultListener) {
        this.onSelTimeResultListener = onSelTimeResultListener;
    }

    /**
     * 结果回调
     */
    public interface OnSelTimeResultListener{
        /**
         * position is the value passed in under KEY_SEL_POSITION, or -1 if none was given; both
         * times are HH:mm.
         */
        void onResult(int position, String startTime, String endTime);
    }
}

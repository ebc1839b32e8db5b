/*
 * A selector for a whole year or a single month. The current value is shown in dateTv using
 * pattern1 when selMode is 1 and pattern2 when it is 2. Tapping selTv builds a new wheel picker
 * with a custom layout. In that picker a radio group picks the mode and shows or hides the month
 * wheel, and startCal and endCal bound the range. Confirming stores the picked time and the mode,
 * refreshes the label and passes both to the listener. The dialog's views are written into fields
 * by the layout callback, and the select callback and setRbTextSize read them later.
 */
package com.yd.mgstarpro.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.contrarywind.view.WheelView;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnSingleClickListener;

import java.util.Calendar;

import org.xutils.common.util.DensityUtil;

public class SelYearMonthLayout extends FrameLayout {

    private RadioGroup rg;
    private RadioButton rb1;
    private RadioButton rb2;
    private WheelView monthView;
    private float text_size_dpi_mh;
    private float text_size_dpi_hx;
    private TextView selTv;
    private TextView dateTv;

    private String pattern1 = "yyyy 年";
    private String pattern2 = "yyyy 年 M月";
    /**
     * Mode 1 means year only and mode 2 means year and month. Mode 2 is the default.
     */
    private int selMode = 2;
    private TimePickerView pvCustomTime;
    private Calendar calendar;
    /**
     * These are handed to the picker as its range and stay null until setRangDate is called.
     */
    private Calendar startCal, endCal;

    public SelYearMonthLayout(@NonNull Context context) {
        super(context);
        init(context);

    }

    public SelYearMonthLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SelYearMonthLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.layout_sel_year_month, this);

        selTv = (TextView) findViewById(R.id.selTv);
        dateTv = (TextView) findViewById(R.id.dateTv);

        selTv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClick(View v, long clickTime) {
                showSelYearMonthDialog();
            }
        });

        calendar = Calendar.getInstance();
        formatDateText();
        // getDimension returns pixels. These values are used as the unselected and selected radio
        // text sizes, both applied with COMPLEX_UNIT_PX.
        text_size_dpi_mh = getResources().getDimension(R.dimen.text_size_dpi_mh);
        text_size_dpi_hx = getResources().getDimension(R.dimen.text_size_dpi_hx);

    }


    /**
     * A new picker is built on each call, so the current mode, time and range are read fresh every
     * time.
     */
    public void showSelYearMonthDialog() {
        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerBuilder(getContext(), (date, v) -> {//选中事件回调
            // The radio ids map to modes in reverse order: rb1 gives mode 2 and rb2 gives mode 1.
            // The mode is read only on confirmation, so cancelling keeps the old mode.
            selMode = rg.getCheckedRadioButtonId() == R.id.rb1 ? 2 : 1;

            // The whole picked time is kept. In year mode the month is still stored, and only the
            // label hides it.
            calendar.setTimeInMillis(date.getTime());
            formatDateText();

            if (onModeDateChangerListener != null) {
                onModeDateChangerListener.onModeDateChanger(selMode, calendar.getTimeInMillis());
            }

        })
                .setDate(calendar)
                .setRangDate(startCal, endCal)
                .setLayoutRes(R.layout.dialog_sel_year_month, v -> {
                    View cancelTv = v.findViewById(R.id.cancelTv);
                    cancelTv.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void onClick(View v, long clickTime) {
                            pvCustomTime.dismiss();
                        }
                    });
                    View okTv = v.findViewById(R.id.okTv);
                    okTv.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void onClick(View v, long clickTime) {
                            // returnData triggers the select callback with the wheels' value. The
                            // dialog is dismissed only after that.
                            pvCustomTime.returnData();
                            pvCustomTime.dismiss();
                        }
                    });

                    monthView = (WheelView) v.findViewById(R.id.month);
                    rb1 = (RadioButton) v.findViewById(R.id.rb1);
                    rb2 = (RadioButton) v.findViewById(R.id.rb2);
                    rg = (RadioGroup) v.findViewById(R.id.rg);

                    // The saved mode is restored. Hiding the month wheel is posted to the view's
                    // queue, so it runs after the current setup finishes.
                    if (selMode == 1) {
                        rg.check(R.id.rb2);
                        monthView.post(() -> monthView.setVisibility(GONE));
                    } else {
                        rg.check(R.id.rb1);
                    }
                    setRbTextSize();

                    // Toggling here changes only the month wheel's visibility and the text sizes.
                    // selMode is not touched until confirmation.
                    rg.setOnCheckedChangeListener((group, checkedId) -> {
                        setRbTextSize();

                        switch (checkedId) {
                            case R.id.rb1:
                                monthView.setVisibility(VISIBLE);
                                break;
                            case R.id.rb2:
                                monthView.setVisibility(GONE);
                                break;
                        }
                    });

                })
                .setContentTextSize(DensityUtil.px2dip(getResources().getDimension(R.dimen.text_size_dpi_x)))
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.5f)
                .setTextXOffset(0, 0, 0, 0, 0, 0)
                .isCenterLabel(false)
                .setDividerColor(0xffdedede)
                .build();
        pvCustomTime.show();
    }


    /**
     * Both buttons are reset to the smaller size first, then the checked one is enlarged, so
     * exactly one stands out.
     */
    private void setRbTextSize() {
        rb1.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_mh);
        rb2.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_mh);

        if (rb1.isChecked()) {
            rb1.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_hx);
        } else if (rb2.isChecked()) {
            rb2.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_hx);
        }
    }

    private void formatDateText() {
        if (selMode == 1) {
            dateTv.setText(AppUtil.getTimeToString(calendar.getTimeInMillis(), pattern1));
        } else {
            dateTv.setText(AppUtil.getTimeToString(calendar.getTimeInMillis(), pattern2));
        }
    }

    public void setPattern(String pattern1, String pattern2) {
        this.pattern1 = pattern1;
        this.pattern2 = pattern2;
        formatDateText();
    }

    /**
     * The range is read when a dialog is built, so a change applies from the next dialog onward.
     */
    public void setRangDate(Calendar startCal, Calendar endCal) {
        this.startCal = startCal;
        this.endCal = endCal;
    }

    public int getSelMode() {
        return selMode;
    }

    public long getSelTime() {
        return calendar.getTimeInMillis();
    }

    /**
     * This updates the label but does not notify the listener.
     */
    public void setSelTime(long selTime) {
        calendar.setTimeInMillis(selTime);
        formatDateText();
    }

    private OnModeDateChangerListener onModeDateChangerListener;

    public void setOnModeDateChangerListener(OnModeDateChangerListener onModeDateChangerListener) {
        this.onModeDateChangerListener = onModeDateChangerListener;
    }

    /**
     * mode is 1 or 2, as described for selMode, and time is in milliseconds.
     */
    public interface OnModeDateChangerListener {
        void onModeDateChanger(int mode, long time);
    }

}

// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview.view): a wheel for each of
// year, month, day, hour, minute and second the type asks for, kept inside the given date range, and
// the chosen date handed to OnTimeSelectListener on confirm.
package com.bigkoo.pickerview.view;

import android.view.LayoutInflater;
import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView extends BasePickerView {

    // Wheel ids a custom layout uses, in the order of the type flags.
    private static final String[] WHEEL_IDS = {"year", "month", "day", "hour", "min", "second"};
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final WheelView[] wheels = new WheelView[6];
    private final Calendar start;
    private final Calendar end;
    private final Calendar selected;

    public TimePickerView(PickerOptions options) {
        super(options);
        start = copyOr(options.startDate, 1900, 0, 1, 0, 0, 0);
        end = copyOr(options.endDate, 2100, 11, 31, 23, 59, 59);
        selected = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();
        clampSelected();
        if (options.layoutRes != 0) {
            contentView = LayoutInflater.from(options.context).inflate(options.layoutRes, null);
            for (int i = 0; i < 6; i++) {
                int id = options.context.getResources().getIdentifier(WHEEL_IDS[i], "id", options.context.getPackageName());
                View v = id == 0 ? null : contentView.findViewById(id);
                // The library hides a wheel whose type flag is false; here such a wheel in a
                // custom layout stays as inflated, visible and without items.
                if (options.type[i] && v instanceof WheelView) {
                    wheels[i] = (WheelView) v;
                    wheels[i].setTextSize(options.textSizeContent);
                    wheels[i].setLineSpacingMultiplier(options.lineSpacingMultiplier);
                    wheels[i].setDividerColor(options.dividerColor);
                    wheels[i].setLabel(options.labels[i]);
                    wheels[i].isCenterLabel(options.isCenterLabel);
                }
            }
        } else {
            for (int i = 0; i < 6; i++) {
                if (options.type[i]) {
                    wheels[i] = newWheel(options.labels[i]);
                }
            }
            contentView = buildDefaultContent();
        }
        for (int i = 0; i < 6; i++) {
            if (wheels[i] != null) {
                final int field = FIELDS[i];
                final int wheel = i;
                wheels[i].setOnItemSelectedListener(index -> {
                    int value = Integer.parseInt(String.valueOf(wheels[wheel].getAdapter().getItem(index)));
                    if (field == Calendar.MONTH) {
                        value--;
                    }
                    if (field == Calendar.YEAR || field == Calendar.MONTH) {
                        // Keep the day inside the new month, e.g. 31 March becomes 30 April.
                        int day = selected.get(Calendar.DAY_OF_MONTH);
                        selected.set(Calendar.DAY_OF_MONTH, 1);
                        selected.set(field, value);
                        selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
                    } else {
                        selected.set(field, value);
                    }
                    clampSelected();
                    refreshWheels();
                });
            }
        }
        refreshWheels();
        if (options.customListener != null) {
            options.customListener.customLayout(contentView);
        }
    }

    private static Calendar copyOr(Calendar c, int y, int mo, int d, int h, int mi, int s) {
        if (c != null) {
            return (Calendar) c.clone();
        }
        Calendar cal = Calendar.getInstance();
        cal.set(y, mo, d, h, mi, s);
        return cal;
    }

    private void clampSelected() {
        if (selected.before(start)) {
            selected.setTimeInMillis(start.getTimeInMillis());
        } else if (selected.after(end)) {
            selected.setTimeInMillis(end.getTimeInMillis());
        }
    }

    /** Whether every field above the given one equals the range bound's. */
    private boolean onBound(Calendar bound, int fieldIndex) {
        for (int i = 0; i < fieldIndex; i++) {
            if (selected.get(FIELDS[i]) != bound.get(FIELDS[i])) {
                return false;
            }
        }
        return true;
    }

    private void refreshWheels() {
        for (int i = 0; i < 6; i++) {
            int field = FIELDS[i];
            int min = onBound(start, i) ? start.get(field) : selected.getActualMinimum(field);
            int max = onBound(end, i) ? end.get(field) : selected.getActualMaximum(field);
            if (wheels[i] == null) {
                continue;
            }
            int shift = field == Calendar.MONTH ? 1 : 0;
            List<String> items = new ArrayList<>();
            for (int v = min; v <= max; v++) {
                items.add(field == Calendar.YEAR ? String.valueOf(v) : String.format("%02d", v + shift));
            }
            wheels[i].setAdapter(new ArrayWheelAdapter<>(items));
            wheels[i].setCurrentItem(selected.get(field) - min);
        }
    }

    @Override
    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(selected.getTime(), contentView);
        }
    }
}

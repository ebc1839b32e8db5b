// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview.view): one, two or three
// linked wheels (each level's items follow the choice above it), and the chosen indices handed to
// OnOptionsSelectListener on confirm.
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final WheelView wheel1;
    private final WheelView wheel2;
    private final WheelView wheel3;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wheel1 = newWheel(null);
        wheel2 = newWheel(null);
        wheel3 = newWheel(null);
        contentView = buildDefaultContent();
        // Turning a wheel here only refills the levels below it; the library also reports the new
        // indices to an OnOptionsSelectChangeListener, which this stub never calls.
        wheel1.setOnItemSelectedListener(index -> {
            fillLevel2(mPickerOptions.isRestoreItem ? 0 : wheel2.getCurrentItem());
        });
        wheel2.setOnItemSelectedListener(index -> fillLevel3(mPickerOptions.isRestoreItem ? 0 : wheel3.getCurrentItem()));
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        options2 = options2Items;
        options3 = options3Items;
        wheel1.setAdapter(new ArrayWheelAdapter<>(options1Items));
        wheel1.setCurrentItem(0);
        wheel2.setVisibility(options2Items == null ? android.view.View.GONE : android.view.View.VISIBLE);
        wheel3.setVisibility(options3Items == null ? android.view.View.GONE : android.view.View.VISIBLE);
        fillLevel2(0);
    }

    private static <E> List<E> at(List<E> list, int index) {
        return list != null && index >= 0 && index < list.size() ? list : null;
    }

    private void fillLevel2(int item) {
        if (options2 != null) {
            List<List<T>> list = at(options2, wheel1.getCurrentItem());
            wheel2.setAdapter(new ArrayWheelAdapter<>(list == null ? new ArrayList<T>() : list.get(wheel1.getCurrentItem())));
            wheel2.setCurrentItem(item);
        }
        fillLevel3(mPickerOptions.isRestoreItem ? 0 : wheel3.getCurrentItem());
    }

    private void fillLevel3(int item) {
        if (options3 != null) {
            List<List<List<T>>> list = at(options3, wheel1.getCurrentItem());
            List<List<T>> level = list == null ? null : at(list.get(wheel1.getCurrentItem()), wheel2.getCurrentItem());
            wheel3.setAdapter(new ArrayWheelAdapter<>(level == null ? new ArrayList<T>() : level.get(wheel2.getCurrentItem())));
            wheel3.setCurrentItem(item);
        }
    }

    @Override
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            // The last argument here is the picker's content view; the library's OptionsPickerView
            // passes the view that was clicked to confirm.
            mPickerOptions.optionsSelectListener.onOptionsSelect(wheel1.getCurrentItem(),
                    options2 == null ? 0 : wheel2.getCurrentItem(),
                    options3 == null ? 0 : wheel3.getCurrentItem(), contentView);
        }
    }
}

// Stand-in for zyyoona7's WheelView (com.zyyoona7.wheel.WheelView), which no registry serves: a wheel
// of typed items that reports the item and position it settles on. The drawing and turning are the
// contrarywind WheelView stand-in's (stubs/pickerview).
package com.zyyoona7.wheel;

import android.content.Context;
import android.util.AttributeSet;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class WheelView<T> extends com.contrarywind.view.WheelView {

    private List<T> data = new ArrayList<>();

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the items, the first one selected; no selection is reported. */
    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        setAdapter(new ArrayWheelAdapter<>(this.data));
        setCurrentItem(0);
    }

    public List<T> getData() {
        return data;
    }

    public int getSelectedItemPosition() {
        return getCurrentItem();
    }

    public void setOnItemSelectedListener(final OnItemSelectedListener<T> listener) {
        setOnItemSelectedListener(listener == null ? null : (com.contrarywind.listener.OnItemSelectedListener) index ->
                listener.onItemSelected(WheelView.this, data.get(index), index));
    }

    public interface OnItemSelectedListener<T> {
        void onItemSelected(WheelView<T> wheelView, T data, int position);
    }
}

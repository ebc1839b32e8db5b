// Stand-in for contrarywind's WheelAdapter (com.contrarywind.adapter), part of Android-PickerView,
// which no registry serves: the items a WheelView shows.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}

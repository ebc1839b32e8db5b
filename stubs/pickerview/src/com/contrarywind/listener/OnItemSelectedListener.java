// Stand-in for contrarywind's OnItemSelectedListener (com.contrarywind.listener): told the index a
// WheelView settles on after the user turns it.
package com.contrarywind.listener;

public interface OnItemSelectedListener {

    void onItemSelected(int index);
}

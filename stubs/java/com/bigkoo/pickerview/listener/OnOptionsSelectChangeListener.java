/*
 * Stand-in for Android-PickerView (not served by Maven Central): hears each change of the
 * highlighted option before it is confirmed.
 */
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}

/*
 * Stand-in for Android-PickerView (not served by Maven Central): hears the option confirmed in
 * an OptionsPickerView (indexes of the three columns; a one-column picker gives 0 for the others).
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}

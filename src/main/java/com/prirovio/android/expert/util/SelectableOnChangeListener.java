/*
 * Single-method callback that receives a character sequence and a boolean flag on each change.
 */
package com.prirovio.android.expert.util;

public interface SelectableOnChangeListener {

    void onChange(CharSequence selectable, boolean hasCharSequence);

}

/*
 * Contract for enums that expose both a value to submit and a label to display.
 */
package com.prirovio.android.expert.enumclass;

public interface BlankEnum {
    String getPostName();

    String getShowName();
}

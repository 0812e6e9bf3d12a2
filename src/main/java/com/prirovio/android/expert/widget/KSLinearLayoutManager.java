package com.prirovio.android.expert.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The app's vertical LinearLayoutManager for the chat and comment lists.
 */
public class KSLinearLayoutManager extends LinearLayoutManager {

    public KSLinearLayoutManager(Context context) {
        // The one-argument constructor gives a vertical, non-reversed layout.
        super(context);
    }
}

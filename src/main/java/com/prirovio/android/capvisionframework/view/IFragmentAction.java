/*
 * Navigation contract for screens that swap fragments: show a fragment, optionally with arguments,
 * animation and back-stack entry.
 */
package com.prirovio.android.capvisionframework.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public interface IFragmentAction {

    void onAction(Fragment fragment);

    void onAction(Fragment fragment, Bundle bundle);

    void onAction(Fragment fragment, Bundle bundle, boolean isPushOrPop, boolean addToStack);

    void onAction(Fragment fragment, boolean isPushOrPop);
}

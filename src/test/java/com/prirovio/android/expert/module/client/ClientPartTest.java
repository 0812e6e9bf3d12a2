package com.prirovio.android.expert.module.client;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.prirovio.android.expert.module.ExpertPartTest;
import com.prirovio.stubserver.Store;

import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Client-part tests: the expert part's helpers with this part's server paths; a tall screen shows whole lists. */
@Config(qualifiers = "h3000dp")
public abstract class ClientPartTest extends ExpertPartTest {
    protected static final int VISITOR = 10003;

    /** Presses the button with exactly this text in the dialog shown last. */
    protected static void press(String button) {
        // Idling first lets a dialog opened by the previous click be shown before it is looked up.
        // Idling again afterwards runs the click's follow-up work before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        View found = withExactText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button);
        found.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected Store store() {
        return server.store();
    }

    /** Whether a fragment of this class is attached to the activity (tabs and pages included). */
    protected static boolean shown(Activity activity, Class<? extends Fragment> type) {
        // Fragments arrive through transactions that may not have run yet, so the lookup is
        // polled. When no match ever appears, the result is whatever waitUntil returns for a
        // condition that never held.
        return waitUntil(() -> {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f)) {
                    return true;
                }
            }
            return false;
        });
    }
}

package com.prirovio.android.expert.module;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.prirovio.android.expert.AppTest;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.ContainerActivity;


import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Expert-part tests: a logged-in session of a seeded account and lookups on screens and store. */
public abstract class ExpertPartTest extends AppTest {
    /**
     * Ids of the seeded accounts; tests log in with EXPERT as "consultant" and CLIENT as "client".
     */
    protected static final int EXPERT = 10001, CLIENT = 10002;

    /** The texts of the dialog shown last, or "". */
    protected static String dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No dialog, or a dismissed one, gives "", so callers can wait on contains().
        return dialog == null || !dialog.isShowing() ? "" : visibleTexts(dialog.getWindow().getDecorView());
    }

    protected static String toast() {
        // Null while no toast has been shown, as the self-recommendation test relies on.
        return ShadowToast.getTextOfLatestToast();
    }

    protected static <T extends View> T view(Activity activity, int id) {
        // The cast is unchecked: a view of another type fails with ClassCastException where the
        // caller assigns it.
        return activity.findViewById(id);
    }

    /** Taps a form row, types the text on the input screen it opens and commits, as a user would. */
    protected static void answer(Activity form, String row, String text) {
        click(withText(form, row));
        // Must follow the click at once: it takes the next intent the form started for a result.
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        Activity input = Robolectric.buildActivity(ContainerActivity.class, request.intent).setup().get();
        ((EditText) view(input, R.id.et_edit)).setText(text);
        View commit = view(input, R.id.tv_commit);
        // Commit is enabled only once the text is accepted.
        waitUntil(commit::isEnabled);
        commit.performClick();
        // Hands the input screen's result back to the form; the idle then runs what the form posts
        // to the main looper.
        shadowOf(form).receiveResult(request.intent, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a title bar's right area (the submit of most forms). */
    protected static void submitTitleBar(Activity activity) {
        view(activity, R.id.titlebar_right_area).performClick();
    }
}

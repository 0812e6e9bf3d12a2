package com.prirovio.android.expert.module;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.prirovio.android.expert.AppTest;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.ContainerActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Base of the "me" tests: the part's handlers on the server and a logged-in seeded account. */
public abstract class MeTest extends AppTest {
    /**
     * The same seeded ids as ExpertPartTest uses.
     */
    public static final int EXPERT = 10001, CLIENT = 10002;

    /** Logs the app in as a seeded account, in its stored role. */
    protected void login(int uid) {
        // Uses the role stored with the account, so callers need not know it.
        login(uid, server.store().account(uid).getString("role"));
    }

    /** The server's "me" row of an account. */
    protected JSONObject me(int uid) {
        return server.store().find("me_users", "uid", uid);
    }

    protected static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // Null when the activity has no view with that id.
        return view == null ? null : view.getText().toString();
    }

    /** Taps the view showing exactly this text (or the nearest clickable view holding it); false if none. */
    protected static boolean clickText(Activity activity, String text) {
        return clickText(activity.getWindow().getDecorView(), text);
    }

    /** Taps a button of the dialog shown last. */
    protected static boolean clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // False when no dialog has been shown or the last one is dismissed.
        return dialog != null && dialog.isShowing() && clickText(dialog.getWindow().getDecorView(), text);
    }

    protected static boolean clickText(View root, String text) {
        View view = withExactText(root, text);
        // Climbs to the nearest clickable ancestor; the root's parent is not a View, so the climb
        // ends there with null.
        while (view != null && !view.isClickable()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        // False when no view holds the text or none above it is clickable; otherwise whatever
        // performClick returns.
        return view != null && view.performClick();
    }

    /** The first shown EditText holding this text ("" for an empty one). */
    protected static EditText editText(Activity activity, String text) {
        return withExactText(activity.getWindow().getDecorView(), text, EditText.class);
    }

    /** Answers the editor screen that the activity opened for a result: types, saves, returns the result. */
    protected static void answerEditor(Activity from, String text) {
        // Must follow the action that opened the editor: it takes the next intent started for a
        // result.
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        ContainerActivity editor = Robolectric.buildActivity(ContainerActivity.class, request.intent).setup().get();
        ((EditText) editor.findViewById(R.id.et_edit)).setText(text);
        // Unlike answer(), it does not wait for commit to be enabled, and reads the result
        // straight after the click.
        editor.findViewById(R.id.tv_commit).performClick();
        Intent result = shadowOf(editor).getResultIntent();
        shadowOf(from).receiveResult(request.intent, shadowOf(editor).getResultCode(), result);
    }
}

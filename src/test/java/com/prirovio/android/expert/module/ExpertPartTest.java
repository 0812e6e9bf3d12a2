package com.prirovio.android.expert.module;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.prirovio.android.expert.AppTest;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.ContainerActivity;

import com.prirovio.stubserver.AccountApi;
import com.prirovio.stubserver.ExpertApi;
import com.prirovio.stubserver.MeApi;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Expert-part tests: a logged-in session of a seeded account and lookups on screens and store. */
public abstract class ExpertPartTest extends AppTest {
    protected static final int EXPERT = 10001, CLIENT = 10002;

    @Before
    public void registerAreas() throws Exception {
        // until the router holds these areas
        AccountApi.register(server);
        MeApi.register(server);
        ExpertApi.register(server);
        // AppTest clears the Picasso that the app has set up; these screens load pictures
        picasso(new Picasso.Builder(RuntimeEnvironment.getApplication()).build());
    }

    @After
    public void clearPicasso() throws Exception {
        picasso(null);
    }

    private static void picasso(Picasso picasso) throws Exception {
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, picasso);
    }

    protected JSONObject row(String table, String field, Object value) {
        return server.store().find(table, field, value);
    }

    protected static String texts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    /** Waits until the screen shows the text. */
    protected static boolean shows(Activity activity, String text) {
        boolean shown = waitUntil(() -> texts(activity).contains(text));
        if (!shown) {
            System.out.println("not shown: " + text + "\n" + texts(activity));
        }
        return shown;
    }

    /** The texts of the dialog shown last, or "". */
    protected static String dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : visibleTexts(dialog.getWindow().getDecorView());
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The first shown TextView (or subclass) whose text contains the given text. */
    protected static TextView withText(View view, String text) {
        if (view == null || !view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static TextView withText(Activity activity, String text) {
        return withText(activity.getWindow().getDecorView(), text);
    }

    protected static <T extends View> T view(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** Clicks the nearest clickable view holding this one (a list or form row). */
    protected static void clickRow(View view) {
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Taps a form row, types the text on the input screen it opens and commits, as a user would. */
    protected static void answer(Activity form, String row, String text) {
        clickRow(withText(form, row));
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        Activity input = Robolectric.buildActivity(ContainerActivity.class, request.intent).setup().get();
        ((EditText) view(input, R.id.et_edit)).setText(text);
        View commit = view(input, R.id.tv_commit);
        waitUntil(commit::isEnabled);
        commit.performClick();
        shadowOf(form).receiveResult(request.intent, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a title bar's right area (the submit of most forms). */
    protected static void submitTitleBar(Activity activity) {
        view(activity, R.id.titlebar_right_area).performClick();
    }
}

package com.prirovio.android.expert.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IntentUtil {

    //opens the mail app with the address, subject and text filled in
    public static void invokeEmail(Context context, String email, String subject, String content) {
        // SENDTO with a mailto uri offers only mail apps. startActivity throws
        // ActivityNotFoundException when no app handles it.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        context.startActivity(intent);
    }

    //opens the dialer with the number, without calling
    public static void invokePhone(Context context, String phone) {
        // DIAL only fills in the number, so it needs no call permission.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}

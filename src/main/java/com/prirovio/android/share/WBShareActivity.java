package com.prirovio.android.share;

import android.app.Activity;

/**
 * 用于微博分享的activity
 */
public class WBShareActivity extends Activity {
}

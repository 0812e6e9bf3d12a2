// Stand-in for the ypx image picker (not served by any registry): the picker screen's type (never started here).
package com.ypx.imagepicker.activity.multi;

import android.app.Activity;

public class MultiImagePickerActivity extends Activity {
}

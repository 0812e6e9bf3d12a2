// Stand-in for the ypx image picker (not served by any registry): the preview screen's type (never started here).
package com.ypx.imagepicker.activity.preview;

import android.app.Activity;

public class MultiImagePreviewActivity extends Activity {
}

// Stand-in for the ypx image picker (not served by any registry): one picked picture (a file path).
package com.ypx.imagepicker.bean;

import android.net.Uri;

import java.io.File;

public class ImageItem {
    public String path;

    public String getPath() {
        return path;
    }

    /** No cropper here, so never a cropped copy. */
    public String getCropUrl() {
        return null;
    }

    public Uri getUri() {
        return path == null ? null : Uri.fromFile(new File(path));
    }
}

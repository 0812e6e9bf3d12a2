package com.prirovio.android.expert.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FileUtil {

    //decodes the image behind a content or file uri; null when it cannot be read
    public static Bitmap getBitmapFromUri(Context context, Uri uri) {
        // decodeStream also gives null for data that is not an image, so null covers both
        // unreadable and undecodable input. The stream is closed either way.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Saves the bitmap as a jpg in the app's picture directory and returns the file; null when
     * there is no bitmap or it cannot be written.
     */
    public static File getImageGalleryFile(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // The millisecond timestamp keeps file names apart; two saves in the same millisecond
        // write to one file.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".jpg");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

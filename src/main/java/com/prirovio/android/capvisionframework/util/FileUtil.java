package com.prirovio.android.capvisionframework.util;

import android.graphics.Bitmap;

import com.prirovio.android.capvisionframework.constant.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

public class FileUtil {

    public static boolean isFileExist(String path) {
        return new File(path).exists();
    }

    /**
     * False when the file is missing or is a directory that is not empty.
     */
    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    /**
     * Deletes the directory with everything in it.
     */
    public static void deleteDir(String path) {
        deleteDir(new File(path));
    }

    /**
     * Children go first, because File.delete fails on a non-empty directory. A plain file lists as
     * null, which ends the recursion. Failed deletes are ignored.
     */
    private static void deleteDir(File dir) {
        File[] children = dir.listFiles();
        if (children != null)
            for (File child : children)
                deleteDir(child);
        dir.delete();
    }

    /**
     * Writes text to a file of that name in the app data directory (a log, appended when asked).
     */
    public static void writeFile(String fileName, String content, boolean append) {
        File file = new File(Config.getAppDataRootDir(), fileName);
        // Creates any missing folders named in fileName. A write error is only printed; the caller
        // is not told.
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file, append)) {
            writer.write(content);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the bitmap as JPEG at the app data directory path joined with the name as given (the
     * callers delete it by the same joined path).
     */
    public static File bitmapToFile(Bitmap bitmap, String name) {
        // JPEG quality 100. The file is returned even when writing failed.
        File file = new File(Config.getAppDataRootDir() + name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}

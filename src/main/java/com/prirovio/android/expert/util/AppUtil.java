/*
 * Reads the app's version name and measures or empties its cache. getCacheDirs collects the
 * internal cache, the external cache and any caller-given paths, using the application instance as
 * its Context. getAppCacheSize sums them recursively through getFolderSize and turns the byte
 * count into a label with getFormatSize. clearAppCache deletes each directory's children through
 * FileUtil.deleteDir and keeps the directories themselves.
 */
package com.prirovio.android.expert.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.prirovio.android.capvisionframework.util.FileUtil;
import com.prirovio.android.expert.KSHApplication;

import java.io.File;
import java.math.BigDecimal;

public class AppUtil {

    public static String getVersion(Context context) {
        try {
            // Flag 0 asks only for basic package info. A NameNotFoundException yields an empty
            // version string instead of an exception.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Size of the app's cache directories plus the given directories, formatted by getFormatSize.
     */
    public static String getAppCacheSize(String[] dirs) {
        long size = 0;
        for (File dir : getCacheDirs(dirs)) {
            size += getFolderSize(dir);
        }
        return getFormatSize(size);
    }

    //deletes what the cache directories and the given directories hold; the directories stay
    public static void clearAppCache(String[] dirs) {
        for (File dir : getCacheDirs(dirs)) {
            // The external cache entry is null when external storage is unavailable, and listFiles
            // returns null for a missing path or a plain file. Both cases skip that entry.
            File[] files = dir == null ? null : dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    FileUtil.deleteDir(file.getPath());
                }
            }
        }
    }

    /**
     * Steps up by 1024 until the value drops under the next unit. For example, 1536 bytes gives
     * 1.5 KB, so the result is "1.50KB". Anything under 1024 bytes becomes "0K", with no B.
     */
    public static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Rounds half up to two decimals. toPlainString avoids exponent notation.
            return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }

    private static File[] getCacheDirs(String[] dirs) {
        Context context = KSHApplication.getInstance();
        // The first two slots hold the app's own cache directories, so the array has dirs.length +
        // 2 entries. dirs must not be null, and slot 1 may be null.
        File[] files = new File[dirs.length + 2];
        files[0] = context.getCacheDir();
        files[1] = context.getExternalCacheDir();
        for (int i = 0; i < dirs.length; i++) {
            files[i + 2] = new File(dirs[i]);
        }
        return files;
    }

    /**
     * Only file lengths are added. Directories are walked recursively, and null or missing paths
     * count as 0.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getFolderSize(child);
            }
        }
        return size;
    }
}

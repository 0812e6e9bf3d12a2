package com.prirovio.android.capvisionframework.constant;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.prirovio.android.capvisionframework.app.PriroVioApplication;

import java.io.File;

public class Config {
    public static final boolean isQA = false;

    // 是否调试模式
    public static boolean bIsDebug;
    public static boolean bOpenHttpLogSwitch;

    // 程序运行本地目录
    public static final String SDCARD_BASE_PATH = "prirovio";

    // 图片保存本地目录
    public static final String BASE_IMAGE_PATH = "image";

    // 程序字符缓存目录
    public static final String BASE_CACHE_PATH = "cache";

    // HTTP Cache目录
    public static final String BASE_HTTP_CACHE_PATH = "http";

    public static String getAppDataRootDir() {
        return PriroVioApplication.getInstance().getApplicationContext().getExternalCacheDir().getPath();
    }

    public static String getLocalImageDir() {
        return getAppDataRootDir() + File.separator + BASE_IMAGE_PATH + File.separator;
    }

    public static String getHttpCacheDir() {
        return getAppDataRootDir() + File.separator + BASE_CACHE_PATH + File.separator;
    }

    public static String getResponseCacheDir() {
        return getAppDataRootDir() + File.separator + BASE_HTTP_CACHE_PATH + File.separator;
    }

    public static String getAKCode() {
        String akCode = "";
        try {
            ApplicationInfo appInfo = PriroVioApplication.getInstance().getPackageManager()
                    .getApplicationInfo(PriroVioApplication.getInstance().getPackageName(),
                            PackageManager.GET_META_DATA);
            akCode = appInfo.metaData.getString("ak_code");
            if (akCode == null) {
                akCode = "";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return akCode;
    }

}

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

    // 接口地址: the server on this machine; the system property "expert.http.domain" or an assignment
    // points it elsewhere (tests point it at their stub server)
    public static String HTTP_DOMAIN = System.getProperty("expert.http.domain", "http://127.0.0.1:8080/");

    // 直播聊天室地址 (host:port of the live rooms' chat socket): this machine, or the system property
    // "expert.chat.address" (tests point it at their chat relay)
    public static String CHAT_ADDRESS = System.getProperty("expert.chat.address", "127.0.0.1:8081");

    // 文件上传地址 (talks' media and covers, recommendation pictures); the system property
    // "expert.upload.url" or an assignment points it elsewhere (tests point it at their stub server)
    public static String UPLOAD_URL = System.getProperty("expert.upload.url", "http://files.example/py/resume_upload/media");

    // 分享页面、H5页面 (opened in the browser or a WebView, never fetched by the app itself)
    public static final String HTTP_SHARE_MAIN_LIVE = "http://share.vendor.example/live";
    public static final String HTTP_SHARE_MAIN_CONFERENCE = "http://share.vendor.example/conference";
    public static final String HTTP_SHARE_MAIN_ARTICLE = "http://share.vendor.example/article";
    public static final String WEB_CHANNEL_RESEARCH = "http://static.vendor.example/wap/channel/research.html";
    public static final String WEB_CHANNEL_INDYUSTRY = "http://static.vendor.example/wap/channel/industry.html";
    public static final String WEB_CHANNEL_DATA_SERVICES = "http://static.vendor.example/wap/channel/data_services.html";
    public static final String WEB_CHANNEL_SURVEY = "http://static.vendor.example/wap/channel/survey.html";
    public static final String WEB_CHANNEL_SELECTION = "http://static.vendor.example/wap/channel/selection.html";
    public static final String WEB_RIGHT_PLEDGE = "http://static.vendor.example/wap/liveTerms/pledge.html";
    public static final String WEB_SPEECH_RULE = "http://static.vendor.example/wap/liveTerms/rule.html";

    // 程序运行本地目录
    public static final String SDCARD_BASE_PATH = "prirovio";

    // 语音下载、录音本地目录
    public static final String BASE_DOWNLOAD_PATH = "download";
    public static final String BASE_RECORD_PATH = "record";

    // 图片保存本地目录
    public static final String BASE_IMAGE_PATH = "image";

    // 程序字符缓存目录
    public static final String BASE_CACHE_PATH = "cache";

    // HTTP Cache目录
    public static final String BASE_HTTP_CACHE_PATH = "http";

    /**
     * Every directory below is built on the external cache directory and needs
     * PriroVioApplication.getInstance(), which is set only in its onCreate.
     */
    public static String getAppDataRootDir() {
        return PriroVioApplication.getInstance().getApplicationContext().getExternalCacheDir().getPath();
    }

    public static String getLocalImageDir() {
        // Ends with a separator, e.g. root "/r" gives "/r/image/", so callers append file names
        // directly.
        return getAppDataRootDir() + File.separator + BASE_IMAGE_PATH + File.separator;
    }

    /**
     * Uses the "cache" folder, not the "http" one; also ends with a separator.
     */
    public static String getHttpCacheDir() {
        return getAppDataRootDir() + File.separator + BASE_CACHE_PATH + File.separator;
    }

    // Created on first use, since recordings are written straight into them.
    public static String getDownloadDir() {
        // Unlike the getters above, there is no trailing separator, e.g. "/r/download". The result
        // of mkdirs is not checked, so the path is returned even if creation failed.
        return makeDir(getAppDataRootDir() + File.separator + BASE_DOWNLOAD_PATH);
    }

    public static String getRecordDir() {
        return makeDir(getAppDataRootDir() + File.separator + BASE_RECORD_PATH);
    }

    private static String makeDir(String path) {
        new File(path).mkdirs();
        return path;
    }

    /**
     * true: the release backend, false: the debug backend (both reached through HTTP_DOMAIN here).
     */
    public static void setDevInProd(boolean devInProd) {
        // Inverted: passing true clears bIsDebug, passing false sets it.
        bIsDebug = !devInProd;
    }

    /**
     * SerializeHelper keeps every cached object here, e.g. "/r/http/".
     */
    public static String getResponseCacheDir() {
        return getAppDataRootDir() + File.separator + BASE_HTTP_CACHE_PATH + File.separator;
    }

    /**
     * Reads the "ak_code" meta-data string of this package. Returns "" when the value is absent or
     * the package lookup throws.
     */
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

/*
 * Process-wide setup: it installs multidex, the crash handler and analytics pre-init, configures
 * Picasso, shared preferences, the downloader and audio statistics adapters, then tracks which
 * activity is in the foreground. That tracked activity is what showExitDialog draws its dialog on,
 * and it is null whenever nothing is resumed. A static instance is set in onCreate for
 * getInstance, and the recorded-talk database is opened lazily through a synchronized getter.
 */
package com.prirovio.android.expert;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.multidex.MultiDex;

import com.prirovio.android.capvisionframework.app.PriroVioApplication;
import com.prirovio.android.capvisionframework.constant.Config;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.crash.CrashHandler;
import com.prirovio.android.expert.audio.SpeechRecordCacheAdapter;
import com.prirovio.android.expert.audio.SpeechStatisticAdapter;
import com.prirovio.android.expert.module.speech.model.bean.DaoSession;
import com.prirovio.android.expert.module.speech.model.bean.LiveRecordDao;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.android.expert.util.DialogUtil;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.OkHttp3Downloader;
import com.umeng.commonsdk.UMConfigure;
import com.ypx.imagepicker.activity.multi.MultiImagePickerActivity;
import com.ypx.imagepicker.activity.preview.MultiImagePreviewActivity;
import com.prirovio.audio.KSAudioManager;
import com.prirovio.download.KSDownloaderManager;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class KSHApplication extends PriroVioApplication {

    /**
     * Assigned in onCreate, so getInstance returns null before the application object has been
     * created.
     */
    public static KSHApplication instance;

    /**
     * Written only from the lifecycle callbacks on the main thread: set on resume, cleared on
     * pause.
     */
    private AppCompatActivity curActivity;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run in attachBaseContext, before any class outside the primary dex is loaded, or
        // those loads fail.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Installed first, right after super.onCreate, so failures in the initialisation steps
        // that follow are caught by it.
        CrashHandler.getInstance().init(getApplicationContext());
        instance = this;

        UMConfigure.preInit(this,"UMENG_APP_KEY_PLACEHOLDER","android");

        init();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Image picker and preview screens never become the dialog host; because the
                // screen underneath has already paused, curActivity stays null while they are in
                // front.
                if (activity instanceof MultiImagePickerActivity)
                    return;
                if (activity instanceof MultiImagePreviewActivity)
                    return;
                // The cast requires every other resumed activity to be an AppCompatActivity.
                curActivity = (AppCompatActivity) activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (activity instanceof MultiImagePickerActivity)
                    return;
                if (activity instanceof MultiImagePreviewActivity)
                    return;
                curActivity = null;
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    public void showExitDialog(String message, DialogInterface.OnDismissListener onDismissListener){
        // With no resumed activity, for example while the app is in the background, the message is
        // dropped and the listener is never called.
        if (curActivity == null)
            return;
        DialogUtil.showAlertDialog(curActivity,"提示",message,onDismissListener);
    }

    public void init() {
        SharedPreferenceHelper.init();
        //配置本地缓存的图片信息,添加到Picasso，作为全局设置
        String imageChche = Config.getLocalImageDir();
        // Disk cache in the configured image directory plus a 50 * 1024 * 1024 = 52,428,800-byte
        // memory cache; setSingletonInstance must run before any other Picasso singleton use,
        // since Picasso refuses to replace an existing one.
        com.squareup.picasso.Picasso picasso = new com.squareup.picasso.Picasso.Builder(this).downloader(new OkHttp3Downloader(new File(imageChche))).memoryCache(new LruCache(50 * 1024 * 1024)).build();
        com.squareup.picasso.Picasso.setSingletonInstance(picasso);

        // A stored role_list of 0 marks the user as a tourist; any other value leaves the stored
        // role unchanged.
        if (SharedPreferenceHelper.getInt("role_list") == 0) {
            SharedPreferenceHelper.putString("role", "tourist");
        }

        // Reset on every launch, so network permission has to be granted again in each process.
        SharedPreferenceHelper.putBoolean("is_allow_network", false);

        // downloads, and the heartbeat and position cache of every played talk
        KSDownloaderManager.init(this);
        KSAudioManager.globalStatisticAdapter = new SpeechStatisticAdapter();
        KSAudioManager.globalAudioPlayStateCache = new SpeechRecordCacheAdapter();
    }

    @Override
    public void quit() {
        super.quit();
    }

    /**
     * 获取当前application
     */
    public static KSHApplication getInstance() {
        return instance;
    }

    private DaoSession daoSession;

    /**
     * The talks recorded on this device (LIVE_RECORD rows), opened on first use.
     */
    public synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            // Schema version 1 of live_record.db; onCreate builds the LIVE_RECORD table only when
            // the file is first created.
            Database db = new StandardDatabase(new SQLiteOpenHelper(this, "live_record.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase database) {
                    LiveRecordDao.createTable(new StandardDatabase(database), false);
                }

                @Override
                public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
                }
            }.getWritableDatabase());
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> configs = new HashMap<>();
            configs.put(LiveRecordDao.class, new DaoConfig(db, LiveRecordDao.class));
            // Session identity scope: within this session, loading the same row twice yields the
            // same entity object. Only LiveRecordDao is registered.
            daoSession = new DaoSession(db, IdentityScopeType.Session, configs);
        }
        return daoSession;
    }

    public static void watch(Context context) {
    }

    public static void watch(BaseFragment fg) {
    }
}

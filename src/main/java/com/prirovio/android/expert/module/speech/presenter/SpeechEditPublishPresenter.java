/*
 * Builds the crop request for a cover image picked from the gallery, uploads a recording and its
 * cover, then saves the record on the server, and handles local drafts, deletion and server reads.
 * crop stores the crop output path in imagePath, and getCropPath returns that same path once the
 * crop activity finishes. edit saves the record to the local DAO, checks it, and then calls
 * publish or only notifies listeners. publish queues an UploadManager task whose callback calls
 * SpeechService.publishOrEdit and then removes or broadcasts the record. lastEditTime is shared
 * across calls to edit so that calls made less than two seconds apart are ignored.
 */
package com.prirovio.android.expert.module.speech.presenter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import androidx.core.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.KSHApplication;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.capvisionframework.constant.Config;
import com.prirovio.android.expert.module.speech.model.bean.ClassifySpeeches;
import com.prirovio.android.expert.module.speech.model.bean.DaoSession;
import com.prirovio.android.expert.module.speech.model.bean.LiveRecord;
import com.prirovio.android.expert.module.speech.model.bean.LiveRecordDao;
import com.prirovio.android.expert.module.speech.model.service.SpeechNewService;
import com.prirovio.android.expert.module.speech.model.service.SpeechService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;
import com.prirovio.android.expert.upload.UploadManager;
import com.prirovio.android.expert.util.FileUtil;
import com.prirovio.android.expert.util.LiveRecordUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action2;

public class SpeechEditPublishPresenter extends SimplePresenter<SpeechEditPublishPresenter.SpeechEditPublishCallback> {

    private String coverPath;
    /**
     * Holds the output path of the most recent crop request. It stays null until crop has run with
     * a non-null intent, and each later call overwrites it.
     */
    String imagePath;
    /**
     * Holds the time in milliseconds of the last accepted edit call. It starts at 0, so the first
     * call always passes the two-second check.
     */
    public long lastEditTime = 0;

    public SpeechEditPublishPresenter(SpeechEditPublishCallback viewCallback) {
        super(viewCallback);
    }

    /**
     * Left empty because this presenter gets its results through the onSucceed and onFail handlers
     * of each request.
     */
    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }

    //将选择的本地相册图片进行剪切，返回剪切用的Intent
    public Intent crop(Context context, Intent resultIntent) {
        // A null picker result gives back a null intent, so the caller must check before starting
        // an activity.
        if (null == resultIntent) {
            return null;
        }
        // Reads the file path from the MediaStore DATA column. It falls back to an empty string
        // when the cursor is null or has no row, and the cursor is closed either way.
        Cursor cursor = context.getContentResolver().query(resultIntent.getData(), null, null, null, null);
        String path = ((cursor != null && cursor.moveToFirst()) ? cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)) : "");
        if (cursor != null) {
            cursor.close();
        }
        // Decodes the picked image and writes a copy through FileUtil. galleryCopyPath is empty
        // when no file is produced.
        Bitmap bitmap = FileUtil.getBitmapFromUri(context, resultIntent.getData());
        File file = FileUtil.getImageGalleryFile(context, bitmap);
        String galleryCopyPath = (file != null ? file.getPath() : "");

        // The millisecond timestamp gives each crop a fresh file name, for example
        // crop_1700000000000.jpg under the local image directory.
        String imageName = "crop_" + System.currentTimeMillis() + ".jpg";
        imagePath = Config.getLocalImageDir() + imageName;

        File cropFile = new File(imagePath);
        // Creates the output directory first so the crop activity has somewhere to write its
        // result.
        if (!cropFile.getParentFile().exists()) {
            cropFile.getParentFile().mkdirs();
        }

        // Asks for a 500x500 output with scaling and no face detection. Because return-data is
        // false, the cropped image comes back only through the output file and not in the result
        // intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 200);
        intent.putExtra("aspectY", 199);
        intent.putExtra("outputX", 500);
        intent.putExtra("outputY", 500);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", false);

        // From N on, the source is shared as a FileProvider content URI with read and write grants
        // instead of a raw file path. Below Q it wraps the DATA column path, and from Q on it
        // wraps the copy made above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(context, "com.prirovio.android.expert.fileprovider",
                    new File(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ? path : galleryCopyPath));
            intent.setDataAndType(contentUri, "image/*");
        } else {
            // Before N the original picked URI is passed straight through.
            intent.setDataAndType(resultIntent.getData(), "image/*");
        }
        // The crop activity writes its result to imagePath, which is the path getCropPath later
        // returns.
        intent.putExtra("output", Uri.fromFile(new File(imagePath)));
        return intent;
    }

    /**
     * Returns null if crop has not yet built a request.
     */
    public String getCropPath() {
        return imagePath;
    }

    /**
     * @param edit_type 更新的类型
     *                  0 ,发布
     *                  1 ,编辑
     */
    public void publish(final LiveRecord liveRecord, final int edit_type) {
        // These lists run in parallel: urls[i] is the upload endpoint for the local file at
        // fileUrls[i], and the task returns one result per index.
        List<String> urls = new ArrayList<>();
        List<String> fileUrls = new ArrayList<>();
        final boolean coverUploaded;

        // Size and duration are filled in only when the record has a local file path.
        if (!TextUtils.isEmpty(liveRecord.getFilePath())) {
            File msgFile = new File(liveRecord.getFilePath());
            //计算作品大小
            liveRecord.setWorks_size(LiveRecordUtil.getWorks_Size(msgFile));
            liveRecord.setWorks_duration_in_ms(LiveRecordUtil.getDuration(msgFile));
        }
        if (coverUploaded = (liveRecord.getSquare_material() != null
                && liveRecord.getSquare_material().startsWith("file://"))) {
            urls.add(Config.UPLOAD_URL);
            fileUrls.add(liveRecord.getSquare_material().replace("file://", ""));
        }
        // The media file is always added last, so its result is at index 1 when a cover was added
        // and at index 0 otherwise.
        urls.add(Config.UPLOAD_URL);
        fileUrls.add(liveRecord.getFilePath());

        UploadManager.UploadTask task = new UploadManager.UploadTask(liveRecord.getUploadId(), urls,
                fileUrls, new UploadManager.UploadCallback() {
            @Override
            public void onFinished(UploadManager.UploadTask uploadTask) {
                super.onFinished(uploadTask);
                final String[] results = uploadTask.getResults();
                // Picks the media URL according to the ordering set above.
                String mediaUrl = coverUploaded ? results[1] : results[0];
                // An empty upload result falls back to the media URL the record already has.
                if (TextUtils.isEmpty(mediaUrl)) {
                    mediaUrl = liveRecord.getMedia_url();
                }
                // edit_type is passed to the server unchanged. The cover argument is the newly
                // uploaded URL when a cover was uploaded, and otherwise the existing
                // square_material.
                SpeechService sp = KSRetrofit.create(SpeechService.class);
                sp.publishOrEdit(edit_type, liveRecord.getLive_id()
                        , liveRecord.getTopic_id(), liveRecord.getWorks_name(),
                        liveRecord.getWorks_category(),
                        coverUploaded ? results[0] : liveRecord.getSquare_material(), mediaUrl, liveRecord.getTags(),
                        liveRecord.getWorks_duration(), liveRecord.getWorks_size())
                        .exec()
                        .onFail((s, s2) -> uploadTask.fail())
                        .onSucceed(object -> {
                            // The task is marked complete only after the server accepts the save;
                            // a failure marks it failed instead.
                            Log.d("uploadTest", "before uploadTask.complete()");
                            uploadTask.complete();
                            //上传完成后删除对应liveRecord
                            if (liveRecord.getId() != null) {
                                // A record with a database id has a local row, which edit inserts,
                                // and that row is removed once the server accepts it. A record
                                // without an id only triggers a list update.
                                DaoSession daoSession = KSHApplication.getInstance().getDaoSession();
                                LiveRecordDao liveRecordDao = daoSession.getLiveRecordDao();
                                liveRecordDao.delete(liveRecord);
                            } else {
                                //全新的liveRecord直接通知列表更新
                                ObserveManager.getLiveRecordChanged().onNext(liveRecord);
                            }
                        }).subscribe();
            }
        });

        // The upload starts one second later on the Looper of the calling thread. The publish flag
        // and the record are attached in the same runnable, right after upload is called.
        new Handler().postDelayed(() -> {
            UploadManager.getInstance().upload(task);
            task.setPublish(true);
            task.setLiveRecord(liveRecord);
        }, 1000);
        // The view is told straight away, before the upload has started. It gets the uploading
        // message for a new publish (edit_type 0) and the success message otherwise.
        viewCallback.onEditCompleted(true,edit_type == 0 ? "正在上传" : "修改成功");
    }

    /**
     * @param edit_type 更新的类型
     *                  0 ,本地修改
     *                  1 ,上传更新
     */
    public void edit(int edit_type, final LiveRecord liveRecord) {
        //更新间隔两秒，避免太快导致重复问题
        if (System.currentTimeMillis() - lastEditTime < 2000) return;
        // The timestamp is updated before validation, so a call that then fails the title or
        // category check still blocks retries for two seconds.
        lastEditTime = System.currentTimeMillis();
        // The record is saved locally before validation, so a draft without a title or category is
        // still kept.
        DaoSession daoSession = KSHApplication.getInstance().getDaoSession();
        LiveRecordDao liveRecordDao = daoSession.getLiveRecordDao();

        //加入本地liveRecordList集合
        liveRecordDao.insertOrReplace(liveRecord);

        // The title is checked before the category, and only the first problem found is shown.
        if (TextUtils.isEmpty(liveRecord.getWorks_name())) {
            viewCallback.showToast("请设置标题");
            return;
        } else if (liveRecord.getWorks_category() == null ||
                TextUtils.isEmpty(liveRecord.getWorks_category().getCategory_name())) {
            viewCallback.showToast("请选择分类");
            return;
        }

        // edit_type 1 publishes a new work (publish type 0). edit_type 0 does a server edit
        // (publish type 1) only when the record already has a live_id; otherwise it just notifies
        // listeners and the view. Any other value only saves the record.
        if (edit_type == 1) {
            publish(liveRecord, 0);
        } else if (edit_type == 0) {
            if (liveRecord.getLive_id() != 0) {
                publish(liveRecord, 1);
            } else {
                ObserveManager.getLiveRecordChanged().onNext(liveRecord);
                viewCallback.onEditCompleted(true,"修改成功");
            }
        }

    }

    //删除作品
    public void deleteSpeech(ObserveManager.Unsubscribable subscriber, final LiveRecord liveRecord) {
        // A live_id of 0 is handled only locally: the row is deleted and success is reported at
        // once, with no server call.
        if (liveRecord.getLive_id() == 0) {    //直接从本地删除
            //删除本地数据库liveRecord
            DaoSession daoSession = KSHApplication.getInstance().getDaoSession();
            LiveRecordDao liveRecordDao = daoSession.getLiveRecordDao();
            liveRecordDao.delete(liveRecord);
            viewCallback.onDelete(true);
        } else {
            // For a published work only the server delete is made, with live_id narrowed to int.
            // The local row is left as it is, and the outcome reaches onDelete(true or false).
            SpeechService service = KSRetrofit.create(SpeechService.class);
            service.deleteSpeech((int) liveRecord.getLive_id()).exec()
                    .onSucceed(aVoid -> viewCallback.onDelete(true))
                    .onFail((s, s2) -> viewCallback.onDelete(false))
                    .subscribe(subscriber);
        }
    }

    /**
     * There is no fail handler, so the view hears about the categories only when the request
     * succeeds.
     */
    public void getAllClassifyCategories(ObserveManager.Unsubscribable unsubscribable) {
        SpeechNewService service = KSRetrofit.create(SpeechNewService.class);
        service.loadSpeechCategory().exec()
                .onSucceed(result -> viewCallback.onAllClassifyCategories(result))
                .subscribe(unsubscribable);
    }

    public void checkRemoteLiveRecord(ObserveManager.Unsubscribable unsubscribable, long liveId) {
        // A liveId of 0 sends no request and calls no callback.
        if (liveId != 0) {
            SpeechService speechService = KSRetrofit.create(SpeechService.class);
            speechService.getEdit(liveId).exec()
                    .onSucceed(liveRecord -> {
                        viewCallback.onRemoteSync(liveRecord);
                    }).onFail(new Action2<String, String>() {
                @Override
                public void call(String s, String s2) {
                    // On failure both error strings are joined with spaces into one toast.
                    viewCallback.showToast(s + "   " + s2);
                }
            }).subscribe(unsubscribable);
        }
    }

    /**
     * Callbacks this presenter drives on its view for delete, save, category and server-sync
     * results.
     */
    public interface SpeechEditPublishCallback extends ViewBaseInterface {
        void onDelete(boolean success);
        void onEditCompleted(boolean success,String message);
        void onAllClassifyCategories(List<ClassifySpeeches> result);
        void onRemoteSync(LiveRecord liveRecord);
    }
}

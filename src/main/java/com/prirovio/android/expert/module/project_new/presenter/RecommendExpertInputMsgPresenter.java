/*
 * Collects the fields of an expert recommendation form and submits them through the project
 * service, uploading any picked images first. publishPic is the entry point when images may be
 * present. It resolves each image to a local file path and starts an upload one second later. When
 * the upload finishes, it joins the returned URLs with semicolons and calls saveRecommendMsg,
 * which normalises the phone number and sends the save request. The view callback receives upload
 * status changes through the STATUS_ values, plus the final save result; checkRecommendPermission
 * is a separate request with its own callback.
 */
package com.prirovio.android.expert.module.project_new.presenter;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.prirovio.android.capvisionframework.constant.Config;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.project_new.model.ProjectService;
import com.prirovio.android.expert.module.project_new.model.RecommendReturnData;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;
import com.prirovio.android.expert.upload.UploadManager;
import com.prirovio.android.expert.util.FileUtil;
import com.ypx.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class RecommendExpertInputMsgPresenter extends SimplePresenter<RecommendExpertInputMsgPresenter.RecommendExpertMsgCallback>{

    /**
     * Retrofit-backed service, created once in the constructor and reused for every request this
     * presenter makes.
     */
    private ProjectService mService;

    public RecommendExpertInputMsgPresenter(RecommendExpertMsgCallback viewCallback) {
        super(viewCallback);
        mService = KSRetrofit.create(ProjectService.class);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }

    /**
     * Values passed to onUploadStatusChanged: publishPic reports 1 when the delayed upload starts,
     * 2 when it finishes and 3 when it fails. STATUS_IDLE is never sent by this class.
     */
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_STARt = 1;
    public static final int STATUS_FINISH = 2;
    public static final int STATUS_FAILED = 3;


    /**
     * images is either a semicolon-separated URL list or an empty string when nothing was
     * uploaded. Success and failure both reach onSaveMsgCompleted; on failure the data is null and
     * the server message is passed along.
     */
    public void saveRecommendMsg(ObserveManager.Unsubscribable observer, String name
    ,String phone,String company,String duty,String advantage
    ,int showName,int pub_id,String images,int is_top_speed){

        // Removes every space from the phone number, so "12 34 56" becomes "123456". Null or empty
        // input becomes "", so the request never carries null for the phone.
        if(!TextUtils.isEmpty(phone)){
            phone = phone.replaceAll(" ","");
        }else{
            phone = "";
        }

        mService.saveRecommend(name,phone,company,duty,advantage,showName,pub_id,images,is_top_speed).exec()
                .onSucceed(data -> viewCallback.onSaveMsgCompleted(true,data,""))
                .onFail((code, msg) -> viewCallback.onSaveMsgCompleted(false,null,msg))
                .subscribe(observer);

    }

    /**
     * The view gets only a success flag and a message; on success the message is empty.
     */
    public void checkRecommendPermission(ObserveManager.Unsubscribable observer,int recommend_id){
        mService.checkRecommendPermission(recommend_id).exec()
                .onSucceed(data -> viewCallback.onCheckPermissionCompleted(true,""))
                .onFail((code, msg) -> viewCallback.onCheckPermissionCompleted(false,msg))
                .subscribe(observer);
    }


    public void publishPic(ObserveManager.Unsubscribable observer,Context context,String name
            ,String phone,String company,String duty,String advantage
            ,int showName,int pub_id,List<ImageItem> selectedPics,
                           int is_top_speed) {


        // selectedPics must be non-null because size() is called on it. With no pictures the form
        // is saved at once with an empty image string, and no upload status is reported.
        if (selectedPics.size() > 0) {

            List<String> urls = new ArrayList<>();
            List<String> paths = new ArrayList<>();
            // Builds two parallel lists of equal length, one entry per image, so each file path is
            // paired with the same configured upload URL.
            int size = selectedPics.size();
            for (int i = 0; i < size; i++) {
                urls.add(Config.UPLOAD_URL);
                // On Android 10 (Q) and later, the item's Uri is decoded to a bitmap and turned
                // into a file through FileUtil, and that file's path is uploaded. Older versions
                // upload the item's own path directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    paths.add(FileUtil.getImageGalleryFile(context, FileUtil.getBitmapFromUri(context, selectedPics.get(i).getUri())).getPath());
                } else {
                    paths.add(selectedPics.get(i).getPath());
                }
            }

            UploadManager.UploadTask uploadTask = new UploadManager.UploadTask(1, urls, paths, new UploadManager.UploadCallback(){
                @Override
                public void onFinished(UploadManager.UploadTask task) {
                    super.onFinished(task);
                    // Joins the results with ";" between them but none after the last: three URLs
                    // a, b, c give "a;b;c". The counter i marks the last position so the trailing
                    // separator is skipped.
                    final String[] results = task.getResults();
                    StringBuilder stringBuilder = new StringBuilder();
                    int i = 0;
                    for (String url : results) {
                        stringBuilder.append(url);
                        if (i != results.length - 1) {
                            stringBuilder.append(";");
                        }
                        i++;
                    }

                    // The finish status is reported before the save request starts, so the view
                    // learns the upload ended even if the save later fails.
                    viewCallback.onUploadStatusChanged(STATUS_FINISH);
                    saveRecommendMsg(observer,name,phone,company,duty,advantage
                            ,showName,pub_id,stringBuilder.toString(),is_top_speed);

                }

                @Override
                public void onFailed(String error) {
                    super.onFailed(error);
                    // On upload failure the error text is shown and processing stops;
                    // saveRecommendMsg is not called, so nothing is submitted.
                    viewCallback.showToast(error);
                    viewCallback.onUploadStatusChanged(STATUS_FAILED);
                }

            });

            // The start status and the upload itself run 1000 ms after this call, on the Looper of
            // the thread that created this Handler.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewCallback.onUploadStatusChanged(STATUS_STARt);
                    UploadManager.getInstance().upload(uploadTask);
                }
            },1000);
        } else {
            saveRecommendMsg(observer,name,phone,company,duty,advantage
                    ,showName,pub_id,"",is_top_speed);
        }


    }

    /**
     * Contract the screen implements: save and permission results carry a success flag and a
     * server message, and upload progress arrives as one of the STATUS_ values.
     */
    public interface RecommendExpertMsgCallback extends ViewBaseInterface {
        void onSaveMsgCompleted(boolean success,RecommendReturnData returnData,String msg);
        void onCheckPermissionCompleted(boolean success, String msg);

        void onUploadStatusChanged(int status);
    }

}

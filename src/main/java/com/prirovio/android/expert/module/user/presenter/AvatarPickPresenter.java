/*
 * Prepares the Intents for taking a photo, picking one from the gallery and cropping it, then
 * turns the picked or cropped image into a file and uploads it as the new avatar; it also loads
 * the list of avatar styles. The Intent methods and uploadAvatar share state across activity
 * results. imageCamera sets imageUri and imagePath, and imageCrop reads imageUri for a camera
 * image and replaces imagePath with the crop output path. uploadAvatar falls back to imagePath
 * when the result has no data, and tempFileDelete removes the files left behind. imageCrop with
 * flag false therefore needs imageCamera to have run first.
 */
package com.prirovio.android.expert.module.user.presenter;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.prirovio.android.capvisionframework.model.BaseService;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.net.ResponseCode;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.KSHApplication;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.capvisionframework.constant.Config;
import com.prirovio.android.expert.module.user.model.service.UserService;
import com.prirovio.android.expert.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AvatarPickPresenter extends SimplePresenter<AvatarPickPresenter.AvatarPickCallback> {

    public static final int TASK_CODE_AVATAR_STYLE_LIST = 0x01;
    public static final int TASK_CODE_AVATAR_UPDATE = 0x02;
    /**
     * Form field name under which the avatar file is sent by uploadAvatar.
     */
    public static final String UP_DATA_KEY = "file";

    /**
     * Set by imageCamera and read by imageCrop when cropping a camera photo.
     */
    private Uri imageUri;
    /**
     * After imageCamera this holds a bare file name, and after imageCrop a full crop output path.
     * tempFileDelete and the no-extras branch of uploadAvatar both use it.
     */
    private String imagePath;
    private String tempPath;//头像临时存储地址

    private UserService userService;

    public AvatarPickPresenter(AvatarPickCallback callback) {
        super(callback);
        userService = new UserService(dataCallback);
    }

    @Override
    public void onTaskCompleted(DataTaskResult taskResult) {
        switch (taskResult.getTaskCode()) {
            case TASK_CODE_AVATAR_STYLE_LIST:
                List<String> avatarList = taskResult.getResultList(String.class);
                // A null list is reported as failure.
                viewCallback.onAvatarStyleList(avatarList != null, avatarList);
                break;
            case TASK_CODE_AVATAR_UPDATE:
                // Success is judged only by an OK response code.
                boolean result = taskResult.getResponseCode() == ResponseCode.OK;
                viewCallback.onAvatarUpData(result);
                break;
        }
    }

    /**
     * 加载头像风格列表
     */
    public void loadAvatarStyleList() {
        userService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_AVATAR_STYLE_LIST));
        userService.loadAvatarStyleList();
    }

    public interface AvatarPickCallback extends ViewBaseInterface {

        void onAvatarStyleList(boolean result, List<String> avatars);

        void onAvatarUpData(boolean result);

    }

    /**
     * 创建相机Intent
     *
     * @param context 上下文
     * @return Intent
     */
    public Intent imageCamera(Context context) {
        // A millisecond timestamp prefix gives each capture a new file name, created under the app
        // data root.
        imagePath = System.currentTimeMillis() + "prirovio.jpg";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(context,
                    "com.prirovio.android.expert.fileprovider",
                    new File(Config.getAppDataRootDir(), imagePath));
        } else {
            imageUri = Uri.fromFile(new File(Config.getAppDataRootDir(), imagePath));
        }
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full-size photo to imageUri instead of returning only a thumbnail.
        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        return intentFromCapture;
    }

    /**
     * 创建相册Intent
     *
     * @return Intent
     */
    public Intent imageAlbum() {
        // Picks any image from shared external media storage.
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
        intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intentFromGallery;
    }

    /**
     * 创建图片裁切Intent
     *
     * @param context 上下文
     * @param uri     图片Uri
     * @param flag    是否为相册跳转
     * @return Intent
     */
    public Intent imageCrop(Context context, Uri uri, boolean flag) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        String filePath;
        // flag true means the image came from the gallery at uri. false means the camera photo at
        // imageUri is cropped and uri is ignored.
        if (flag) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // On Android 7 and later the gallery image is first copied into an app file, so
                // that a FileProvider URI with grant flags can be handed to the crop activity.
                Bitmap bitmap = FileUtil.getBitmapFromUri(context, uri);
                filePath = FileUtil.getImageGalleryFile(context, bitmap).getPath();
                uri = FileProvider.getUriForFile(context,
                        "com.prirovio.android.expert.fileprovider", new File(filePath));
                intent.setDataAndType(uri, "image/*");
            } else {
                intent.setDataAndType(uri, "image/*");
            }
        } else {
            intent.setDataAndType(imageUri, "image/*");
        }
        // The grant flags let the crop activity read and write the content URIs used on newer
        // Android versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 200);
        intent.putExtra("aspectY", 199);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("noFaceDetection", true);
        // Asks the crop activity to return the cropped bitmap in the result extras under data,
        // which uploadAvatar reads first.
        intent.putExtra("return-data", true);
        // Replaces imagePath with an absolute crop output path. uploadAvatar can fall back to this
        // file, and tempFileDelete removes it.
        imagePath = Config.getAppDataRootDir() + File.separator + "crop_" + System.currentTimeMillis() + ".jpg";
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imagePath)));
        return intent;
    }

    /**
     * 头像上传整理
     *
     * @param data
     */
    public void uploadAvatar(Intent data) {
        //为空时直接return
        if (data == null) {
            // With no result Intent, nothing is uploaded and the view gets no callback.
            return;
        }
        //头像预存地址
        tempPath = System.currentTimeMillis() + "prirovio.jpg";
        //设置网络请求task类型
        userService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_AVATAR_UPDATE));
        //判断裁切结果不为空并获取
        if (data.getExtras() != null) {
            //不为空 尝试获取裁切data中的bitmap
            Bitmap bitmap = data.getExtras().getParcelable("data");
            //判断裁切大图是否有值
            if (bitmap == null) {
                //大图为空，获取裁切小图地址
                String smallImagePath = data.getExtras().getString("filePath");
                // With no bitmap in the extras, the file at filePath is uploaded as it is. An
                // empty path uploads nothing and sends no callback.
                if (!TextUtils.isEmpty(smallImagePath)) {
                    // The upload runs on an IO thread. Its result comes back through
                    // onTaskCompleted under TASK_CODE_AVATAR_UPDATE, set above, not through this
                    // Observable.
                    Observable.create(subscriber -> userService.uploadAvatar(UP_DATA_KEY, new File(smallImagePath)))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe();
                }
            } else {
                // The bitmap is written to the tempPath file inside the IO-thread lambda, so the
                // file writing also stays off the main thread.
                Observable.create(subscriber -> userService.uploadAvatar(UP_DATA_KEY,
                        com.prirovio.android.capvisionframework.util.FileUtil.bitmapToFile(bitmap, tempPath)))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe();
            }
        } else {
            // Without extras, the image is read back from the result URI, or from the imagePath
            // file when the result has no data string.
            ContentResolver resolver = KSHApplication.getInstance().getContentResolver();
            Uri originalUri = (!TextUtils.isEmpty(data.getDataString())) ? data.getData() : Uri.fromFile(new File(imagePath));
            Bitmap originalBitmap = null;
            try {
                // A decode failure is only logged. originalBitmap then stays null and nothing is
                // uploaded.
                originalBitmap = MediaStore.Images.Media.getBitmap(resolver, originalUri);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (originalBitmap != null) {
                // An effectively final copy, so the lambda below can capture it.
                Bitmap finalOriginalBitmap = originalBitmap;
                Observable.create(subscriber -> userService.uploadAvatar(UP_DATA_KEY,
                        com.prirovio.android.capvisionframework.util.FileUtil.bitmapToFile(finalOriginalBitmap, tempPath)))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe();
            }
        }
    }

    /**
     * 删除图片暂存地址缓存
     */
    public void tempFileDelete() {
        // Removes the file at imagePath, which is the crop output once imageCrop has run.
        com.prirovio.android.capvisionframework.util.FileUtil.deleteFile(imagePath);//删除大图暂存地址
        // tempPath holds only a file name, so it is appended to the app data root before deletion.
        com.prirovio.android.capvisionframework.util.FileUtil.deleteFile(Config.getAppDataRootDir() + tempPath);//删除小图暂存地址
    }

}

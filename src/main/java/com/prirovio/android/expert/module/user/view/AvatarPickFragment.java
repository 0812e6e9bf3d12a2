/*
 * Hosts the avatar change screen, with tabs of preset avatar styles and a camera action for taking
 * or choosing a photo. The presenter's style list fills styleList, which drives a pager with one
 * AvatarListFragment page per style. The camera button offers a camera shot, once CAMERA
 * permission is granted, or an album pick. Either result is sent to a crop intent, and the cropped
 * result is uploaded. On upload success the activity finishes and a ProfileChangeEvent is posted;
 * tempFileDelete is called after either outcome.
 */
package com.prirovio.android.expert.module.user.view;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prirovio.android.expert.KSHApplication;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.eventbus.event.ProfileChangeEvent;
import com.prirovio.android.expert.module.user.model.bean.ExpertInfo;
import com.prirovio.android.expert.module.user.presenter.AvatarPickPresenter;
import com.prirovio.android.expert.util.DialogUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.dataloadingview.BaseLoadingLayout;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AvatarPickFragment extends BaseFragment<AvatarPickPresenter> implements AvatarPickPresenter.AvatarPickCallback {

    private KSHTitleBar kshTitleBar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private BaseLoadingLayout loadingLayout;
    private AvatarAdapter adapter;
    /**
     * The style names serve both as tab titles and as the argument for each page; the pager
     * adapter reads this list directly.
     */
    private List<String> styleList = new ArrayList<>();
    private ExpertInfo mExpertInfo;
    /**
     * Request codes for the three activity steps in order: album pick, camera capture, then crop.
     */
    public static final int ALBUM_INTENT_CODE = 1;
    public static final int CAMERA_INTENT_CODE = 2;
    public static final int FINAL_INTENT_CODE = 3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_tablayout, null);
        kshTitleBar = (KSHTitleBar) view.findViewById(R.id.kshTitleBar);
        tabLayout = (TabLayout) view.findViewById(R.id.tablayout);
        loadingLayout = (BaseLoadingLayout) view.findViewById(R.id.loadingLayout);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);

        // Uses the child fragment manager because the pages are nested inside this fragment.
        adapter = new AvatarAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        kshTitleBar.setTitleText("修改头像");
        kshTitleBar.setRightText("", R.drawable.icon_camera_black);
        setOnClick();
        // Styles load asynchronously, so until they arrive the pager has zero pages and no tabs.
        presenter.loadAvatarStyleList();
        mExpertInfo =new  ExpertInfo();

        return view;
    }

    public void setOnClick() {
        kshTitleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {
            @Override
            public void onRightAreaClick() {
                DialogUtil.showPickAvatarDialog(getActivity(), "拍照", "从手机相册选择", "取消", new DialogUtil.onDialogPickAvatarClickListener() {
                    @Override
                    public void onFirstLineClick() {
                        //拍照
                        openCamera();
                    }

                    @Override
                    public void onSecondLineClick() {
                        //从相册选择
                        startActivityForResult(presenter.imageAlbum(), ALBUM_INTENT_CODE);
                    }
                });
            }

            @Override
            public boolean onLeftAreaClick() {
                return false;
            }
        });
    }

    @Override
    public AvatarPickPresenter getPresenter() {
        return new AvatarPickPresenter(this);
    }

    @Override
    public void onAvatarStyleList(boolean success, List<String> photoStyleList) {
        // A failed or empty list keeps the current tabs. Tabs are bound after the adapter is
        // notified, so they are built from the new page count.
        if (success && photoStyleList.size() != 0) {
            styleList.clear();
            styleList.addAll(photoStyleList);
            adapter.notifyDataSetChanged();
            tabLayout.setupWithViewPager(viewPager);
        }
    }

    @Override
    public void onAvatarUpData( boolean success) {
        if(success) {
            context.finish();
            EventBus.getDefault().post(new ProfileChangeEvent().put("image_url", mExpertInfo.getImage_url()));
        }
        // Called on both success and failure.
        presenter.tempFileDelete();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled step ends the flow there, so nothing is cropped or uploaded.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            case ALBUM_INTENT_CODE:
                // Album results pass the picked URI to the crop with true. Camera results below
                // pass a null URI with false.
                startActivityForResult(presenter.imageCrop(context, data.getData(), true), FINAL_INTENT_CODE);
                break;
            case CAMERA_INTENT_CODE:
                startActivityForResult(presenter.imageCrop(context, null, false), FINAL_INTENT_CODE);
                break;
            case FINAL_INTENT_CODE:
                // The crop result's intent goes to the presenter for upload, and the outcome
                // returns through onAvatarUpData.
                presenter.uploadAvatar(data);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public class AvatarAdapter extends FragmentStatePagerAdapter {

        public AvatarAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            AvatarListFragment fragment = new AvatarListFragment();
            Bundle bundle = new Bundle();
            // Each page is a fresh AvatarListFragment given its style through arguments, so
            // FragmentStatePagerAdapter can rebuild it after it is destroyed.
            bundle.putString(AvatarListFragment.ARG_PHOTO_STYLE, styleList.get(position));
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return styleList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return styleList.get(position);
        }
    }

    /**
     * Resolves a content URI to a file path through the MediaStore DATA column. On Android N and
     * later it wraps that path in a FileProvider URI under this app's authority; on older versions
     * the original URI is returned. If the query yields no row, the path stays empty.
     */
    protected Uri getTargetUri(Intent data) {
        Uri targetUri = data.getData();
        String fileName = "";
        ContentResolver contentResolver = KSHApplication.getInstance().getContentResolver();
        /*** content: URI解析获取图片的绝对地址 ***/
        Cursor cursor = contentResolver.query(targetUri, null, null, null, null);

        if (null != cursor && cursor.moveToFirst()) {

            int index = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
            fileName = cursor.getString(index);

        }
        // Closes the cursor even when it had no first row.
        if (cursor != null) {
            cursor.close();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            targetUri = FileProvider.getUriForFile(context, "com.prirovio.android.expert.fileprovider", new File(fileName));
        }

        return targetUri;
    }

    /**
     * Shares the value 1 with ALBUM_INTENT_CODE, but it arrives through onRequestPermissionsResult
     * rather than onActivityResult.
     */
    private static final int REQUEST_POST_CODE = 1;

    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    private void openCamera() {
        if (!checkPermission()) {
            // Without the permission, the camera is opened later from onRequestPermissionsResult
            // once the user grants it.
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.CAMERA}, REQUEST_POST_CODE);
        } else {
            startActivityForResult(presenter.imageCamera(context), CAMERA_INTENT_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_POST_CODE:
                // An empty result array, as when the request is interrupted, or a denial leaves
                // the camera closed.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivityForResult(presenter.imageCamera(context), CAMERA_INTENT_CODE);
                }
                break;
        }
    }

}

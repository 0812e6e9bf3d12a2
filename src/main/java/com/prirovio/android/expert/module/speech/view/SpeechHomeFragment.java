/*
 * Hosts the listening home screen. It holds a three-tab pager whose titles come from string
 * resources, a floating audio play view, and a custom title bar with download, history, speech and
 * search buttons. onCreate registers with EventBus, the live-recommend push subject, the download
 * manager and the shared audio manager. onDestroy unregisters the download, audio and EventBus
 * listeners. Each onResume builds the title bar if needed, publishes it through the title-bar
 * subject and refreshes the download count badge. Download state changes notify the presenter and
 * update the badge, and audio callbacks update the play view. Clicking the play view opens either
 * a live room or a recording player, depending on the audio type.
 */
package com.prirovio.android.expert.module.speech.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.eventbus.event.SpeechSelectMoreEvent;
import com.prirovio.android.expert.eventbus.event.UpRightStatusEvent;
import com.prirovio.android.expert.module.speech.model.bean.AudioInfo;
import com.prirovio.android.expert.module.speech.model.bean.AudioSpeechRoomInfo;
import com.prirovio.android.expert.module.speech.presenter.SpeechHomePresenter;
import com.prirovio.android.expert.rxjava.ObserveManager;
import com.prirovio.android.expert.rxjava.TitleBarState;
import com.prirovio.android.expert.widget.KSAudioPlayView;
import com.prirovio.android.expert.widget.dataloadingview.BaseLoadingLayout;
import com.prirovio.audio.AudioStateInfo;
import com.prirovio.audio.IAudioPlayListener;
import com.prirovio.audio.KSAudioManager;
import com.prirovio.download.DownloadTask;
import com.prirovio.download.IDownloadListener;
import com.prirovio.download.KSDownloaderManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 听讲首页
 * 首页包括三个 viewpager列表
 * 时间排序，热门排序，分类经典
 */
public class SpeechHomeFragment extends BaseFragment<SpeechHomePresenter>
        implements View.OnClickListener,IDownloadListener,SpeechHomePresenter.SpeechHomeCallback, IAudioPlayListener {

    private SpeechFragmentListAdapter mAdapter;
    private List<String> titleList = new ArrayList<>();
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private View mView;
    /**
     * The order of these IDs sets the tab order. getItem chooses each page by the resolved title
     * text, so these strings must resolve to the exact literals matched in getItem's switch.
     */
    private int[] tabRes = new int[]{
            R.string.speech_home_new_title, R.string.speech_home_hot_title,
            R.string.speech_home_classify_title};
    /**
     * Page fragments keyed by tab title. getItem creates each one once and then reuses it.
     */
    private Map<String, Fragment> fragments = new HashMap<>();

    TextView tv_download,tv_history,tv_speech,tv_search;
    View customTitleBar;

    private TextView tv_download_num;
    private BaseLoadingLayout mBaseLoadingLayout;
    private KSAudioManager mKSAudioManager;
    private KSAudioPlayView mAudioPlayView;
    /**
     * Holds the last status received from UpRightStatusEvent, which decides the label of
     * tv_speech.
     */
    private String up_right_status = "";//权限控制

    @Override
    public SpeechHomePresenter getPresenter() {
        return new SpeechHomePresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Each push on this subject jumps back to the first tab without a smooth scroll.
        ObserveManager.getLiveRecommendPushSubject().subscribe(this, integer -> {
            mViewPager.setCurrentItem(0,false);
        });
        KSDownloaderManager.getInstance().registerListener(this);
        // The audio manager instance is shared under the "record" key. This fragment's play
        // listener is added here and removed in onDestroy.
        mKSAudioManager = KSAudioManager.getInstance(context,"record");
        mKSAudioManager.registerAudioPlayListener(this);	//注册程序全局监听事件
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This guard matters because the loop below appends to titleList. Building the view a
        // second time would double the titles and the page count.
        if (mView != null) {
            return mView;
        }
        mView = inflater.inflate(R.layout.fragment_speech_home, null);
        mBaseLoadingLayout = (BaseLoadingLayout)mView.findViewById(R.id.loading_layout_speech);
        mTabLayout = (TabLayout) mView.findViewById(R.id.tablayout_speech);
        mViewPager = (ViewPager) mView.findViewById(R.id.viewpager_speech_home);
        mAudioPlayView = (KSAudioPlayView)mView.findViewById(R.id.ksAudioPlayView);
        mAdapter = new SpeechFragmentListAdapter(getChildFragmentManager());
        // Titles are resolved in tabRes order. titleList is what the adapter counts pages from and
        // keys fragments by.
        for (int i = 0; i < tabRes.length; i++) {
            titleList.add(getResources().getString(tabRes[i]));
        }
        mViewPager.setAdapter(mAdapter);
        // The tabs take their labels from the adapter's getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
        mAdapter.notifyDataSetChanged();
        // The pages load their own data, so the loading layout is marked as succeeded straight
        // away and the content shows.
        mBaseLoadingLayout.onLoadingSucceed();
        setListener();
        return mView;
    }

    @Subscribe
    public void onEventMainThread(SpeechSelectMoreEvent event) {
        // Type 3 selects the third tab (index 2, the classify page). Type 2 and any other type
        // change nothing.
        switch (event.getType()){
            case 2:
                break;
            case 3:
                mViewPager.setCurrentItem(2);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainHomeData(UpRightStatusEvent upRightStatusEvent) {
        up_right_status = upRightStatusEvent.getUp_right_status();
        // "A" and "B" both show the apply label, and "C" shows the my-speech label. Any other
        // value leaves the text as it was. tv_speech is assigned in changeTitlebar, which runs
        // from onResume.
        switch (up_right_status){
            case "A":
                tv_speech.setText(getResources().getString(R.string.home_speech_apply));
                break;
            case "B":
                tv_speech.setText(getResources().getString(R.string.home_speech_apply));
                break;
            case "C":
                tv_speech.setText(getResources().getString(R.string.my_speech));
                break;
        }
    }


     private void setListener(){
         mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
             @Override
             public void onTabSelected(TabLayout.Tab tab) {
                 mViewPager.setCurrentItem(tab.getPosition(), false);
             }

             @Override
             public void onTabUnselected(TabLayout.Tab tab) {

             }

             @Override
             public void onTabReselected(TabLayout.Tab tab) {

             }
         });

         // The room info is read from the extra "audioSpeechRoomInfo". Type 1 opens the live
         // audience screen by room_id, and type 2 opens recording playback with live_id and
         // roomer_uid. A null info or any other type does nothing.
         mAudioPlayView.setOnAudioClickListener(audioStateInfo -> {
             Bundle bundle = new Bundle();
             AudioSpeechRoomInfo audioSpeechRoomInfo = (AudioSpeechRoomInfo) audioStateInfo.getExtra("audioSpeechRoomInfo");
             if (audioSpeechRoomInfo != null) {
                 switch (audioSpeechRoomInfo.getAudioType()) {

                     case 1://直播
                         Intent intent = new Intent(context, AudienceLiveActivity.class);
                         bundle.putInt("room_id", audioSpeechRoomInfo.getRoom_id());
                         intent.putExtras(bundle);
                         context.jump(intent);
                         break;
                     case 2://录音
                         bundle.putInt("live_id",audioSpeechRoomInfo.getLive_id());
                         bundle.putInt("roomer_uid", audioSpeechRoomInfo.getRoomer_uid());
                         context.jumpContainerActivity(AudioRecordPlayFragment.class,bundle);
                         break;
                 }
             }
         });
     }

    /**
     * Dialog requests from the presenter are ignored here.
     */
    @Override
    public void showAlertDialog(String title , String content , DialogInterface.OnDismissListener listener){

    }

    /**
     * desc:修改标题栏样式
     */
    private void changeTitlebar() {
        // The title bar is inflated and wired only once. Later resumes reuse the same view,
        // buttons and click listeners.
        if(customTitleBar == null){
            customTitleBar = LayoutInflater.from(context).inflate(R.layout.speech_custom_titlebar,null);
            tv_download = (TextView) customTitleBar.findViewById(R.id.speech_download);
            tv_history = (TextView) customTitleBar.findViewById(R.id.speech_history);
            tv_speech = (TextView) customTitleBar.findViewById(R.id.speech_my_speech);
            tv_search = (TextView) customTitleBar.findViewById(R.id.speech_search);
            tv_download_num = (TextView) customTitleBar.findViewById(R.id.tv_download_num);
            tv_download.setOnClickListener(this);
            tv_history.setOnClickListener(this);
            tv_speech.setOnClickListener(this);
            tv_search.setOnClickListener(this);
            customTitleBar.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        }
        // Published on every resume, with page index 1, so subscribers of the title-bar subject
        // get this custom view each time the fragment comes back to the foreground.
        ObserveManager.getTitleBarSubject().onNext(new TitleBarState.Builder()
                .setCustomView(customTitleBar)
                .setPageIndex(1)
                .build());
    }

    @Override
    public void onResume() {
        super.onResume();
        // changeTitlebar must run first, because it creates tv_download_num. Without that order,
        // the first refresh would find the badge null and skip it.
        changeTitlebar();
        refreshDownloadNum();
    }

    /**
     * FragmentPagerAdapter keeps the pages in memory. getItem adds its own cache keyed by title,
     * so each page type is built once.
     */
    public class SpeechFragmentListAdapter extends FragmentPagerAdapter {

        public SpeechFragmentListAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            String title = titleList.get(position);
            Fragment fragment = fragments.get(title);
            if (fragment != null) {
                return fragment;
            }
            // The resolved tab titles are compared with these literal texts. A title matching none
            // of them leaves fragment null, and the null is stored and returned.
            switch (title) {
                case "最新":
                    fragment = new SpeechRecommendFragment();
                    break;
                case "热门":
                    fragment = new SpeechHotHomeFragment();
                    break;
                case "分类":
                     fragment = new SpeechClassifyFragment();
                    break;
            }
            fragments.put(title, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return titleList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }
    }

    @Override
    public void onClick(View v) {
        // Search, history and download open fragments inside the container activity, while the
        // speech button opens an activity.
        switch (v.getId()){
            case R.id.speech_search:
                context.jumpContainerActivity(SearchSpeechFragment.class);
                break;
            case R.id.speech_history:
                context.jumpContainerActivity(ListenHistoryHomeFragment.class);
                break;
            case R.id.speech_download:
                context.jumpContainerActivity(SpeechDownloadHomeFragment.class);
                break;
            case R.id.speech_my_speech:
                context.jump(MySpeechHomeActivity.class);
                break;
        }
    }



    @Override
    public void onStateChanged(DownloadTask downloadTask) {
        // Only tasks that carry an "AudioInfo" extra are reported to the presenter, using their
        // live id. Every state change still refreshes the badge.
        if(downloadTask.getExtra("AudioInfo") != null){
            AudioInfo info = (AudioInfo)downloadTask.getExtra("AudioInfo");
            presenter.onAudioDownload(this,info.getLive_id());
        }
        refreshDownloadNum();
    }

    @Override
    public void onTaskProgress(DownloadTask downloadTask) {

    }

    /**
     * 播放状态改变
     * @param audio
     */
    @Override
    public void onPlayStateChanged(AudioStateInfo audio) {
        // The listener is registered in onCreate but the view is found in onCreateView, so
        // callbacks can arrive while mAudioPlayView is still null.
        if(mAudioPlayView != null)
            mAudioPlayView.onAudioUpdate(audio);
    }

    /**
     * 播放进度改变
     * @param audio
     */
    @Override
    public void onUpdateProgress(AudioStateInfo audio) {
        if(mAudioPlayView != null)
            mAudioPlayView.onAudioUpdate(audio);
    }

    private void refreshDownloadNum() {
        // Counts all tasks in the "Live" group. For example, 3 tasks show the badge with "3",
        // while 0 tasks hide it.
        List<DownloadTask> list = KSDownloaderManager.getInstance().queryAllTask("Live");
        int num = list.size();
        // The badge exists only after changeTitlebar has run. Before that, the count is computed
        // but not shown.
        if(tv_download_num != null){
            tv_download_num.setText(String.valueOf(num));
            tv_download_num.setVisibility(num == 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // These three unregistrations match the registrations in onCreate, so the singletons stop
        // calling back into this fragment.
        super.onDestroy();
        KSDownloaderManager.getInstance().unRegisterListener(this);
        mKSAudioManager.unRegisterPlayListener(this);
        EventBus.getDefault().unregister(this);
    }
}

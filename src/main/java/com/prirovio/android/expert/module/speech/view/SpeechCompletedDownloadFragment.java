/*
 * Lists completed downloads of the "Live" category and lets the user open a recording's playback
 * screen or delete the download. The list is filled when the fragment is constructed and replaced
 * from the download manager on each resume. Between onResume and onStop, a listener keeps it
 * current by appending newly completed tasks and dropping removed ones. initKSHRecyclerView builds
 * the adapter, whose row filler reads each task's AudioInfo, its cached playback position and the
 * file's duration. The refresh and paging callbacks do nothing, since all data comes from the
 * download manager.
 */
package com.prirovio.android.expert.module.speech.view;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.download.DownloadTestPresenter;
import com.prirovio.android.expert.module.speech.model.bean.AudioInfo;
import com.prirovio.android.expert.std.adapter.Card3bAdapter;
import com.prirovio.android.expert.util.AppUtil;
import com.prirovio.waveformview.DateUtil;
import com.prirovio.android.expert.util.DialogUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;
import com.prirovio.audio.AudioStateInfo;
import com.prirovio.audio.KSAudioManager;
import com.prirovio.download.DownloadConstant;
import com.prirovio.download.DownloadTask;
import com.prirovio.download.IDownloadListener;
import com.prirovio.download.KSDownloaderManager;
import com.prirovio.download.SimpleDownloadListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SpeechCompletedDownloadFragment extends BaseRecyclerViewFragment {
    /**
     * Loaded when the fragment is constructed and reloaded on every resume; while resumed, changes
     * arrive through the listener.
     */
    private List<DownloadTask> completedTasks = KSDownloaderManager.getInstance().queryAllCompleted("Live");

    private Card3bAdapter adapter;
    /**
     * A task reaching STATE_COMPLETED that is not yet in the list (by equals) is appended: with
     * three rows it lands at index 3 and notifyItemInserted(3) is sent. A STATE_REMOVED task is
     * removed at its index if present, and unknown tasks are ignored. Every state change then
     * toggles the empty view.
     */
    private IDownloadListener listener = new SimpleDownloadListener(){
        @Override
        public void onStateChanged(DownloadTask downloadTask) {
            // 4: completed, -2: deleted
            if (downloadTask.getState() == DownloadConstant.STATE_COMPLETED && !completedTasks.contains(downloadTask)){
                completedTasks.add(downloadTask);
                adapter.notifyItemInserted(completedTasks.size()-1);
            }else if (downloadTask.getState() == DownloadConstant.STATE_REMOVED){
                int index = completedTasks.indexOf(downloadTask);
                if (index != -1){
                    completedTasks.remove(index);
                    adapter.notifyItemRemoved(index);
                }
            }
            loadingLayout.showNoDataView(completedTasks.size() == 0);
        }
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume and unregistered in onStop.
        KSDownloaderManager.getInstance().registerListener(listener);
        // The fresh result is copied before clear(), so it survives even if the manager returns
        // the very list instance held in completedTasks; changing the list in place keeps the
        // field pointing at the list given to createAdapter.
        List<DownloadTask> latest = new ArrayList<>(KSDownloaderManager.getInstance().queryAllCompleted("Live"));
        completedTasks.clear();
        completedTasks.addAll(latest);
        // A full reset, since the content may differ completely from when the fragment was last
        // visible.
        adapter.notifyDataSetChanged();
        loadingLayout.showNoDataView(completedTasks.size() == 0);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        kshTitleBar.setVisibility(View.GONE);
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        // Row filler: given a position and a task, it builds the row content; a task without
        // AudioInfo gets an empty filler.
        adapter = Card3bAdapter.createAdapter(context, completedTasks, (position, data) -> {
            Card3bAdapter.ContentFiller.Builder builder = new Card3bAdapter.ContentFiller.Builder() ;
            AudioInfo audioInfo = data.getExtraInfo(AudioInfo.class);
            Card3bAdapter.ContentFiller contentFiller = null;
            if (audioInfo == null) {
                contentFiller = new Card3bAdapter.ContentFiller.Builder().build();
            }else {
                String centerText = String.format("%s(%s)", audioInfo.getRoomer_name(), audioInfo.getRoomer_title());
                builder.setTitle(audioInfo.getAudioTitle())
                        .setCenterContent1(centerText)
                        .setImageUrl(audioInfo.getAudioCoverUrl());
                // Opens AudioRecordPlayFragment with the roomer uid and live id taken from the
                // task's AudioInfo.
                builder.setOnItemClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("roomer_uid",audioInfo.getRoomer_uid());
                    bundle.putInt("live_id",audioInfo.getLive_id());
                    context.jumpContainerActivity(AudioRecordPlayFragment.class,bundle);
                });
                AudioStateInfo audioStateInfo = KSAudioManager.getInstance(context).obtainCacheData(audioInfo.getLive_id());
                // Only a cached, non-zero playback position is shown, as how far the user has
                // listened.
                if (audioStateInfo != null && audioStateInfo.getCurrentPosition()!=0){
                    String currentPosition = DateUtil.getHourMinuteSecondByMilliSecond(audioStateInfo.getCurrentPosition());
                    builder.setBottomContent3(String.format("收听到: %s",currentPosition));
                }

                MediaPlayer mediaPlayer = new MediaPlayer();
                // MediaPlayer.create returns null when the file cannot be prepared, and then no
                // duration is shown; otherwise the duration in milliseconds is formatted and both
                // players are released.
                MediaPlayer mdp = MediaPlayer.create(context, Uri.fromFile(new File(data.getPath())));
                if (mdp != null){
                    int time = mdp.getDuration();
                    builder.setBottomIcon2(R.drawable.speech_play_time);
                    builder.setBottomContent2(DateUtil.getHourMinuteSecondByMilliSecond(time));
                    mediaPlayer.release();
                    mdp.release();
                }
                builder.setBottomContent1(AppUtil.getFormatSize(data.getTotalBytes()));
                builder.setIconButton(R.drawable.icon_download_delete);
                builder.setIconButtonText("删除");
                // Confirming only asks the manager to remove the task; the row leaves the list
                // when the listener receives STATE_REMOVED.
                builder.setOnIconButtonClickListener(v -> {
                    DialogUtil.showDialog(context, "提示", "确认删除已下载语音？", "取消", "确认", new DialogUtil.OnDialogClickAdapter() {
                        @Override
                        public void onConfirm() {
                            KSDownloaderManager.getInstance().removeTask(data);
                        }
                    });
                });
                contentFiller = builder.build();
            }
            return contentFiller ;
        });

        kshRecyclerView.setAdapter(adapter);
        // Paging and refresh are switched off, matching the empty refresh and load callbacks
        // below.
        kshRecyclerView.setLoadMoreable(false);
        kshRecyclerView.setEnabled(false);
        kshRecyclerView.addItemDecoration(new SimpleItemDecoration(1));
        loadingLayout.setNoDataView(R.drawable.icon_download_empty,"");
        // An empty list at setup shows the empty view right away; later changes are handled by
        // onResume and the listener.
        if (completedTasks.size() == 0) {
            loadingLayout.showNoDataView(true);
        }
    }

    @Override
    public void onRefreshRecyclerView() {

    }

    @Override
    public void onLoadDataForRecyclerView() {

    }

    @Override
    public void onLoadMoreDataForRecyclerView() {

    }

    @Override
    public DownloadTestPresenter getPresenter() {
        return null;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistered in onStop rather than onPause, so updates still reach the list while the
        // fragment is paused but visible.
        KSDownloaderManager.getInstance().unRegisterListener(listener);
    }
}

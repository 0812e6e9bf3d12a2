/*
 * Lists the "Live" download tasks that are still in progress in a recycler view and keeps each row
 * in step with download manager events. One list, downloadTasks, backs the adapter: onResume
 * refills it and registers the listener, and onStop unregisters it. Each listener event goes to
 * updateView, which either drops a completed or removed task from the list and the adapter, or
 * redraws progress and the button icon on the holder recorded for that task id at bind time. Row
 * buttons only ask the manager to remove, pause or queue a task; the rows change when the
 * resulting events come back.
 */
package com.prirovio.android.expert.module.speech.view;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.download.DownloadTestPresenter;
import com.prirovio.android.expert.module.speech.model.bean.AudioInfo;
import com.prirovio.android.expert.util.AppUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;
import com.prirovio.download.DownloadConstant;
import com.prirovio.download.DownloadTask;
import com.prirovio.download.IDownloadListener;
import com.prirovio.download.KSDownloaderManager;
import com.prirovio.download.SimpleDownloadListener;
import com.prirovio.imageloader.CPVImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 下载
 */
public class SpeechDownloadFragment extends BaseRecyclerViewFragment<DownloadTestPresenter> implements DownloadTestPresenter.DownloadTestView {
    /**
     * Null until initKSHRecyclerView creates it, which is why onResume checks it before notifying.
     */
    private DownloadAdapter adapter;
    /**
     * Snapshot of "Live" tasks, taken when the fragment is created and re-read on resume; the
     * adapter shares this same list, so removals in updateView also change what the adapter shows.
     */
    private List<DownloadTask> downloadTasks = KSDownloaderManager.getInstance().queryAllTask("Live");
    /**
     * Both state and progress events go to updateView, so a single method decides whether a row is
     * removed or redrawn.
     */
    private IDownloadListener listener = new SimpleDownloadListener() {
        @Override
        public void onStateChanged(DownloadTask downloadTask) {
            updateView(downloadTask);
        }

        @Override
        public void onTaskProgress(DownloadTask downloadTask) {
            updateView(downloadTask);
        }
    };
    // Bound view holders keyed by task id, used to refresh progress in place
    Map<Integer, DownloadAdapter.DownloadViewHolder> holders = new HashMap<>();

    /**
     * The listener is registered here and unregistered in onStop. The latest tasks are copied into
     * the existing list rather than assigned to the field, because the adapter holds that same
     * list instance.
     */
    @Override
    public void onResume() {
        super.onResume();
        KSDownloaderManager.getInstance().registerListener(listener);
        // The result is copied into a new list before clear, so the data survives even if
        // queryAllTask returns the very list held in downloadTasks.
        List<DownloadTask> latest = new ArrayList<>(KSDownloaderManager.getInstance().queryAllTask("Live"));
        downloadTasks.clear();
        downloadTasks.addAll(latest);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            loadingLayout.showNoDataView(downloadTasks.size() == 0);
        }
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        kshTitleBar.setVisibility(View.GONE);
    }

    /**
     * Load-more is turned off and the view is disabled, because rows come only from downloadTasks.
     * The empty view is shown at once if the snapshot has no tasks.
     */
    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        adapter = new DownloadAdapter(context);
        kshRecyclerView.setAdapter(adapter);
        kshRecyclerView.setLoadMoreable(false);
        kshRecyclerView.setEnabled(false);
        loadingLayout.setNoDataView(R.drawable.icon_download_empty, "");
        kshRecyclerView.setLoadingLayout(loadingLayout);
        if (downloadTasks.size() == 0) {
            loadingLayout.showNoDataView(true);
        }
    }

    /**
     * This hook and the next two are left empty, since the list is filled from the download
     * manager rather than by loading.
     */
    @Override
    public void onRefreshRecyclerView() {

    }

    @Override
    public void onLoadDataForRecyclerView() {

    }

    @Override
    public void onLoadMoreDataForRecyclerView() {

    }

    /**
     * Builds a new presenter on every call.
     */
    @Override
    public DownloadTestPresenter getPresenter() {
        return new DownloadTestPresenter(this);
    }

    /**
     * An inner class, so it reads the fragment's downloadTasks and holders directly; it also hands
     * the same list to the base adapter.
     */
    public class DownloadAdapter extends BaseHeaderAdapter<DownloadAdapter.DownloadViewHolder> {

        public DownloadAdapter(Context context) {
            super(context, downloadTasks);
        }

        @Override
        public DownloadViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            // With a null parent the row root's layout_* attributes are not applied.
            View view = LayoutInflater.from(context).inflate(R.layout.item_speech_download_task, null);
            return new DownloadViewHolder(view);
        }

        @Override
        public void onBindDataViewHolder(DownloadViewHolder holder, int position) {
            final DownloadTask task = downloadTasks.get(position);
            // Title, name and cover are set only when the task carries an AudioInfo extra;
            // otherwise those views are left as they were.
            if (task.getExtra("AudioInfo") != null) {
                AudioInfo audioInfo = (AudioInfo) task.getExtra("AudioInfo");
                holder.tv_title.setText(audioInfo.getAudioTitle());
                holder.tv_name.setText(String.format("%s(%s)", audioInfo.getRoomer_name(), audioInfo.getRoomer_title()));
                CPVImageLoader.getInstance().load(context, audioInfo.getAudioCoverUrl()).setPlaceHolder(R.drawable.icon_image_default_square).into(holder.iv_cover);
            }
            // Removes the entry, if any, whose value is this recycled holder, so each holder maps
            // to at most one task. For example, a holder moving from task 3 to task 7 loses key 3
            // and gains key 7, so later progress for task 3 no longer writes into this row.
            holders.values().remove(holder);
            holders.put(task.getId(), holder);
            holder.progressBar.setMax(task.getTotalBytes());
            holder.progressBar.setProgress(task.getSoFarBytes());
            holder.tv_file_size.setText(AppUtil.getFormatSize(task.getSoFarBytes()) + "/" + AppUtil.getFormatSize(task.getTotalBytes()));
            // States not listed here leave the button icon unchanged.
            switch (task.getState()) {
                case DownloadConstant.STATE_ERROR:
                    holder.btn_start.setImageResource(R.drawable.icon_download_error);
                    break;
                case DownloadConstant.STATE_PENDING:
                    holder.btn_start.setImageResource(R.drawable.icon_download_pending);
                    break;
                case DownloadConstant.STATE_DOWNLOADING:
                    holder.btn_start.setImageResource(R.drawable.icon_downloading);
                    break;
                case DownloadConstant.STATE_PAUSED:
                    holder.btn_start.setImageResource(R.drawable.icon_download_pause);
                    break;
            }
            // The list is not changed here; the row disappears when the manager reports
            // STATE_REMOVED to updateView.
            holder.btn_delete.setOnClickListener(v -> {
                KSDownloaderManager.getInstance().removeTask(task);
            });
            // Pending or downloading pauses the task; any other state, such as paused or error,
            // queues it again with pendingTask.
            holder.btn_start.setOnClickListener(v -> {
                if (task.getState() == DownloadConstant.STATE_PENDING
                        || task.getState() == DownloadConstant.STATE_DOWNLOADING) {
                    KSDownloaderManager.getInstance().pauseTask(task);
                } else {
                    KSDownloaderManager.getInstance().pendingTask(task);
                }
            });
        }

        /**
         * The row's views are looked up once when the row is inflated, then reused on each bind.
         */
        class DownloadViewHolder extends RecyclerView.ViewHolder {
            public ImageView btn_start;
            public ImageView btn_delete;
            public ProgressBar progressBar;
            public TextView tv_file_size;
            public TextView tv_title;
            public TextView tv_name;
            public ImageView iv_cover;

            public DownloadViewHolder(View itemView) {
                super(itemView);
                btn_start = (ImageView) itemView.findViewById(R.id.btn_start);
                btn_delete = (ImageView) itemView.findViewById(R.id.btn_delete);
                progressBar = (ProgressBar) itemView.findViewById(R.id.progressbar);
                tv_file_size = (TextView) itemView.findViewById(R.id.tv_fileSize);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                iv_cover = (ImageView) itemView.findViewById(R.id.iv_cover);
            }
        }
    }


    /**
     * Completed or removed tasks leave the list; every other state redraws the task's bound row in
     * place.
     */
    public void updateView(DownloadTask downloadTask) {
        if (downloadTask.getState() == DownloadConstant.STATE_COMPLETED
                || downloadTask.getState() == DownloadConstant.STATE_REMOVED) {
            // Returns -1 when the task is not in the current snapshot, and then nothing is
            // removed.
            int index = downloadTasks.indexOf(downloadTask);
            if (index != -1) {
                downloadTasks.remove(index);
                adapter.notifyItemRemoved(index);
            }
            // This is the same as size() == 0, so the empty view follows the list after each
            // removal.
            loadingLayout.showNoDataView(!(downloadTasks.size() != 0));
        } else {
            // The holder is null when no row is bound for this id, and then nothing is drawn. The
            // row shows current values the next time it binds.
            DownloadAdapter.DownloadViewHolder holder = holders.get(downloadTask.getId());
            if (holder != null) {
                holder.progressBar.setMax(downloadTask.getTotalBytes());
                holder.progressBar.setProgress(downloadTask.getSoFarBytes());
                holder.tv_file_size.setText(AppUtil.getFormatSize(downloadTask.getSoFarBytes()) + "/" + AppUtil.getFormatSize(downloadTask.getTotalBytes()));
                // This first icon stays only for states the switch below does not list. For
                // example, STATE_PENDING first gets the downloading icon and then the pending icon
                // from the switch.
                holder.btn_start.setImageResource(downloadTask.getState() == DownloadConstant.STATE_PENDING ? R.drawable.icon_downloading : R.drawable.icon_download_pause);
                switch (downloadTask.getState()) {
                    case DownloadConstant.STATE_ERROR:
                        holder.btn_start.setImageResource(R.drawable.icon_download_error);
                        break;
                    case DownloadConstant.STATE_PENDING:
                        holder.btn_start.setImageResource(R.drawable.icon_download_pending);
                        break;
                    case DownloadConstant.STATE_DOWNLOADING:
                        holder.btn_start.setImageResource(R.drawable.icon_downloading);
                        break;
                    case DownloadConstant.STATE_PAUSED:
                        holder.btn_start.setImageResource(R.drawable.icon_download_pause);
                        break;
                }
            }
        }
    }

    /**
     * Matches the registration in onResume, so no events reach updateView while the fragment is
     * stopped.
     */
    @Override
    public void onStop() {
        super.onStop();
        KSDownloaderManager.getInstance().unRegisterListener(listener);
    }
}

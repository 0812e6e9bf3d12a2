/*
 * Lists the user's unpublished live recordings, with a dismissible notice header, and shows the
 * upload progress of each one. UnPublishSpeechListPresenter loads pages, using the current list
 * size as the offset, and returns them through onLiveRecordsFetched. Events from ObserveManager
 * either trigger a full refresh or remove a deleted record. Each row's view holder listens to
 * UploadManager for its record's upload id. While an upload runs, the row's buttons are swapped
 * for a progress bar. When a publish upload completes, the row is dropped and the published list
 * is told to refresh.
 */
package com.prirovio.android.expert.module.speech.view;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.module.speech.model.bean.LiveRecord;
import com.prirovio.android.expert.module.speech.presenter.UnPublishSpeechListPresenter;
import com.prirovio.android.expert.rxjava.ObserveManager;
import com.prirovio.android.expert.std.widget.Card3aView;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.android.expert.upload.UploadManager;
import com.prirovio.android.expert.util.AnimationUtil;
import com.prirovio.waveformview.DateUtil;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;
import com.prirovio.imageloader.CPVImageLoader;
import com.orhanobut.dialogplus.SimpleAnimationListener;

import java.util.ArrayList;
import java.util.List;

public class UnPublishedSpeechListFragment extends BaseRecyclerViewFragment<UnPublishSpeechListPresenter> implements UnPublishSpeechListPresenter.UnPublishedSpeechListCallback {
    /**
     * Created later in initKSHRecyclerView than the header's click listener, but that listener
     * only reads it after the collapse animation ends, so it is assigned by then.
     */
    SimpleItemDecoration decoration;
    SpeechAdapter adapter;
    /**
     * Given to the adapter as its data list, so its size is the offset for the next page and
     * deletions can remove from it directly.
     */
    private List<LiveRecord> liveRecords = new ArrayList<>();

    @Override
    public UnPublishSpeechListPresenter getPresenter() {
        // The presenter gets this fragment as its callback, so results come back through
        // onLiveRecordsFetched.
        return new UnPublishSpeechListPresenter(this);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        kshTitleBar.setVisibility(View.GONE);
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        adapter = new SpeechAdapter(context, liveRecords);
        kshRecyclerView.setAdapter(adapter);
        final View noticeView = context.getLayoutInflater().inflate(R.layout.item_unpublish_speech_notice, null);
        kshRecyclerView.addHeader(noticeView);
        noticeView.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shrinks the notice's height from its current value to 0 while keeping its width;
                // the header is only hidden and removed after the animation ends.
                AnimationUtil.scale(noticeView, noticeView.getWidth(), noticeView.getWidth(), noticeView.getHeight(), 0, new SimpleAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        noticeView.setVisibility(View.GONE);

                        // The notice header is about to leave the adapter, so the decoration's
                        // exclude count is set to 1 to match.
                        decoration.setExcludeNum(1);
                        // Removing the header from the adapter's header list, not just hiding it,
                        // shifts the item positions; notifyDataSetChanged then redraws every row.
                        adapter.getHeaderViews().remove(noticeView);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });

        // 5 dp of spacing, converted to pixels for this device.
        decoration = new SimpleItemDecoration(DeviceUtil.getPixelFromDip(context, 5), 2);
        kshRecyclerView.addItemDecoration(decoration);

        // This layout is shown when the list is empty; its record button opens LiveRecordFragment.
        View no_data = context.getLayoutInflater().inflate(R.layout.no_data_no_unpublished_speech, null);
        no_data.findViewById(R.id.btn_record).setOnClickListener(v -> context.jumpContainerActivity(LiveRecordFragment.class));
        loadingLayout.setCustomNoDataView(no_data, 0);
        // Any change event reloads the list from offset 0.
        ObserveManager.getLiveRecordChanged().subscribe(this, o -> onRefreshRecyclerView());
        ObserveManager.getLiveRecordDelete().subscribe(this, liveRecord -> {
            if (kshRecyclerView.getAdapter() == null)
                return;
            // indexOf matches by equals, so only a record already in the adapter's data causes a
            // removal and a redraw.
            int i = kshRecyclerView.getAdapter().getDataList().indexOf(liveRecord);
            if (i != -1) {
                liveRecords.remove(liveRecord);
                kshRecyclerView.getAdapter().notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onRefreshRecyclerView() {
        // Offset 0 means a refresh from the first record.
        presenter.getUnPublishedLiveRecords(this, 0);
    }

    @Override
    public void onLoadDataForRecyclerView() {
        // Uses the count already loaded as the offset, so the next page follows the last loaded
        // record.
        presenter.getUnPublishedLiveRecords(this, liveRecords.size());
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {
        presenter.getUnPublishedLiveRecords(this, liveRecords.size());
    }

    @Override
    public void onLiveRecordsFetched(List<LiveRecord> liveRecords, boolean isRefresh) {
        // The parameter hides the field of the same name; the page is handed to the recycler view
        // as a success, with the refresh flag from the presenter.
        kshRecyclerView.onLoadDataCompleted(true, isRefresh, liveRecords);
        checkAlreadyShowGuide();
    }

    private void checkAlreadyShowGuide() {
        // Sets the guide flag to 1 the first time any page arrives; later calls leave it alone.
        if (SharedPreferenceHelper.getInt("is_already_show_record_guide") == 0) {
            SharedPreferenceHelper.putInt("is_already_show_record_guide", 1);
        }
    }


    public class SpeechAdapter extends BaseHeaderAdapter<SpeechAdapter.VH> {

        public SpeechAdapter(Context context, List dataList) {
            super(context, dataList);
        }

        @Override
        public VH onCreateDataViewHolder(ViewGroup parent, int viewType) {
            // Inflated with no parent, so the row's own layout parameters are not taken from the
            // RecyclerView.
            return new VH(context.getLayoutInflater().inflate(R.layout.item_unpublished_speech, null));
        }

        @Override
        public void onBindDataViewHolder(VH holder, int position) {
            // The holder keeps the record so that onProgress can match task ids and update this
            // same object.
            final LiveRecord liveRecord = (LiveRecord) getDataList().get(position);
            holder.liveRecord = liveRecord;
            // Registers the holder under this record's upload id; a recycled holder is registered
            // again with the id of its new record.
            UploadManager.getInstance().addProgressListener(liveRecord.getUploadId(), holder);
            CPVImageLoader.getInstance().load(context, liveRecord.getSquare_material()).setPlaceHolder(R.drawable.icon_default_live).into(holder.card3aView.getIv_image());
            holder.card3aView.setTitle(liveRecord.getWorks_name());
            holder.card3aView.setIconBottomLeft(R.drawable.icon_speech_play);
            holder.card3aView.setCenterSingleLine(true);
            holder.card3aView.setCenterContent1("时长：" + DateUtil.getHourMinuteSecondByMilliSecond(liveRecord.getWorks_duration_in_ms()));
            holder.card3aView.setCenterContent2("大小：" + liveRecord.getWorks_size()+"M");
            if (liveRecord.getCheck_status() == LiveRecord.CHECK_STATUS_VERIFY_FAILED) {
                holder.card3aView.setIconTopLeft(R.drawable.icon_live_record_check_failed);
            } else {
                // 0 clears any check-failed icon left over from a recycled row.
                holder.card3aView.setIconTopLeft(0);
            }
            // Calling onProgress right away with the record's current task restores the progress
            // bar after a rebind. A null task leaves the row showing its buttons.
            holder.ll_buttons.setVisibility(View.VISIBLE);
            holder.rl_progress.setVisibility(View.GONE);
            holder.onProgress(liveRecord.getUploadTask());
            holder.card3aView.setOnClickListener(v -> {
                SpeechPlayDialogFragment dialogFragment = new SpeechPlayDialogFragment();
                // Any dialog already shown under the "dialog" tag is removed in the same
                // transaction, so only one playback dialog exists at a time.
                Fragment fragment = context.getFragmentManager().findFragmentByTag("dialog");
                FragmentTransaction mFragTransaction = context.getFragmentManager().beginTransaction();
                if (fragment != null) {
                    mFragTransaction.remove(fragment);
                }
                dialogFragment.setLiveRecord(liveRecord);
                dialogFragment.show(mFragTransaction, "dialog");
            });
            holder.btn_edit.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                // Type 0 opens the editor for editing, while the publish button passes type 1 to
                // the same fragment.
                bundle.putInt("type", 0);
                bundle.putSerializable("liveRecord", liveRecord);
                context.jumpContainerActivity(SpeechEditPublishFragment.class, bundle);
            });

            holder.btn_publish.setOnClickListener(v -> {

                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putSerializable("liveRecord", liveRecord);
                context.jumpContainerActivity(SpeechEditPublishFragment.class, bundle);
            });
        }

        /**
         * Acts as both the row's view holder and its upload progress listener, so progress
         * callbacks update this row's views directly.
         */
        public class VH extends RecyclerView.ViewHolder implements UploadManager.ProgressListener {
            LiveRecord liveRecord;
            Card3aView card3aView;
            TextView btn_edit;
            TextView btn_publish;
            LinearLayout ll_buttons;
            RelativeLayout rl_progress;
            View view_progress;
            TextView tv_progress;

            public VH(View itemView) {
                super(itemView);
                card3aView = (Card3aView) itemView.findViewById(R.id.card3a);
                btn_edit = (TextView) itemView.findViewById(R.id.btn_edit);
                btn_publish = (TextView) itemView.findViewById(R.id.btn_publish);
                ll_buttons = (LinearLayout) itemView.findViewById(R.id.ll_buttons);
                rl_progress = (RelativeLayout) itemView.findViewById(R.id.rl_progress);
                view_progress = itemView.findViewById(R.id.view_progress);
                tv_progress = (TextView) itemView.findViewById(R.id.tv_progress);
            }

            @Override
            public void onProgress(UploadManager.UploadTask task) {
                Log.d("uploadTest", "onProgress callint ");
                if (task != null) {
                    Log.d("uploadTest", "onProgress " + task.toString());
                    // The listener may still receive tasks for another id, so only a task matching
                    // the bound record's upload id changes this row.
                    if (task.getId() == liveRecord.getUploadId()) {

                        // Storing the task on the record lets onBindDataViewHolder restore the
                        // progress bar when the row is bound again.
                        liveRecord.setUploadTask(task);
                        // replace the bound record with the updated one carried by the task
                        if (task.getLiveRecord() != null && kshRecyclerView.getAdapter() != null) {
                            // The task's record replaces the old one at the same index; clearing
                            // it afterwards means later callbacks for this task skip the
                            // replacement.
                            int index = kshRecyclerView.getAdapter().getDataList().indexOf(liveRecord);
                            if (index != -1) {
                                kshRecyclerView.getAdapter().getDataList().remove(index);
                                kshRecyclerView.getAdapter().getDataList().add(index, task.getLiveRecord());
                                kshRecyclerView.getAdapter().notifyDataSetChanged();
                                Log.d("uploadTest", "onProgress  liverecord change index " + index + "\n" + task.getLiveRecord().toString());
                                task.setLiveRecord(null);
                            }
                        }
                        ll_buttons.setVisibility(View.GONE);
                        rl_progress.setVisibility(View.VISIBLE);
                        // For example, 300 of 1200 gives 0.25, which shows "25%" and sets the bar
                        // to a quarter of the width of rl_progress.
                        float progress = ((float) task.getTotalProgress()) / task.getTotalLength();
                        tv_progress.setText("已上传 " + (int) (progress * 100) + "%");
                        ViewGroup.LayoutParams params = view_progress.getLayoutParams();
                        params.width = (int) (rl_progress.getWidth() * progress);
                        view_progress.setLayoutParams(params);
                        // Only a completed publish upload removes the row; a completed upload that
                        // is not a publish matches neither branch, so the progress bar stays
                        // visible.
                        if (task.getState() == UploadManager.STATE_COMPLETED && task.isPublish()) {
                            liveRecord.setUploadTask(null);
                            int index = getDataList().indexOf(liveRecord);
                            if (index != -1) {
                                getDataList().remove(liveRecord);
                                kshRecyclerView.getAdapter().notifyDataSetChanged();

                                Log.d("upload", "unpublish list refresh publish list");
                                // Sends a refresh signal so that the published list picks up the
                                // newly published record.
                                ObserveManager.getPublishListRefresh().onNext(null);

                                // The buttons are restored because this holder may be reused for
                                // another record.
                                ll_buttons.setVisibility(View.VISIBLE);
                                rl_progress.setVisibility(View.GONE);
                            }
                        } else if (task.getState() == UploadManager.STATE_FAILED) {
                            ll_buttons.setVisibility(View.VISIBLE);
                            rl_progress.setVisibility(View.GONE);
                            // Clearing the task means that a later rebind shows the buttons
                            // instead of a stale progress bar.
                            liveRecord.setUploadTask(null);
                            showToast("发布失败");
                        }
                    }
                }
            }
        }
    }

}

/*
 * Shows a paged list of short audio viewpoints under a header image and summary, and plays them
 * one at a time through the audio manager under the "viewpoint" tag. The presenter loads pages and
 * reports back through onLoadListCompleted and onCommitEvaluateCompleted. Row taps go through
 * onBtnClick, which starts, pauses or resumes audio. The audio manager's callbacks then redraw the
 * playing row through syncHolder, checkHolder and checkPlayState. The fields playId, playHolder,
 * playPosition, oldPosition and selected_id hold the play state that all of these share. When a
 * clip finishes, a gap sound plays, and its completion expands and taps the next row, so playback
 * advances through the list.
 */
package com.prirovio.android.expert.module.speech.view;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.prirovio.android.expert.KSHApplication;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.module.speech.model.bean.ShortTopic;
import com.prirovio.android.expert.module.speech.model.bean.ViewpointIndustryPageData;
import com.prirovio.android.expert.module.speech.presenter.ViewpointWithTopListPresenter;
import com.prirovio.android.expert.share.AudioLiveShareBean;
import com.prirovio.android.expert.share.OnShareEventListener;
import com.prirovio.android.expert.statistic.Statistic;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.waveformview.DateUtil;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.util.DialogUtil;
import com.prirovio.android.expert.util.NetWorkUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.mediaPlay.GapMediaPlayer;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;
import com.prirovio.audio.AudioConstant;
import com.prirovio.audio.AudioStateInfo;
import com.prirovio.audio.IAudioPlayListener;
import com.prirovio.audio.KSAudioManager;
import com.prirovio.download.DownloadTask;
import com.prirovio.download.KSDownloaderManager;
import com.prirovio.imageloader.CPVImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.codeboy.android.aligntextview.AlignTextView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class ViewpointWithTopListFragment extends BaseRecyclerViewFragment<ViewpointWithTopListPresenter> implements ViewpointWithTopListPresenter.ViewpointWithTopListCallback, IAudioPlayListener {
    //live ID
    public static final String ARG_VIEWPOINT_LIVE_ID = "arg_viewpoint_live_id";
    private ImageView iv_material;
    private TextView tv_industry, tv_indestry_desc;
    private List<ShortTopic> mViewpPonitList = new ArrayList<>();
    private KSAudioManager mAudioManager;
    /**
     * Maps an audio id (a topic's live id) to the holder last bound for it, so checkPlayState can
     * find the playing row again after playHolder has been dropped.
     */
    private SparseArray<ViewpointAdapter.ViewpointHolder> holderMap = new SparseArray<>();
    private AudioStateInfo playAudioStateInfo;
    /**
     * Audio id of the current or last playing clip; it is compared with bound ids to tell whether
     * a recycled holder still shows the playing item.
     */
    private int playId;
    /**
     * Holder that currently shows the playing clip, or null once that holder has been rebound to
     * another item.
     */
    private ViewpointAdapter.ViewpointHolder playHolder;
    /**
     * Data index of the expanded row, or -1 when none is expanded; adapter positions are this plus
     * one because of the single header.
     */
    private int playPosition = -1;
    /**
     * Data index of the previously expanded row, kept so that it can be redrawn collapsed when
     * another row opens.
     */
    private int oldPosition = -1;
    private int live_id;
    private ViewpointAdapter mAdapter;
    /**
     * True while the user drags a seek bar, so progress callbacks don't move the thumb under the
     * finger.
     */
    private boolean isTracking;
    /**
     * Allows the automatic expand-and-play of the first row to run once, after the first
     * successful load.
     */
    private boolean isFirst;
    private View header;
    private GapMediaPlayer mGapPlayer;
    /**
     * Data index of the row that was last selected, used by the gap player to decide which row
     * plays next.
     */
    private int selected_id = -1;
    private View mask_layout;

    @Override
    public void initArgument(Bundle arg) {
        super.initArgument(arg);
        // The live id comes from the arguments and is sent with every page request.
        live_id = arg.getInt(ARG_VIEWPOINT_LIVE_ID);
    }

    @Override
    public ViewpointWithTopListPresenter getPresenter() {
        return new ViewpointWithTopListPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The manager instance is keyed by "viewpoint", the same tag that the callbacks filter on
        // and that onDestroy stops.
        mAudioManager = KSAudioManager.getInstance(context, "viewpoint");
        // This callback runs when the gap sound finishes and advances to the next row, unless the
        // current one is last. Example: with 5 items and selected_id 2, it becomes 3 and the list
        // scrolls to adapter position 4.
        mGapPlayer = new GapMediaPlayer(context, mp -> {
            if (selected_id < kshRecyclerView.getDataCount() - 1) {
                selected_id += 1;
                kshRecyclerView.smoothScrollToPosition(selected_id + 1);
                RecyclerView recyclerView =kshRecyclerView.getRecyclerView();
                // The 50 ms delay gives the scroll time to lay out the target row; if its holder
                // is still not attached, the automatic advance stops.
                recyclerView.postDelayed(() -> {
                    if (recyclerView.findViewHolderForAdapterPosition(selected_id + 1) != null) {
                        ViewpointAdapter.ViewpointHolder holder =
                                (ViewpointAdapter.ViewpointHolder) recyclerView.findViewHolderForAdapterPosition(selected_id + 1);
                        // spreadItem expands the row and sets playPosition, and callOnClick then
                        // runs the same play logic as a user tap on view_click.
                        holder.spreadItem();
                        holder.view_click.callOnClick();
                    }
                }, 50);
            }
        });
        isFirst = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration here is paired with the unregister in onStop, so while the fragment is
        // stopped the rows don't react to playback.
        mAudioManager.registerAudioPlayListener(this);
        Statistic.onEvent(context, "Yduan");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_viewpoint_play;
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        kshTitleBar.setBackgroundResource(R.color.transparent);
        kshTitleBar.setTitleColor(R.color.white);
        mask_layout = view.findViewById(R.id.mask_layout);
        // The title bar is transparent and the mask starts fully invisible, so the header image
        // shows through.
        mask_layout.setAlpha(0f);
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        kshRecyclerView.addItemDecoration(new SimpleItemDecoration(1, false));
        // Each page asks for 30 items, and load-more passes the current data count as the offset.
        kshRecyclerView.setPageSize(30);
        kshRecyclerView.getRecyclerView().setItemViewCacheSize(5);
        // The change animation matters because rows expand and collapse through notifyItemChanged.
        kshRecyclerView.getRecyclerView().getItemAnimator().setChangeDuration(300);
        kshRecyclerView.getRecyclerView().getItemAnimator().setMoveDuration(300);
        //headerView
        header = LayoutInflater.from(context).inflate(R.layout.viewpoint_play_header, null);
        int width = DeviceUtil.getWindowWidth();
        // The header keeps a 2.5:1 aspect ratio, e.g. a width of 1080 px gives a height of 432 px.
        int height = (int) (width / 2.5);
        header.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        iv_material = (ImageView) header.findViewById(R.id.iv_material);
        tv_industry = (TextView) header.findViewById(R.id.tv_line_1);
        tv_indestry_desc = (TextView) header.findViewById(R.id.tv_line_2);
        // The adapter starts empty; kshRecyclerView fills it through onLoadDataCompleted.
        mAdapter = new ViewpointAdapter(context, new ArrayList<>());
        kshRecyclerView.addHeader(header);
        kshRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onRefreshRecyclerView() {
        // A pull-to-refresh and the initial load both send the same refresh request at offset 0.
        presenter.loadDataList(this, true, live_id, 0);
    }

    @Override
    public void onLoadDataForRecyclerView() {
        presenter.loadDataList(this, true, live_id, 0);
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {
        // The offset is the number of items already in the adapter, e.g. 30 after the first full
        // page.
        presenter.loadDataList(this, false, live_id, mAdapter.getDataCount());
    }

    @Override
    public void onLoadListCompleted(boolean isSuccess, boolean isRefresh, ViewpointIndustryPageData pageData) {
        if (isSuccess) {
            if (isRefresh) {
                mViewpPonitList.clear();
                // A null page on refresh returns early, leaving the header and list unchanged.
                if (pageData == null) {
                    return;
                }
                CPVImageLoader.getInstance().load(context, pageData.getType_img()).setPlaceHolder(R.drawable.bg_chat_room).into(iv_material);
                tv_industry.setText(pageData.getType_name());
                // The second header line joins the guest count and the live count with fixed text,
                // e.g. "12位专家,40条短观点".
                tv_indestry_desc.setText(pageData.getGuest_count() + "位专家," + pageData.getLive_count() + "条短观点");
                // The list is rebuilt only when both the page list and the live task are present;
                // otherwise the cleared list is passed on empty.
                if (pageData.getLive_list() != null && pageData.getLive_task() != null) {
                    mViewpPonitList.addAll(pageData.getLive_list());
                    int live_id = pageData.getLive_task().getLive_id();
                    int j = mViewpPonitList.size();
                    // The loop walks the page's own list by index, so removals from
                    // mViewpPonitList don't shift it. Every entry whose live id equals the task's
                    // is dropped, and the task is then inserted first.
                    for (int i = 0; i < j; i++) {
                        ShortTopic item = pageData.getLive_list().get(i);
                        if (item.getLive_id() == live_id) {
                            mViewpPonitList.remove(item);
                        }
                    }
                    mViewpPonitList.add(0, pageData.getLive_task());
                }
                kshRecyclerView.onLoadDataCompleted(true, true, mViewpPonitList);
            } else {
                // Load-more pages are appended as they arrive, without the task reordering applied
                // on refresh.
                kshRecyclerView.onLoadDataCompleted(true, false, pageData != null ? pageData.getLive_list() : null);
            }
            // Runs only while isFirst is true, and mViewpPonitList is non-empty only after a
            // refresh that included a task.
            if (mViewpPonitList.size() > 0 && isFirst) {
                addSubscription(Observable.timer(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> {
                            RecyclerView ry = mAdapter.getKshRecyclerView().getRecyclerView();
                            // Child index 1 is taken as the first data row, the child below the
                            // header when the list sits at its top; the 500 ms timer gives the
                            // list time to lay it out.
                            View view = ry.getChildAt(1);
                            ViewpointAdapter.ViewpointHolder viewpointHolder = (ViewpointAdapter.ViewpointHolder) ry.getChildViewHolder(view);
                            viewpointHolder.spreadItem();
                            viewpointHolder.view_click.callOnClick();
                            isFirst = false;
                        }));
            }
        } else {
            kshRecyclerView.onLoadDataCompleted(false, isRefresh, null);
        }
    }

    @Override
    public void onCommitEvaluateCompleted(boolean isSuccess, int isUseful, int position) {
        if (isSuccess) {
            // The evaluated row becomes the expanded one, so the redraw keeps it open.
            playPosition = position;
            ShortTopic item = (ShortTopic) mAdapter.getDataList().get(position);
            item.setIs_useful_for_me(isUseful);
            // The new useful value goes in as a payload, so the partial bind in onBindViewHolder
            // swaps only the icon instead of rebinding the whole row.
            mAdapter.notifyItemChanged(mAdapter.getHeaderViews().size() + position, item.getIs_useful_for_me());
        }
    }

    @Override
    public void onPlayStateChanged(AudioStateInfo audioStateInfo) {
        // Other users of the audio manager report under other tags, and those reports are ignored.
        if (TextUtils.equals(audioStateInfo.getTag(), "viewpoint")) {
            // syncHolder runs before playId is updated, so that a change of clip first resets the
            // old holder's visuals.
            syncHolder(audioStateInfo.getAudioId(), holderMap.get(audioStateInfo.getAudioId()));
            playId = audioStateInfo.getAudioId();
            checkPlayState(audioStateInfo.getPlayState());
            // On completion the expanded row collapses and the gap sound starts; the gap player's
            // callback set in onCreate then moves to the next row.
            if (audioStateInfo.getPlayState() == AudioConstant.PLAY_STATE_COMPLETE) {
                oldPosition = playPosition;
                if (playHolder != null) {
                    playHolder.hideItem();
                }
                mGapPlayer.playGapAudio();
            }
        }
    }

    @Override
    public void onUpdateProgress(AudioStateInfo audioStateInfo) {
        if (TextUtils.equals(audioStateInfo.getTag(), "viewpoint")) {
            playAudioStateInfo = audioStateInfo;
            // While the user drags, progress is stored but not drawn; the drag ends with seekTo,
            // and later updates redraw the thumb.
            if (!isTracking) {
                // Re-running checkHolder with playHolder lets it confirm or drop the holder in
                // case it was recycled since the last update.
                checkHolder(playId, playHolder);
                if (playHolder != null && playId == audioStateInfo.getAudioId()) {
                    playHolder.tv_time_left.setText(DateUtil.getHourMinuteSecondByMilliSecond(audioStateInfo.getCurrentPosition()));
                    // The bar counts whole seconds, so the position in milliseconds is divided by
                    // 1000; e.g. 65400 ms gives progress 65.
                    playHolder.seekBar.setProgress((int) (audioStateInfo.getCurrentPosition() / 1000));
                    checkPlayState(audioStateInfo.getPlayState());
                }
            }
        }
    }

    /**
     * Called on every bind and progress tick. It records the holder for vpId and, if the playing
     * holder has just been rebound to another item, resets that holder's play visuals and drops
     * the reference. A holder bound to the playing id becomes playHolder again. Example: with
     * playId 7, a holder rebound from id 7 to id 9 is cleared; when id 7 is bound again, its
     * holder takes over.
     */
    private void checkHolder(int vpId, ViewpointAdapter.ViewpointHolder holder) {
        holderMap.put(vpId, holder);
        if (holder == playHolder && vpId != playId) {
            clearPlay();
            playHolder = null;
        }
        if (vpId == playId) {
            playHolder = holder;
        }
    }

    /**
     * Adapter with a single header, so every data index n sits at adapter position n + 1; the
     * fragment's position arithmetic relies on this.
     */
    public class ViewpointAdapter extends BaseHeaderAdapter<ViewpointAdapter.ViewpointHolder> {

        public ViewpointAdapter(Context context, List dataList) {
            super(context, dataList);
        }

        @Override
        public ViewpointHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            return new ViewpointHolder(LayoutInflater.from(context).inflate(R.layout.item_viewpoint_detail, null));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
            // Without a payload the row is fully rebound. With one, the first payload is read as
            // the useful value: 1 shows the useful icon and any other value shows the other icon.
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            } else {
                ((ViewpointHolder) holder).tv_useful.setCompoundDrawablesWithIntrinsicBounds(0, (int) payloads.get(0) == 1 ? R.drawable.icon_viewpoint_useful : R.drawable.icon_viewpoint_un_useful, 0, 0);

            }
        }

        @Override
        public void onBindDataViewHolder(ViewpointHolder holder, int position) {
            ShortTopic topic = (ShortTopic) getDataList().get(position);
            holder.bindView(position, topic);
            // This padding replaces the one set in the holder constructor each time the row is
            // bound.
            holder.seekBar.setPadding(DeviceUtil.getPixelFromDip(context, 3f),
                    DeviceUtil.getPixelFromDip(context, 7f),
                    DeviceUtil.getPixelFromDip(context, 3f),
                    DeviceUtil.getPixelFromDip(context, 7f));
            View.OnClickListener listener = view -> {
                // The adapter position minus the header gives the data index, e.g. the third data
                // row is at adapter position 3 and gets playPosition 2.
                playPosition = holder.getAdapterPosition() - 1;
                onBtnClick(topic, holder);
                // The body and row taps also expand the row and redraw it, while view_click below
                // only toggles playback.
                holder.onClick();
            };
            // The bar's maximum is the clip duration in seconds, matching the per-second progress
            // set in onUpdateProgress.
            holder.seekBar.setMax(topic.getWorks_duration());
            holder.tv_content.setOnClickListener(listener);
            holder.itemView.setOnClickListener(listener);
            holder.view_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    playPosition = holder.getAdapterPosition() - 1;
                    onBtnClick(topic, holder);
                }
            });
            holder.tv_share.setOnClickListener(view1 -> {
                AudioLiveShareBean shareBean = new AudioLiveShareBean.Builder()
                        .setTitle(topic.getWorks_name())
                        .setImage_material(topic.getGuest_avatar())
                        .setLive_id(topic.getLive_id())
                        .setRoomer_uid(topic.getGuest_id())
                        .setRoomerName(topic.getGuest_name())
                        .setRoomerTittle(topic.getGuest_title())
                        .build();
                DialogUtil.showShareDialog(context, shareBean, new OnShareEventListener() {
                    @Override
                    public void onShareSucceed() {
                        showToast(getResources().getString(R.string.share_result_success));
                    }

                    @Override
                    public void onShareCanceled() {
                        showToast(getResources().getString(R.string.share_result_cancel));
                    }

                    @Override
                    public void onShareError() {
                        showToast(getResources().getString(R.string.share_result_error));
                    }
                });
            });
            // Toggles the evaluation: a current value of 1 sends 2, and any other value sends 1,
            // e.g. 0 → 1 and 1 → 2.
            holder.tv_useful.setOnClickListener(view1 -> presenter.commitEvaluate(ViewpointWithTopListFragment.this, topic.getLive_id(), topic.getIs_useful_for_me() == 1 ? 2 : 1, position));
            holder.tv_more.setOnClickListener(view1 -> {
                Bundle bundle = new Bundle();
                bundle.putInt("arg_guest_uid", topic.getGuest_id());
                // The guest's uid is passed under the argument key that the opened fragment is
                // expected to read.
                context.jumpContainerActivity(GuestFragment.class, bundle);
            });
            holder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    isTracking = true;
                    // The list is disabled during a drag so the gesture isn't taken over by the
                    // list.
                    kshRecyclerView.setEnabled(false);
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Progress is in seconds and seekTo takes milliseconds, e.g. dragging to 45
                    // seeks to 45000.
                    mAudioManager.seekTo(seekBar.getProgress() * 1000);
                    isTracking = false;
                    kshRecyclerView.setEnabled(true);
                }
            });
            // Setting a null listener still makes the seek area clickable, so taps on it are
            // consumed and don't reach the row's own play listener.
            holder.rl_seek.setOnClickListener(null);
        }

        public class ViewpointHolder extends RecyclerView.ViewHolder {

            private TextView tv_title, tv_author_desc, tv_time_left, tv_time_right, tv_share, tv_useful, tv_more;
            private ImageView iv_state;
            private RelativeLayout rl_container, rl_seek;
            private SeekBar seekBar;
            private AlignTextView tv_content;
            private View view_click;
            /**
             * Data index the holder was last bound at, copied into selected_id when the row is
             * selected.
             */
            private int position;

            public ViewpointHolder(View itemView) {
                super(itemView);
                this.tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                this.iv_state = (ImageView) itemView.findViewById(R.id.iv_right_top);
                this.tv_author_desc = (TextView) itemView.findViewById(R.id.tv_author_desc);
                this.rl_container = (RelativeLayout) itemView.findViewById(R.id.rl_container);
                this.rl_seek = (RelativeLayout) itemView.findViewById(R.id.rl_seekbar);
                this.tv_time_left = (TextView) itemView.findViewById(R.id.tv_time_left);
                this.tv_time_right = (TextView) itemView.findViewById(R.id.tv_time_right);
                this.seekBar = (SeekBar) itemView.findViewById(R.id.skb_audio);
                // The horizontal padding set here is replaced by the padding applied in
                // onBindDataViewHolder.
                seekBar.setPadding(DeviceUtil.getPixelFromDip(context, 13), 0, DeviceUtil.getPixelFromDip(context, 13), 0);
                this.tv_content = (AlignTextView) itemView.findViewById(R.id.tv_speech_content);
                this.tv_share = (TextView) itemView.findViewById(R.id.tv_share);
                this.tv_useful = (TextView) itemView.findViewById(R.id.tv_useful);
                this.tv_more = (TextView) itemView.findViewById(R.id.tv_more);
                this.view_click = itemView.findViewById(R.id.view_click);
            }

            void bindView(int pos, ShortTopic topic) {
                // Registers this holder for the topic's id first, so a recycled holder that was
                // showing the playing clip is reset before being redrawn.
                checkHolder(topic.getLive_id(), this);
                tv_title.setText(topic.getWorks_name());
                tv_author_desc.setText(topic.getGuest_name() + "," + topic.getGuest_title());
                tv_time_left.setText("00:00");
                tv_time_right.setText(DateUtil.getHourMinuteSecondBySecond(topic.getWorks_duration()));
                tv_content.setText(topic.getWork_outline());
                seekBar.setMax(topic.getWorks_duration());
                seekBar.setProgress(0);
                iv_state.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_play_blue));
                tv_useful.setCompoundDrawablesWithIntrinsicBounds(0, topic.getIs_useful_for_me() == 1 ? R.drawable.icon_viewpoint_useful : R.drawable.icon_viewpoint_un_useful, 0, 0);
                tv_title.setTextColor(context.getResources().getColor(R.color.info_title));
                // Every field is reset to its idle look before the expanded state is applied,
                // because holders are reused across rows. Only the row whose index equals
                // playPosition is shown open, with the red icon and title and the white_low
                // background.
                boolean isShow = (pos == playPosition);
                rl_container.setVisibility(isShow ? View.VISIBLE : View.GONE);
                iv_state.setImageDrawable(context.getResources().getDrawable(isShow ? R.drawable.icon_play_resume_red : R.drawable.icon_play_blue));
                tv_title.setTextColor(context.getResources().getColor(isShow ? R.color.viewpoint_title_red : R.color.info_title));
                itemView.setBackgroundColor(getResources().getColor(isShow ? R.color.white_low : R.color.white));
                this.position = pos;
            }

            public void onClick() {
                // Redraws the previously expanded row, then the new one; when both are the same
                // row, it is simply redrawn once more.
                selected_id = position;
                playPosition = getAdapterPosition() - 1;
                notifyItemChanged(oldPosition + 1);
                notifyItemChanged(playPosition + 1);
            }

            /**
             * Collapses the expanded row and remembers it in oldPosition; playPosition -1 matches
             * no row.
             */
            public void hideItem() {
                oldPosition = playPosition;
                playPosition = -1;
                notifyItemChanged(oldPosition + 1);
            }

            /**
             * Expands this row without redrawing the old one, then records it as oldPosition, so a
             * later onClick only redraws this row again.
             */
            public void spreadItem() {
                selected_id = position;
                playPosition = getAdapterPosition() - 1;
                notifyItemChanged(playPosition + 1);
                oldPosition = playPosition;
            }
        }
    }

    /**
     * Toggles playback for a topic. It binds the topic to playHolder, reads the current state from
     * the icon's tag (null counts as 0), and builds an AudioStateInfo from the downloaded file if
     * one exists, otherwise from the remote url. It then starts, resumes or pauses according to
     * that state. A topic with an empty media url only updates the holder binding.
     */
    private void onBtnClick(ShortTopic viewpoint, ViewpointAdapter.ViewpointHolder holder) {
        if (viewpoint != null) {
            syncHolder(viewpoint.getLive_id(), holder);
            int playState = playHolder.iv_state.getTag() == null ? 0 : (int) playHolder.iv_state.getTag();
            if (!TextUtils.isEmpty(viewpoint.getMedia_url())) {
                DownloadTask downloadTask = KSDownloaderManager.getInstance().queryCompletedTask(viewpoint.getMedia_url());
                AudioStateInfo audioStateInfo;
                if (downloadTask != null) {
                    audioStateInfo = new AudioStateInfo.Builder()
                            .setTag("viewpoint")
                            .setAudioTitle(viewpoint.getWorks_name())
                            .setAudioId(viewpoint.getLive_id())
                            .setAudioUrl(downloadTask.getPath())
                            .build();
                } else {
                    audioStateInfo = new AudioStateInfo.Builder()
                            .setTag("viewpoint")
                            .setAudioTitle(viewpoint.getWorks_name())
                            .setAudioId(viewpoint.getLive_id())
                            .setAudioUrl(viewpoint.getMedia_url())
                            .build();
                    // Network checks apply only to streaming. Result 0 shows a toast and still
                    // falls through to the play switch. Result 2 asks for confirmation unless the
                    // is_allow_network preference is already set, and any other result goes
                    // straight on.
                    switch (NetWorkUtil.checkNetwork()) {
                        case 0:
                            showToast("当前没有网络");
                            break;
                        case 2:
                            boolean isAllowNetWork = SharedPreferenceHelper.getBoolean("is_allow_network");
                            if (!isAllowNetWork) {
                                AudioStateInfo finalAudioStateInfo = audioStateInfo;
                                DialogUtil.showDialog(context, getResources().getString(R.string.speech_live_end_dialog_remind),
                                        getResources().getString(R.string.speech_record_not_wifi),
                                        getResources().getString(R.string.speech_record_dialog_cancel),
                                        getResources().getString(R.string.speech_record_not_wifi_permission),
                                        new DialogUtil.OnDialogClickAdapter() {
                                            @Override
                                            public void onConfirm() {
                                                // Confirming stores the permission so the dialog
                                                // isn't shown again, and starts the clip right away.
                                                SharedPreferenceHelper.putBoolean("is_allow_network", true);
                                                mAudioManager.startAudio(finalAudioStateInfo);
                                            }
                                        }, false);
                                // Returning here skips the play switch, so nothing plays until the
                                // dialog is confirmed.
                                return;
                            }
                            break;
                    }
                }
                switch (playState) {
                    case AudioConstant.PLAY_STATE_IDLE:
                    case AudioConstant.PLAY_STATE_COMPLETE:
                        // Idle or finished clips restart from 0 and may be queued for caching;
                        // other states only resume or pause the active clip.
                        audioStateInfo.setCurrentPosition(0);
                        mAudioManager.startAudio(audioStateInfo);
                        cacheIfPossible(audioStateInfo);
                        break;
                    case AudioConstant.PLAY_STATE_PAUSE:
                        mAudioManager.resumeAudio();
                        break;
                    case AudioConstant.PLAY_STATE_PLAYING:
                    case AudioConstant.PLAY_STATE_BUFFER:
                        mAudioManager.pauseAudio();
                        break;
                }
            }
        }
    }

    /**
     * Switching to a different id resets the old holder's visuals before the new id and holder
     * take over.
     */
    private void syncHolder(int id, ViewpointAdapter.ViewpointHolder holder) {
        if (id != playId && playHolder != null) {
            clearPlay();
        }
        playId = id;
        playHolder = holder;
    }

    private void clearPlay() {
        if (playHolder != null) {
            playHolder.tv_time_left.setText("00:00");
            playHolder.seekBar.setProgress(0);
            playHolder.iv_state.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_play_blue));
            playHolder.tv_title.setTextColor(context.getResources().getColor(R.color.info_title));
            // Tag 0 no longer matches a live play state, so the next tap on this row is treated as
            // a fresh start and checkPlayState redraws it.
            playHolder.iv_state.setTag(0);
        }
    }

    /**
     * Redraws the playing row only when the state differs from the one stored in the icon's tag,
     * then stores the new state. If playHolder was dropped, it is looked up again from holderMap
     * by playId.
     */
    private void checkPlayState(int playState) {
        if (playHolder == null) {
            playHolder = holderMap.get(playId);
        }
        if (playHolder != null && (playHolder.iv_state.getTag() == null || playState != (int) playHolder.iv_state.getTag())) {
            switch (playState) {
                case AudioConstant.PLAY_STATE_PAUSE:
                    playHolder.iv_state.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_play_blue));
                    break;
                case AudioConstant.PLAY_STATE_PLAYING:
                    // Reaching the playing state marks the current row as the previous one, so the
                    // next expansion collapses it.
                    oldPosition = playPosition;
                    playHolder.iv_state.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_play_resume_red));
                    playHolder.tv_title.setTextColor(context.getResources().getColor(R.color.viewpoint_title_red));
                    break;
                case AudioConstant.PLAY_STATE_COMPLETE:
                    playHolder.iv_state.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_play_blue));
                    playHolder.tv_title.setTextColor(context.getResources().getColor(R.color.info_title));
                    playHolder.iv_state.setTag(0);
                    playHolder.seekBar.setProgress(0);
                    // Completion stores tag 0 instead of the complete state and returns before the
                    // tag write below.
                    return;
                case AudioConstant.PLAY_STATE_BUFFER:
                    playHolder.iv_state.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_play_blue));
                    break;
            }
            playHolder.iv_state.setTag(playState);
        }
    }

    private void cacheIfPossible(AudioStateInfo audioStateInfo) {
        DownloadTask downloadTask = KSDownloaderManager.getInstance().queryCompletedTask(audioStateInfo.getAudioUrl());
        // Caches only a clip that isn't downloaded yet, when checkNetwork returns 1 and
        // DeviceUtil.getSDFreeSize() reports at least 200.
        if (downloadTask == null && NetWorkUtil.checkNetwork() == 1 && DeviceUtil.getSDFreeSize() >= 200) {
            DownloadTask task = KSDownloaderManager.getInstance().create().setUrl(audioStateInfo.getAudioUrl()).setTag("viewpoint").build();
            KSDownloaderManager.getInstance().pendingTask(task);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mAudioManager != null) {
            mAudioManager.unRegisterPlayListener(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mGapPlayer.releasePlayer();
        // Stopping the tagged audio runs on a new thread instead of the main thread, after the gap
        // player is released.
        new Thread(() -> KSAudioManager.getInstance(context).stopAudioByTag("viewpoint")).start();
        KSHApplication.watch(context);
    }
}

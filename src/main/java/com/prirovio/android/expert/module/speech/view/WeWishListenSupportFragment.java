/*
 * Shows one sort order of wish items in a two-column staggered grid, chosen by the integer under
 * ARG_WE_WISH, and lets the user praise, join a live session or replay a recording depending on
 * each item's status. Loading goes through the presenter with an offset of 0 on refresh or the
 * adapter's current data count on load-more, and the result is handed to the recycler view with a
 * flag saying whether to clear. A successful praise updates the item in place, then posts a
 * ChangePraisedEvent tagged with this list's type plus a ListenRefreshEvent. Every instance
 * subscribes to ChangePraisedEvent between onCreate and onDestroy and copies in items changed by a
 * list of a different type.
 */
package com.prirovio.android.expert.module.speech.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.eventbus.event.ChangePraisedEvent;
import com.prirovio.android.expert.eventbus.event.ListenRefreshEvent;
import com.prirovio.android.expert.module.speech.model.bean.WishListen;
import com.prirovio.android.expert.module.speech.presenter.WeWishListenSupportPresenter;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.android.expert.util.AnimationUtil;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.StaggeredItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WeWishListenSupportFragment extends BaseRecyclerViewFragment<WeWishListenSupportPresenter>
        implements WeWishListenSupportPresenter.WeWishListenSupportCallback {

    /**
     * 按时间排序
     */
    public static final int TYPE_TIME = 0;
    /**
     * 按支持排序
     */
    public static final int TYPE_SUPPORT = 1;

    /**
     * Sort type of this list; it defaults to 0 (TYPE_TIME) when no argument is given. It is also
     * sent with outgoing praise events and compared against incoming ones.
     */
    private int mType;
    /**
     * The same list instance is handed to the adapter's base class and is read directly by
     * onBindDataViewHolder and the event handler.
     */
    private List<WishListen> mList = new ArrayList<>();
    private WeWishSupportAdapter mAdapter;

    //排序类型参数
    public static final String ARG_WE_WISH = "weWishListenSort";
    public static final int RESULT_JUMP = 2;


    @Override
    public void initArgument(Bundle arg) {
        super.initArgument(arg);
        if (arg != null) {
            // getInt returns 0 for a missing key, so an instance created without arguments sorts
            // by time.
            mType = arg.getInt(ARG_WE_WISH);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.layout_i_want;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so the subscription lasts for the fragment's whole
        // lifetime, not only while its view exists.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEventMainThread(ChangePraisedEvent changePraisedEvent) {
        // An event that carries this list's own type is skipped, because praise() has already
        // updated the item here. For example, a praise in the support list (type 1) is applied
        // only by the time list (type 0).
        if (mType != changePraisedEvent.getType()) {
            WishListen wishListen = changePraisedEvent.getWishListen();
            // The match relies on WishListen.equals; -1 means the item is not loaded in this list,
            // and the event is then ignored.
            int i = mList.indexOf(wishListen);
            if (i!=-1) {
                // Replaces the stored element with the event's instance, so the later bind shows
                // its new supported flag and count.
                mList.set(i, wishListen);
                mAdapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public WeWishListenSupportPresenter getPresenter() {
        return new WeWishListenSupportPresenter(this);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {

    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        mAdapter = new WeWishSupportAdapter(context);

        // Two spans; orientation 1 is StaggeredGridLayoutManager.VERTICAL.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, 1);
        kshRecyclerView.setLayoutManager(layoutManager);
        kshRecyclerView.setAdapter(mAdapter);
        // A 10dp gap, converted to pixels, for a span count of 2 that matches the layout manager.
        kshRecyclerView.addItemDecoration(new StaggeredItemDecoration(DeviceUtil.getPixelFromDip(context, 10), 2));
        kshRecyclerView.setLoadingLayout(loadingLayout);
    }


    @Override
    public void onRefreshRecyclerView() {
        // Refresh and the initial load both pass true, so they request offset 0 and ask for the
        // list to be cleared.
        loadSpeechListSpeeches(true, mType);
        kshRecyclerView.onRefreshFinished();
    }

    @Override
    public void onLoadDataForRecyclerView() {
        loadSpeechListSpeeches(true, mType);
        kshRecyclerView.startLoading();
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {
        // Load-more passes false, so the offset is the adapter's data count; with 20 items loaded,
        // the next request starts at 20.
        loadSpeechListSpeeches(false, mType);
    }

    @Override
    public void onDataLoadCompleted(boolean succeed, boolean isClear, List<WishListen> wishListenList) {
        // isClear is the isRefresh flag; the list is null when the response has no data object.
        kshRecyclerView.onLoadDataCompleted(succeed, isClear, wishListenList);
    }


    /**
     * The parameter shadows the field of the same name; every caller here passes the field.
     */
    public void loadSpeechListSpeeches(final boolean isRefresh, int mType) {
        addSubscription(presenter.getWishResult(mType,
                isRefresh ? 0 : mAdapter.getDataCount())
                .subscribe(responseData -> onDataLoadCompleted(responseData.isSucceed(), isRefresh, responseData.getData() == null ? null : responseData.getData().getWish_list())));
    }


    public class WeWishSupportAdapter extends BaseHeaderAdapter<WeWishSupportAdapter.ListenViewHolder> {

        public WeWishSupportAdapter(Context context) {
            // Passing mList lets the adapter and the fragment work on the same data.
            super(context, mList);
        }

        @Override
        public ListenViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            return new ListenViewHolder(LayoutInflater.from(context).inflate(R.layout.item_we_want_listen_unpraised, null));
        }

        /**
         * 给内容前面的想听/想讲前缀设置特殊样式
         */
        private SpannableString getTargetText(int type, String contents) {
            // A wish type equal to TYPE_TIME (0) gets the "want to listen" prefix; any other type
            // gets the "want to speak" prefix. A space follows the prefix, then the content.
            SpannableString builder = new SpannableString((type == TYPE_TIME ? (getResources().getString(R.string.speech_wish_want_listen_content) + " ") : (getResources().getString(R.string.speech_wish_want_speech_content) + " ")) + contents);
            TextAppearanceSpan span = new TextAppearanceSpan(context, R.style.TextAppearance_IWant);
            // Only characters 0 to 2 receive the TextAppearance_IWant style, whatever the length
            // of the prefix string.
            builder.setSpan(span, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return builder;
        }

        public class ListenViewHolder extends RecyclerView.ViewHolder {
            TextView tv_content;
            TextView tv_status;
            ImageView iv_praise;
            LinearLayout ll_item_unPraised;

            public ListenViewHolder(View itemView) {
                super(itemView);
                tv_content = (TextView) itemView.findViewById(R.id.tv_content);
                tv_status = (TextView) itemView.findViewById(R.id.tv_status);
                iv_praise = (ImageView) itemView.findViewById(R.id.iv_listen_praise);
                ll_item_unPraised = (LinearLayout) itemView.findViewById(R.id.ll_item_unPraised);
            }
        }

        private void jumpToRecord(int live_task_id) {
            Bundle bundle = new Bundle();
            // The task id is sent under the key "live_id".
            bundle.putInt("live_id", live_task_id);
            context.jumpContainerActivity(AudioRecordPlayFragment.class, bundle);
        }

        /**
         * 房主是当前用户时进入主播直播页，否则进入观众直播页
         */
        private void jumpToLive(int roomer_uid) {
            // Integer.valueOf throws NumberFormatException if the stored "userId" string is not a
            // decimal integer.
            if (roomer_uid == Integer.valueOf(SharedPreferenceHelper.getString("userId"))) {
                context.jump(SpeecherLiveActivity.class);
            } else {
                Intent intent = new Intent(context, AudienceLiveActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("roomer_uid", roomer_uid);
                intent.putExtras(bundle);
                context.jump(intent);
            }
        }

        private void praise(WishListen wishListen, ListenViewHolder viewHolder) {
            addSubscription(presenter.commitPraise(wishListen.getId())
                    .subscribe(responseData -> {
                        if (responseData.isSucceed()) {
                            // The flag is flipped before the count changes, so isSupported already
                            // holds the new state when choosing +1 or -1. For example, an
                            // unsupported item with 5 becomes supported with 6.
                            wishListen.setSupported(!wishListen.isSupported());
                            wishListen.setSupport_count(wishListen.getSupport_count() + (wishListen.isSupported() ? 1 : -1));
                            viewHolder.iv_praise.setImageResource(wishListen.isSupported() ? R.drawable.icon_heart_selected : R.drawable.icon_heart_unselect);
                            viewHolder.tv_status.setText(wishListen.getSupport_count() + getResources().getString(R.string.speech_wish_want_listen_num));
                            // The heart scales from 1 up to 1.8 and back to 1 to mark the change.
                            AnimationUtil.scaleAnimation(viewHolder.iv_praise, 1f, 1.8f, 1f);
                            //通知另外一个列表更新该item的信息
                            EventBus.getDefault().post(new ChangePraisedEvent(wishListen, mType));
                            //点赞后，同时发送刷新事件
                            EventBus.getDefault().post(new ListenRefreshEvent());
                        }
                    }));
        }

        @Override
        public void onBindDataViewHolder(final ListenViewHolder holder, int position) {
            final WishListen wishListen = mList.get(position);
            holder.tv_content.setText(getTargetText(wishListen.getType(), wishListen.getContent()));
            // Each case resets visibility, clickability and both click listeners, because a
            // recycled holder may still hold another status's settings. A status matching no case
            // leaves the holder exactly as its previous binding set it.
            switch (wishListen.getStatus()) {
                case WishListen.LIVE_WISH_STATUS_PUB:
                    //显示点赞图标和点赞数，可点赞
                    holder.iv_praise.setVisibility(View.VISIBLE);
                    holder.ll_item_unPraised.setClickable(true);
                    holder.tv_status.setText(wishListen.getSupport_count() + getResources().getString(R.string.speech_wish_want_listen_num));
                    holder.tv_status.setTextColor(getResources().getColor(R.color.paragraphTextDarker));
                    holder.iv_praise.setImageResource(wishListen.isSupported() ? R.drawable.icon_heart_selected : R.drawable.icon_heart_unselect);
                    holder.itemView.setOnClickListener(null);
                    // The praise click goes on the inner layout, not on the whole item, and
                    // itemView's listener is cleared above.
                    holder.ll_item_unPraised.setOnClickListener(view -> praise(wishListen, holder));
                    break;
                case WishListen.LIVE_WISH_STATUS_PLAN:
                    //演讲排定:隐藏点赞图标，有直播任务时可进入直播
                    holder.iv_praise.setVisibility(View.GONE);
                    holder.tv_status.setText(getResources().getString(R.string.speech_wish_speech_planing));
                    holder.ll_item_unPraised.setOnClickListener(null);
                    holder.ll_item_unPraised.setClickable(false);
                    holder.itemView.setOnClickListener(null);
                    holder.tv_status.setTextColor(getResources().getColor(R.color.paragraphTextDarker));
                    // A planned speech becomes tappable, with blue status text, only when it has a
                    // live task id above 0; otherwise it stays non-clickable with dark text.
                    if (wishListen.getLive_task_id() > 0) {
                        holder.tv_status.setTextColor(getResources().getColor(R.color.blue_dark));
                        holder.itemView.setOnClickListener(view -> jumpToLive(wishListen.getRoomer_uid()));
                    }
                    break;
                case WishListen.LIVE_WISH_STATUS_COMPLETED:
                    //演讲完成，隐藏点赞图标，跳转到录音回放
                    holder.iv_praise.setVisibility(View.GONE);
                    holder.tv_status.setText(getResources().getString(R.string.speech_wish_speech_completed));
                    holder.tv_status.setTextColor(getResources().getColor(R.color.blue_dark));
                    holder.ll_item_unPraised.setOnClickListener(null);
                    holder.ll_item_unPraised.setClickable(false);
                    // A completed speech opens the recording playback for its live task id.
                    holder.itemView.setOnClickListener(view -> jumpToRecord(wishListen.getLive_task_id()));
                    break;
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

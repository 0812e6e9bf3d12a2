/*
 * Shows a paged list of recommended experts for one tag, each as a card with avatar, name, title
 * and subscribe button. The base recycler fragment triggers the refresh, initial-load and
 * load-more hooks, each of which asks GuestListPresenter for guests from an offset. Results return
 * through onLoadGuestListCompleted into the recycler view. Tapping a card opens GuestFragment for
 * that uid. Tapping the button commits a subscription change, and onCommitSubscriber updates that
 * row.
 */
package com.prirovio.android.expert.module.speech.view;

import android.os.Bundle;
import android.view.View;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.module.speech.model.bean.GuestTag;
import com.prirovio.android.expert.module.speech.model.bean.RecommendGuest;
import com.prirovio.android.expert.module.speech.presenter.GuestListPresenter;
import com.prirovio.android.expert.std.adapter.Card3bAdapter;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class GuestListFragment extends BaseRecyclerViewFragment<GuestListPresenter> implements GuestListPresenter.GuestListCallback {
    /**
     * Bundle key under which the caller stores a serialized GuestTag object, despite the id
     * wording.
     */
    public static final String ARG_GUEST_TAG_ID = "argments_guest_tag_id";

    /**
     * Backing list handed to the adapter when it is created.
     */
    private List<RecommendGuest> mGuestList = new ArrayList<>();
    private Card3bAdapter adapter;
    private GuestTag mTags;

    @Override
    public void initArgument(Bundle arg) {
        super.initArgument(arg);
        // May be null when no tag was passed; requests then use tag id "0".
        mTags = (GuestTag) arg.getSerializable(ARG_GUEST_TAG_ID);
    }

    @Override
    public GuestListPresenter getPresenter() {
        return new GuestListPresenter(this);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        kshTitleBar.setVisibility(View.GONE);
    }

    @Override
    public void initKSHRecyclerView(final KSHRecyclerView kshRecyclerView) {
        kshRecyclerView.addItemDecoration(new SimpleItemDecoration(1));

        // Each card's subscribed flag drives its button text, text colour and icon together, so
        // all three stay consistent after onCommitSubscriber redraws the row.
        adapter = Card3bAdapter.createAdapter(context, mGuestList,
                (position, data) -> new Card3bAdapter.ContentFiller.Builder()
                        .setImageUrl(data.getUser_avatar())
                        .setTitle(data.getUsername())
                        .setCenterContent1(data.getUser_title())
                        .setIconButtonText(getResources().getString(data.getIs_subscribed() == RecommendGuest.SUBSCRIBE ? R.string.guest_subscribe : R.string.guest_un_subscribe))
                        .setIconButtonTextColor(data.getIs_subscribed() == RecommendGuest.SUBSCRIBE ? R.color.paragraphText : R.color.blue_darker)
                        .setIconButton(data.getIs_subscribed() == RecommendGuest.SUBSCRIBE ? R.drawable.icon_subscribed : R.drawable.icon_subscribe)
                        .setOnItemClickListener(v -> {
                            Bundle bundle = new Bundle();
                            bundle.putInt(GuestFragment.ARG_GUEST_UID, data.getUid());
                            context.jumpContainerActivity(GuestFragment.class, bundle);
                        })
                        .setOnIconButtonClickListener(v -> presenter.commitSubscribe(this, data.getUid(), position, data))
                        .build());
        kshRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onRefreshRecyclerView() {
        // Refresh and initial load both start at offset 0. Load-more uses the adapter's current
        // item count, so with 20 guests shown the next request starts at 20.
        presenter.onLoadGuestList(this, mTags == null ? "0" : mTags.getTag_id() + "", 0);

    }

    @Override
    public void onLoadDataForRecyclerView() {
        presenter.onLoadGuestList(this, mTags == null ? "0" : mTags.getTag_id() + "", 0);
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {
        presenter.onLoadGuestList(this, mTags == null ? "0" : mTags.getTag_id() + "", adapter.getDataCount());
    }

    @Override
    public void onLoadGuestListCompleted(boolean isSucceed, boolean isRefresh, List<RecommendGuest> guestTags) {
        // Both successful and failed loads are passed to the list, so it can end its loading state.
        kshRecyclerView.onLoadDataCompleted(isSucceed, isRefresh, guestTags);
    }

    @Override
    public void onCommitSubscriber(boolean isSubscriber, int index, RecommendGuest guest) {
        // Updates the bean in place, then redraws only the row at the position captured when the
        // card was bound.
        guest.setIs_subscribed(isSubscriber? RecommendGuest.SUBSCRIBE : RecommendGuest.UNSUBSCRIBE);
        adapter.notifyItemChanged(index);
    }
}

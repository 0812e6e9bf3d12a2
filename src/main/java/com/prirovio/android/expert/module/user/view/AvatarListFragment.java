/*
 * Shows one style's avatars as a three-column grid and lets the user pick one. The style comes
 * from the ARG_PHOTO_STYLE argument, and every load sends it together with an offset. The offset
 * is zero on refresh and otherwise the adapter's current item count, so paging continues from what
 * is already shown. Loaded pages go to the recycler view's onLoadDataCompleted. Tapping an image
 * asks the presenter to make it the avatar; on success the host activity closes and a
 * ProfileChangeEvent with the new URL is posted.
 */
package com.prirovio.android.expert.module.user.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.eventbus.event.ProfileChangeEvent;
import com.prirovio.android.expert.module.user.model.bean.Avatar;
import com.prirovio.android.expert.module.user.presenter.AvatarListPresenter;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.GridItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;
import com.prirovio.imageloader.CPVImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AvatarListFragment extends BaseRecyclerViewFragment<AvatarListPresenter> implements AvatarListPresenter.AvatarListCallback {

    private AvatarAdapter adapter;
    /**
     * Shared with the adapter, which is built around this list and reads its size and items
     * directly.
     */
    private List<Avatar> avatarList = new ArrayList<>();
    public static final String ARG_PHOTO_STYLE = "photo_style";
    private String photo_style;

    @Override
    public void initArgument(Bundle arg) {
        super.initArgument(arg);
        // A missing argument leaves this null, and that null is passed unchanged to every
        // loadAvatarList call.
        photo_style = arg.getString(ARG_PHOTO_STYLE);
    }

    @Override
    public AvatarListPresenter getPresenter() {
        return new AvatarListPresenter(this);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar titleBar) {
        titleBar.setVisibility(View.GONE);
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView recyclerView) {
        recyclerView.setLayoutManager(3);
        // Spacing is 10dp converted to pixels, across the same 3 columns as the layout manager
        // above.
        recyclerView.addItemDecoration(new GridItemDecoration(DeviceUtil.getPixelFromDip(context, 10), 3, 0, 1));
        recyclerView.setAdapter(adapter = new AvatarAdapter(context));
        recyclerView.setLoadingLayout(loadingLayout);
        recyclerView.setEnabled(true);
    }

    @Override
    public void onRefreshRecyclerView() {
        // A refresh starts again from offset zero.
        presenter.loadAvatarList(photo_style, 0);
    }

    @Override
    public void onLoadDataForRecyclerView() {
        loadingLayout.onLoadingStart();
        // The offset equals the items already held; for example, after 18 avatars the next request
        // starts at 18. Only this load path starts the loading layout.
        presenter.loadAvatarList(photo_style, adapter.getDataCount());
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {
        presenter.loadAvatarList(photo_style, adapter.getDataCount());
    }

    @Override
    public void onLoadAvatarCompleted(boolean success, boolean noMoreData, List<Avatar> dataList) {
        // The flags are passed through unchanged; this fragment keeps no paging state of its own
        // apart from the adapter's item count.
        kshRecyclerView.onLoadDataCompleted(success, noMoreData, dataList);
    }

    @Override
    public void onChangeAvatarCompleted(boolean success, String image_url) {
        if (success) {
            context.finish();
            // The chosen URL is posted under the key "image_url" for event subscribers.
            EventBus.getDefault().post(new ProfileChangeEvent().put("image_url", image_url));
        }
    }

    public class AvatarAdapter extends BaseHeaderAdapter<AvatarAdapter.AvatarViewHolder> {

        public AvatarAdapter(Context context) {
            super(context, avatarList);
        }

        @Override
        public int getDataCount() {
            // Counts the shared avatarList, which is also the source of the load offsets.
            return avatarList.size();
        }

        @Override
        public AvatarViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            ImageView iv = new ImageView(context);
            return new AvatarViewHolder(iv);
        }

        @Override
        public void onBindDataViewHolder(AvatarViewHolder holder, int position) {
            String image_url = avatarList.get(position).getImage_url();
            // Resets the view to the default icon first, so a recycled view does not show the
            // previous avatar while the new one loads.
            holder.iv_avatar.setImageResource(R.drawable.icon_avatar_default);
            CPVImageLoader.getInstance().load(context, image_url).setPlaceHolder(R.drawable.icon_avatar_default).into((ImageView) holder.itemView);
            // The listener captures this row's URL, so a tap sends that exact image to
            // changeAvatar.
            holder.iv_avatar.setOnClickListener(view -> {
                presenter.changeAvatar(image_url);
            });
        }

        class AvatarViewHolder extends RecyclerView.ViewHolder {
            public ImageView iv_avatar;

            public AvatarViewHolder(View itemView) {
                super(itemView);
                iv_avatar = (ImageView) itemView;
                int windowWidth = DeviceUtil.getWindowWidth();
                int pixelFromDip = DeviceUtil.getPixelFromDip(context, 10);
                // Each cell is a third of the window width tall, for example 360 px on a 1080 px
                // wide window, which makes cells roughly square.
                itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (windowWidth) / 3));
                iv_avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv_avatar.setBackgroundResource(R.color.red_dark);

            }
        }


    }
}

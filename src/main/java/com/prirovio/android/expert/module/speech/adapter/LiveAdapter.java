/*
 * Lists MoreLive entries as rows with an image, the live name, a "name，title" line and the status
 * text, and turns a tap into navigation to AudioRecordPlayFragment for that live. An
 * OnItemClickListener passed by the caller is asked first on each tap and can take the tap over by
 * returning true. avatarType, fixed at construction, picks whether the image is the roomer's
 * avatar or the square material. roomer_id is passed to the player unchanged for every row.
 */
package com.prirovio.android.expert.module.speech.adapter;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.module.speech.model.bean.MoreLive;
import com.prirovio.android.expert.module.speech.view.AudioRecordPlayFragment;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.imageloader.CPVImageLoader;

import java.util.List;

public class LiveAdapter extends BaseHeaderAdapter<LiveAdapter.MoreLiveViewHolder> {

    public static final int AVATAR_TYPE_AUTHOR=1;
    public static final int AVATAR_TYPE_COVER=2;
    /**
     * Adapter-wide id sent as roomer_uid with each row's tap, whichever roomer the row's entry
     * names.
     */
    private int roomer_id;
    private OnItemClickListener onItemClickListener;
    /**
     * Defaults to author avatars; only the constructors that take avatarType change it.
     */
    private int avatarType = AVATAR_TYPE_AUTHOR;

    public LiveAdapter(Context context, int roomer_id, List<MoreLive> dataList) {
        // Delegates to the constructor taking only avatarType, so no click listener is set and
        // taps always navigate.
        this(context, roomer_id, dataList, AVATAR_TYPE_AUTHOR);
    }

    /**
     * avatarType keeps its AVATAR_TYPE_AUTHOR default with this constructor.
     */
    public LiveAdapter(Context context, int roomer_id, List<MoreLive> dataList,OnItemClickListener onItemClickListener){
        super(context, dataList);
        this.roomer_id = roomer_id;
        this.onItemClickListener = onItemClickListener;
    }

    public LiveAdapter(Context context, int roomer_id, List<MoreLive> dataList,int avatarType,OnItemClickListener onItemClickListener){
        super(context, dataList);
        this.roomer_id = roomer_id;
        this.onItemClickListener = onItemClickListener;
        this.avatarType = avatarType;
    }

    public LiveAdapter(Context context, int roomer_id, List<MoreLive> dataList,int avatarType){
        super(context, dataList);
        this.roomer_id = roomer_id;
        this.avatarType = avatarType;
    }

    @Override
    public MoreLiveViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        return new MoreLiveViewHolder(LayoutInflater.from(context).inflate(R.layout.item_more_lives, null));
    }

    @Override
    public void onBindDataViewHolder(MoreLiveViewHolder holder, int position) {
        final MoreLive moreLive = (MoreLive) getDataList().get(position);
        holder.tv_live_name.setText(moreLive.getLive_name());
        holder.tv_name_title.setText(moreLive.getRoomer_name() + "，" + moreLive.getRoomer_title());
        holder.tv_time.setText(moreLive.getStatus_str());

        // AVATAR_TYPE_AUTHOR loads getRoomer_avatar; any other value, not only AVATAR_TYPE_COVER,
        // loads getSquare_material. The default avatar placeholder is set on the request.
        CPVImageLoader.getInstance().load(context, avatarType == AVATAR_TYPE_AUTHOR ? moreLive.getRoomer_avatar() : moreLive.getSquare_material())
                .setPlaceHolder(R.drawable.icon_avatar_default)
                .into(holder.iv_cover);
        holder.itemView.setBackgroundResource(R.drawable.bg_infobar_bottom_selectable);

        holder.itemView.setOnClickListener((View v) -> {
            // Short-circuit order: with no listener, onItemClick is never called; with one, false
            // still navigates and true stops the navigation.
            if (onItemClickListener == null||!onItemClickListener.onItemClick()) {
                Bundle bundle = new Bundle();
                bundle.putInt("live_id", moreLive.getLive_id());
                bundle.putInt("roomer_uid", roomer_id);
                context.jumpContainerActivity(AudioRecordPlayFragment.class, bundle);
            }
        });
    }

    public class MoreLiveViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_cover;
        public TextView tv_live_name;
        public TextView tv_name_title;
        public TextView tv_time;

        public MoreLiveViewHolder(View itemView) {
            super(itemView);
            iv_cover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tv_live_name = (TextView) itemView.findViewById(R.id.tv_live_name);
            tv_name_title = (TextView) itemView.findViewById(R.id.tv_name_title);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            // The row was inflated with a null root, so it has no RecyclerView layout params;
            // setting them here makes it fill the list width and wrap its height.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        }

    }

    /**
     * Return true when the tap has been handled and the default navigation must be skipped.
     */
    public interface OnItemClickListener{
        public boolean onItemClick();
    }
}

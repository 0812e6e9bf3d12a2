/*
 * Shows Speeches items as rows with a title, the speaker name and optional title, a
 * private-conference badge, a bottom status line and an image, and opens AudioRecordPlayFragment
 * for the tapped speech. An optional ContentProvider, given at construction, decides the bottom
 * text and whether the play-time icon shows. Without one, the speech's own status string is used
 * and the icon always shows. A nonzero audio type, set only by the int constructor, adds a
 * jump-origin flag to the navigation arguments.
 */
package com.prirovio.android.expert.module.speech.adapter;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.module.speech.model.bean.Speeches;
import com.prirovio.android.expert.module.speech.view.AudioRecordPlayFragment;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.imageloader.CPVImageLoader;

import java.util.List;

public class SpeechListAdapter extends BaseHeaderAdapter<SpeechListAdapter.CDViewHold> {

    /**
     * Null unless the provider constructor is used; binding checks for null to choose the default
     * text and icon.
     */
    private ContentProvider contentProvider;
    /**
     * 0 unless the int constructor sets it; any nonzero value adds arg_jump_from=1 on tap.
     */
    private int audioType;

    public SpeechListAdapter(Context context, List<Speeches> speeches) {
        super(context, speeches);
    }

    public SpeechListAdapter(Context context, List<Speeches> speeches, ContentProvider contentProvider) {
        super(context, speeches);
        this.contentProvider = contentProvider;
    }

    public SpeechListAdapter(Context context, List<Speeches> speeches, int type) {
        super(context, speeches);
        this.audioType = type;
    }

    @Override
    public CDViewHold onCreateDataViewHolder(ViewGroup parent, int viewType) {
        // Null root here as well; the holder sets its own layout params to span the list width.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_speech_recommend, null);
        return new CDViewHold(itemView);
    }

    @Override
    public void onBindDataViewHolder(CDViewHold holder, int position) {
        final Speeches speeches = (Speeches) getDataList().get(position);
        String bottomText;
        if (contentProvider == null) {
            bottomText = speeches.getStatus_str();
        } else {
            // A provider replaces the status text entirely; the base ContentProvider returns "",
            // so the bottom line is blank unless a subclass overrides it.
            bottomText = contentProvider.provideBottomText(speeches);
        }
        if (contentProvider != null) {
            holder.iv_speech_play_time.setVisibility(contentProvider.shouldShowTimeIcon() ? View.VISIBLE : View.GONE);
        } else {
            holder.iv_speech_play_time.setVisibility(View.VISIBLE);
        }
        holder.tv_title.setText(speeches.getLive_name());
        holder.tv_name.setText(speeches.getRoomer_name());
        // The rank carries its own leading full-width comma, so a title "CEO" shows as "，CEO"
        // after the name, while an empty or null title leaves the view blank with no stray comma.
        if (TextUtils.isEmpty(speeches.getRoomer_title())){
            holder.tv_rank.setText("");
        }else {
            holder.tv_rank.setText("，"+speeches.getRoomer_title());
        }
        // Both branches set visibility because a recycled holder keeps the previous row's badge
        // state.
        if (speeches.getLive_type()==Speeches.LIVE_TYPE_PRIVATE){
            holder.iv_inner_conference.setVisibility(View.VISIBLE);
        }else {
            holder.iv_inner_conference.setVisibility(View.GONE);
        }
        holder.tv_time.setText(bottomText);
        // Only a null square material falls back to the roomer avatar; an empty string is still
        // handed to the loader.
        CPVImageLoader.getInstance().load(context,
                speeches.getSquare_material() == null ? speeches.getRoomer_avatar() : speeches.getSquare_material())
                .into(holder.iv_avatar);
        holder.itemView.setOnClickListener((View v) -> {
            Bundle bundle = new Bundle();
            bundle.putInt("live_id", speeches.getLive_id());
            // Unlike LiveAdapter, the roomer id is read from each speech rather than from the
            // adapter.
            bundle.putInt("roomer_uid", speeches.getRoomer_uid());
            if (audioType != 0) {
                bundle.putInt("arg_jump_from", 1);
            }
            context.jumpContainerActivity(AudioRecordPlayFragment.class, bundle);
        });

    }

    public class CDViewHold extends RecyclerView.ViewHolder {

        private ImageView iv_avatar;
        private TextView tv_title;
        private TextView tv_name;
        private TextView tv_rank;
        private TextView tv_time;
        private ImageView iv_inner_conference;
        private ImageView iv_speech_play_time;

        public CDViewHold(View itemView) {
            super(itemView);
            iv_avatar = (ImageView) itemView.findViewById(R.id.iv_speech_recommend_avatar);
            tv_title = (TextView) itemView.findViewById(R.id.tv_speech_recommend_title);
            tv_name = (TextView) itemView.findViewById(R.id.tv_speech_recommend_name);
            tv_rank = (TextView) itemView.findViewById(R.id.tv_speech_recommend_rank);
            tv_time = (TextView) itemView.findViewById(R.id.tv_speech_recommend_time);
            iv_inner_conference = (ImageView) itemView.findViewById(R.id.iv_innerConference);
            iv_speech_play_time = (ImageView) itemView.findViewById(R.id.iv_speech_play_time);
            // Without these params the null-root row has no RecyclerView layout params; they make
            // it fill the width and wrap its height.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Default hooks give a blank bottom text and a visible time icon; a subclass overrides either
     * one to change the rows.
     */
    public static class ContentProvider {
        public String provideBottomText(Speeches speech) {
            return "";
        }

        public boolean shouldShowTimeIcon() {
            return true;
        }
    }
}

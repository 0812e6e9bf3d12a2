/*
 * Binds each Expert of the data list to a card and builds one coloured, tappable label view per
 * label at bind time. Card and label taps go to two listener fields that are read only when a tap
 * happens. The holder finds the card's views once, and each bind rebuilds the label views from
 * scratch.
 */
package com.prirovio.android.expert.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.module.expert.model.bean.Expert;
import com.prirovio.android.expert.util.ResourceUtil;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.imageloader.CPVImageLoader;

import org.apmem.tools.layouts.FlowLayout;

import java.util.List;

/**
 * 专家列表: one card an expert with avatar, name, function, location, profile and labels. A tap on the
 * card reports the expert, a tap on a label reports the label.
 */
public class ExpertInfoAdapter extends BaseHeaderAdapter<ExpertInfoAdapter.ExpertHolder> {

    /**
     * Read when a tap happens, not at bind time, so a listener set after binding still applies;
     * while it is null, taps do nothing.
     */
    private OnItemClickListener onItemClickListener;
    private OnItemTagClickListener onItemTagClickListener;

    public ExpertInfoAdapter(Context context, List<Expert> experts) {
        super(context, experts);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemTagClickListener(OnItemTagClickListener onItemTagClickListener) {
        this.onItemTagClickListener = onItemTagClickListener;
    }

    @Override
    public ExpertHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only so the card gets layout params; the card is not attached,
        // because RecyclerView attaches it itself.
        return new ExpertHolder(LayoutInflater.from(context).inflate(R.layout.item_expert_info, parent, false));
    }

    @Override
    public void onBindDataViewHolder(ExpertHolder holder, int position) {
        // The cast holds only if the list given to the constructor contains Experts.
        Expert expert = (Expert) getDataList().get(position);
        holder.tv_name.setText(expert.getConsultant_name());
        holder.tv_function.setText(expert.getFunction());
        holder.tv_location.setText(expert.getLocation());
        holder.tv_profile.setText(expert.getProfile());
        // The default avatar is the placeholder while the expert's image loads.
        CPVImageLoader.getInstance().load(context, expert.getImage_url())
                .setPlaceHolder(R.drawable.icon_avatar_default)
                .into(holder.iv_avatar);
        // a recycled card still holds the labels of the expert it showed before
        holder.fl_labels.removeAllViews();
        // 5 dp in pixels sets the horizontal padding and the top margin; the vertical padding is
        // half of it and the right margin is double. At density 2 that gives padding 10 and 5 px,
        // a top margin of 10 px and a right margin of 20 px.
        int margin = DeviceUtil.getPixelFromDip(context, 5);
        List<String> labels = expert.getLabel();
        // The null check in the loop condition lets an expert without a label list skip the loop,
        // which leaves the flow layout empty.
        for (int i = 0; labels != null && i < labels.size(); i++) {
            String label = labels.get(i);
            TextView tv_label = new TextView(context);
            tv_label.setText(label);
            tv_label.setTextColor(Color.WHITE);
            tv_label.setTextSize(12);
            // The background is chosen by the label's position, so the first label on every card
            // gets the same background.
            tv_label.setBackgroundResource(ResourceUtil.getTagBackground(i));
            tv_label.setPadding(margin, margin / 2, margin, margin / 2);
            FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, margin, margin * 2, 0);
            tv_label.setLayoutParams(params);
            // Each lambda captures its own label text, so a tap reports the label that was tapped.
            tv_label.setOnClickListener(v -> {
                if (onItemTagClickListener != null) {
                    onItemTagClickListener.onItemTagClick(label);
                }
            });
            holder.fl_labels.addView(tv_label);
        }
        // GONE also removes the space an empty flow layout would take up.
        holder.fl_labels.setVisibility(holder.fl_labels.getChildCount() == 0 ? View.GONE : View.VISIBLE);
        // A new listener is set on every bind and replaces the one for the expert that this
        // recycled card showed before.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(expert);
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(Expert expert);
    }

    public interface OnItemTagClickListener {
        void onItemTagClick(String label);
    }

    /**
     * Looks up the card's views once per holder, so binding does no lookups.
     */
    public class ExpertHolder extends RecyclerView.ViewHolder {
        ImageView iv_avatar;
        TextView tv_name;
        TextView tv_function;
        TextView tv_location;
        TextView tv_profile;
        FlowLayout fl_labels;

        public ExpertHolder(View itemView) {
            super(itemView);
            iv_avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_function = (TextView) itemView.findViewById(R.id.tv_function);
            tv_location = (TextView) itemView.findViewById(R.id.tv_location);
            tv_profile = (TextView) itemView.findViewById(R.id.tv_profile);
            fl_labels = (FlowLayout) itemView.findViewById(R.id.fl_labels);
        }
    }
}

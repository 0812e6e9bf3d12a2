/*
 * Renders AudioContentParagraph items as text rows through BaseHeaderAdapter's create and bind
 * hooks, one row per paragraph. Each row shows the paragraph text with its time label, and the
 * label collapses when the paragraph has none.
 */
package com.prirovio.android.expert.module.speech.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.module.speech.model.bean.AudioContentParagraph;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;

import java.util.List;

public class AudioContentAdapter extends BaseHeaderAdapter<AudioContentAdapter.VH> {

    public AudioContentAdapter(Context context, List dataList) {
        super(context, dataList);
    }

    @Override
    public VH onCreateDataViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the list with attachToRoot false keeps the layout's own parameters and
        // leaves attaching the row to RecyclerView.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_audio_abstact_paragraph,kshRecyclerView,false));
    }

    @Override
    public void onBindDataViewHolder(VH holder, int position) {
        // The cast assumes every data item is an AudioContentParagraph; any other type throws
        // ClassCastException.
        AudioContentParagraph paragraph = (AudioContentParagraph) getDataList().get(position);

        holder.tv_time_interval.setText(paragraph.getTime_interval());
        holder.tv_paragraph.setText(paragraph.getContent());
        // TextUtils.isEmpty treats both null and "" as empty, so either one sets the label to GONE
        // and the paragraph text moves up into its space.
        holder.tv_time_interval.setVisibility(TextUtils.isEmpty(paragraph.getTime_interval())?View.GONE:View.VISIBLE);
        // The image strip in the shared layout is always hidden for these rows.
        holder.ll_images.setVisibility(View.GONE);
    }


    class VH extends RecyclerView.ViewHolder {
        public TextView tv_time_interval;
        public TextView tv_paragraph;
        private LinearLayout ll_images;

        public VH(View itemView) {
            super(itemView);
            tv_time_interval = (TextView) itemView.findViewById(R.id.tv_speech_paragraph_time);
            tv_paragraph = (TextView) itemView.findViewById(R.id.tv_speech_paragraph);
            ll_images=(LinearLayout)itemView.findViewById(R.id.ll_images);
        }

    }
}

/*
 * Shows one page of emoji as a 7-column grid with a delete key in the last cell, reading the
 * page's code points, page index and page size from its arguments. Taps become an index into the
 * full emoji list, or -1 for delete, and go to the EmojiInputListener set by the owning view.
 * Without a listener, taps do nothing.
 */
package com.prirovio.android.expert.widget.emoji;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirovio.android.expert.R;

/**
 * 表情内容单页
 */

public class EmojiPageFragment extends Fragment{

    public static final String ARG_PAGE_SIZE="pageSize";

    private int[] emojiArray;

    private RecyclerView recyclerView;
    private int page;
    private int pageSize;
    private KSEmojiView.EmojiInputListener emojiInputListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView= inflater.inflate(R.layout.fragment_emoji_page, container, false);
        Bundle arg = getArguments();
        // Falls back to 100 if the position argument is missing, and pageSize reads 0 when absent.
        page=arg.getInt("position",100);
        emojiArray=arg.getIntArray("emoji");
        pageSize=arg.getInt(ARG_PAGE_SIZE);
        recyclerView=rootView.findViewById(R.id.recyclerview);
        GridLayoutManager layoutManager=new GridLayoutManager(getContext(),7);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new EmojiGridAdapter());
        return rootView;
    }

    public KSEmojiView.EmojiInputListener getEmojiInputListener() {
        return emojiInputListener;
    }

    public void setEmojiInputListener(KSEmojiView.EmojiInputListener emojiInputListener) {
        this.emojiInputListener = emojiInputListener;
    }

    /**
     * 表情项适配器
     */
    private class EmojiGridAdapter extends RecyclerView.Adapter<EmojiGridAdapter.EmojiViewHolder>{

        @Override
        public EmojiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            if (viewType==0)
                view=new TextView(getContext());
            else {
                view=new ImageView(getContext());
            }
            return new EmojiViewHolder(view);
        }

        @Override
        public int getItemViewType(int position) {
            // The extra last position added by getItemCount is type 1 and becomes the ImageView
            // delete key; every other position is a TextView emoji.
            if (getItemCount()-1==position)
                return 1;
            else
                return 0;
        }

        @Override
        public void onBindViewHolder(EmojiViewHolder holder, int position) {
            // Maps the local position to a global index: on page 1 with pageSize 34, position 5
            // reports 39, which KSEmojiView looks up in its full array.
            View.OnClickListener onClickListener=view -> {
                if (emojiInputListener!=null){
                    if (position>=emojiArray.length){
                        emojiInputListener.onEmojiInput(-1);
                    }else
                        emojiInputListener.onEmojiInput(position+page*pageSize);
                }
            };
            // Only the last position reaches this branch, since getItemCount adds exactly one cell
            // beyond emojiArray.
            if (position>=emojiArray.length){
                   holder.imageView.setImageResource(R.drawable.icon_emoji_delete);
                   holder.imageView.setOnClickListener(onClickListener);
            }else {
                // Each array entry is a Unicode code point, converted to a one- or two-char
                // String.
                holder.textView.setText(new String(Character.toChars(emojiArray[position])));
                holder.textView.setOnClickListener(onClickListener);
            }
        }

        @Override
        public int getItemCount() {
            // A missing arguments array means an empty grid, without even the delete key.
            return emojiArray==null?0:emojiArray.length+1;
        }

        class EmojiViewHolder extends RecyclerView.ViewHolder{
            public TextView textView;
            public ImageView imageView;
            public EmojiViewHolder(View itemView) {
                super(itemView);
                // The view type chosen in onCreateViewHolder decides which of the two fields is
                // set, and the other stays null.
                if (itemView instanceof TextView){
                    textView=(TextView)itemView;
                    // 居中
                    textView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
                    // 留白
                    textView.setPadding(15, 15, 15, 15);

                    // The padding above is in pixels, while setTextSize uses sp.
                    textView.setTextSize(18);
                    textView.setTextColor(Color.parseColor("#000000"));
                }else{
                    imageView=(ImageView)itemView;
                    imageView.setScaleType(ImageView.ScaleType.CENTER);
                }
            }
        }
    }
}

/*
 * A RelativeLayout that, in its constructor, creates a RecyclerView with a vertical
 * LinearLayoutManager and an adapter and adds it as a child. Items given to addItem go into
 * blankItems, which the adapter reads for its item count and view types, and each addition is
 * announced with notifyItemInserted. Every view holder inflates the same text-add layout whatever
 * its view type.
 */
package com.prirovio.android.expert.widget.kshblankview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirovio.android.expert.R;

import java.util.ArrayList;
import java.util.List;

public class KSHBlankView extends RelativeLayout
{
    private RecyclerView recyclerView;
    private List<BlankItem> blankItems = new ArrayList<>();
    private List<List<BlankItem>> topLevelItems = new ArrayList<>();
    private BlankAdapter adapter;


    /**
     * Entry whose type, one of the six constants, is returned directly as the adapter's view type.
     */
    public static class BlankItem
    {
        public static final int TYPE_EDITTEXT_ADD = 0;
        public static final int TYPE_EDITTEXT_DELETE = 1;
        public static final int TYPE_EDITTEXT = 2;
        public static final int TYPE_TEXTVIEW_ADD = 3;
        public static final int TYPE_TEXTVIEW_DELETE = 4;
        public static final int TYPE_TEXTVIEW = 5;

        private String title;
        private String value;
        private int type;
        private String hint;
        private String alias;
        private int offset;
        private int maxChildCount;
        private boolean clickable;
    }


    private class BlankAdapter extends RecyclerView.Adapter<BlankAdapter.BlankViewHolder>
    {
        @Override
        public BlankViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            // Inflated without a parent, so the layout root's layout_ attributes are ignored and
            // the RecyclerView assigns the layout manager's default params.
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_blank_textview_add, null);
            return new BlankViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(BlankViewHolder holder, int position)
        {

        }

        @Override
        public int getItemViewType(int position)
        {
            // Distinct types only split RecyclerView's recycling pools, since onCreateViewHolder
            // ignores viewType.
            return blankItems.get(position).type;
        }

        @Override
        public int getItemCount()
        {
            return blankItems.size();
        }

        public class BlankViewHolder extends RecyclerView.ViewHolder
        {

            public BlankViewHolder(View itemView)
            {
                super(itemView);
            }
        }
    }

    public KSHBlankView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        recyclerView = new RecyclerView(context);
        // LinearLayoutManager lays items out vertically by default.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BlankAdapter();
        recyclerView.setAdapter(adapter);
        addView(recyclerView);
    }

    /**
     * Null items are dropped; the adapter is notified of each item that is added.
     */
    public void addItem(BlankItem blankItem)
    {
        if (blankItem != null)
        {
            blankItems.add(blankItem);
            adapter.notifyItemInserted(blankItems.size() - 1);
        }
    }

}

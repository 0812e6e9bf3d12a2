/*
 * Adapts a RecyclerView to Pullable: the edge checks call canScrollVertically with -1 for the top
 * and 1 for the bottom, and each onScrolled callback goes to the stored listener.
 */
package com.prirovio.android.expert.widget.pullablelayout.pullable;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewPullable extends BasePullable {

    private RecyclerView recyclerView;

    public RecyclerViewPullable(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // This setter holds a single listener and replaces any listener set through it earlier.
        recyclerView.setOnScrollListener(onScrollListener);
    }

    @Override
    public boolean canPullDown() {
        return isScrollTop();
    }

    @Override
    public boolean canPullUp() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // With no layout manager or no attached children, pulling up is refused, so an empty list
        // never allows it; canPullDown can still be true.
        if(layoutManager==null) return false;
        if(layoutManager.getChildCount()==0) return false;
        if(isScollBottom()){
            return true;
        }
        return false;
    }

    private boolean isCanScollVertically(RecyclerView recyclerView){
        return ViewCompat.canScrollVertically(recyclerView,1);
    }


    private boolean isScollBottom(){
        return !isCanScollVertically(recyclerView);
    }

    private boolean isScrollTop() {
        return  !ViewCompat.canScrollVertically(recyclerView,-1);
    }


    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (lintener != null) {
                // Fires on every scroll step, whatever the direction or distance.
                lintener.onScolling();
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    };

}

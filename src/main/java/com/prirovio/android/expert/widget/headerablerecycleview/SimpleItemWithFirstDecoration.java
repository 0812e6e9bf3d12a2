package com.prirovio.android.expert.widget.headerablerecycleview;

/**
 * Space above every item, the first one included.
 */
public class SimpleItemWithFirstDecoration extends SimpleItemDecoration {
    public SimpleItemWithFirstDecoration(int space) {
        // isShowTop true makes excludeNum 0, so this behaves as SimpleItemDecoration(space).
        super(space, true);
    }
}

// Stand-in replacement of the CarouselLayoutManager library for this app: only the members the app calls.
package com.azoft.carousellayoutmanager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * When a scroll of a carousel stops, scrolls on until the nearest item sits in the middle.
 */
public class CenterScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager instanceof CarouselLayoutManager) {
            int dy = ((CarouselLayoutManager) layoutManager).getOffsetToCenter();
            if (dy != 0) {
                recyclerView.smoothScrollBy(0, dy);
            }
        }
    }
}

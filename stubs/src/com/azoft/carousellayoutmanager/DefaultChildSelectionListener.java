// Stand-in replacement of the CarouselLayoutManager library for this app: only the members the app calls.
package com.azoft.carousellayoutmanager;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item clicks of a carousel: a click on the centre item goes to the listener, a click on another
 * item scrolls that item to the middle.
 */
public class DefaultChildSelectionListener {

    public interface OnCenterItemClickListener {
        void onCenterItemClicked(@NonNull RecyclerView recyclerView, @NonNull CarouselLayoutManager carouselLayoutManager, @NonNull View v);
    }

    /**
     * Sets a click listener on every item view of recyclerView while it is shown.
     */
    public static void initCenterItemListener(final OnCenterItemClickListener listener,
                                              final RecyclerView recyclerView,
                                              final CarouselLayoutManager layoutManager) {
        final View.OnClickListener onClick = v -> {
            int position = recyclerView.getChildLayoutPosition(v);
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            if (position == layoutManager.getCenterItemPosition()) {
                listener.onCenterItemClicked(recyclerView, layoutManager, v);
            } else {
                recyclerView.smoothScrollToPosition(position);
            }
        };
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                view.setOnClickListener(onClick);
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                view.setOnClickListener(null);
            }
        });
    }
}

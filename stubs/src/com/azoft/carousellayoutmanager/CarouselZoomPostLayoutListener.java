// Stand-in replacement of the CarouselLayoutManager library for this app: only the members the app calls.
package com.azoft.carousellayoutmanager;

import android.view.View;

/**
 * Shrinks items by their distance from the middle (a fifth per item, down to 0.4) and draws them
 * closer to the middle to close the gaps the shrinking leaves.
 */
public class CarouselZoomPostLayoutListener implements CarouselLayoutManager.PostLayoutListener {

    @Override
    public void transformChild(View child, float itemPositionToCenterDiff) {
        float distance = Math.min(Math.abs(itemPositionToCenterDiff), 3f);
        float scale = 1 - 0.2f * distance;
        child.setScaleX(scale);
        child.setScaleY(scale);
        // The space taken by items of scale 1 - 0.2x from the middle out to this one.
        float shift = 0.1f * distance * distance * child.getHeight();
        child.setTranslationY(itemPositionToCenterDiff < 0 ? shift : -shift);
    }
}

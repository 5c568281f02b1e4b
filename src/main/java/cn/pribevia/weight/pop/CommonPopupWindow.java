/*
 * Collects the content view, the size and the outside-touch flag in a Builder, and create applies
 * them all to a new window; the private constructor leaves create as the only way to make one.
 * Width and height default to WRAP_CONTENT, and outside touch to off.
 */
package cn.pribevia.weight.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow made through its Builder: the content view, its size and whether a touch outside
 * closes it.
 */
public class CommonPopupWindow extends PopupWindow {

    private CommonPopupWindow(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private View view;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean outsideTouchable;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        /**
         * Sizes in px or ViewGroup.LayoutParams.MATCH_PARENT / WRAP_CONTENT.
         */
        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public CommonPopupWindow create() {
            // Each call makes a new window with the Builder's current settings.
            CommonPopupWindow popupWindow = new CommonPopupWindow(context);
            popupWindow.setContentView(view);
            popupWindow.setWidth(width);
            popupWindow.setHeight(height);
            // A background is needed for an outside touch to close the window.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(outsideTouchable);
            // Focus follows the outside-touch flag: a focusable window takes key events, so Back
            // can also dismiss it; with the flag off, the window neither takes focus nor closes on
            // an outside touch.
            popupWindow.setFocusable(outsideTouchable);
            return popupWindow;
        }
    }
}

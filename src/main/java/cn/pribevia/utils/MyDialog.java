/*
 * Both entry points build the dialog the same way and differ only in the gravity passed to show,
 * which sets the placement and, for BOTTOM, the width.
 */
package cn.pribevia.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 以自定义布局弹出的对话框，返回时已显示
 */
public class MyDialog {

    //居中显示
    public static Dialog myCenterDialog(Context context, View view) {
        return show(context, view, Gravity.CENTER);
    }

    //底部弹出，宽度铺满
    public static Dialog myBottomDialog(Context context, View view) {
        return show(context, view, Gravity.BOTTOM);
    }

    private static Dialog show(Context context, View view, int gravity) {
        Dialog dialog = new Dialog(context);
        // Must come before setContentView, since requesting a window feature after content is set
        // throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // A transparent window background, so only the given view's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(gravity);
        if (gravity == Gravity.BOTTOM) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
        return dialog;
    }
}

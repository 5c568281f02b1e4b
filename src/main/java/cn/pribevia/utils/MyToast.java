/*
 * Shows short toasts centred on screen through one shared static Toast. Each call cancels the
 * previous toast before creating and showing its own, so rapid calls replace each other rather
 * than queue. isShow is never changed here, so every call shows a toast.
 */
package cn.pribevia.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class MyToast {
    private static boolean isShow = true;

    private static Toast mToast;

    private MyToast() {
        throw new UnsupportedOperationException("不能被实例化");
    }

    public static void showCenterShort(Context context, CharSequence message) {
        if (isShow) {
            try {
                if (null != mToast) {
                    mToast.cancel();
                }
                mToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
                mToast.setGravity(Gravity.CENTER, 0, 0);
                mToast.show();
            } catch (Exception e) {
                if (null != mToast) {
                    mToast.cancel();
                }
                mToast = Toast.makeText(context, message, Toast
                        .LENGTH_SHORT);
                mToast.setGravity(Gravity.CENTER, 0, 0);
                mToast.show();
            }
        }
    }
}

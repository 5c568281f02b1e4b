/*
 * Builds a ProgressDialog with an empty message by default; closeDialog skips dialogs that are
 * null or not showing.
 */
package cn.pribevia.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 请求时的加载框（创建后由调用方 show）
 */
public class LoadingDialog {

    public static Dialog createLoadingDialog(Context context) {
        return createLoadingDialog(context, "");
    }

    public static Dialog createLoadingDialog(Context context, String msg) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        // Back cancels it, but a touch outside does not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static void closeDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

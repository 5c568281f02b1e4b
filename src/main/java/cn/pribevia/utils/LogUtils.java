/*
 * Writes error messages to the Android log under the fixed tag "LogUtils", but only once a caller
 * sets the public isDebug flag, which starts false.
 */
package cn.pribevia.utils;

import android.util.Log;

public class LogUtils {

    private static final String APP_TAG = "LogUtils";

    public static boolean isDebug;

    public static void e(String msg) {
        if (isDebug) {
            Log.e(APP_TAG, msg);
        }
    }

}

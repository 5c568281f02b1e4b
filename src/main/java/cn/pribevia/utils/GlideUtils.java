/*
 * Loads an image from a URL into an ImageView with Glide, with one pair of overloads for each host
 * type (Context, Activity, Fragment): one without an error drawable and one with it. Each overload
 * first checks that its host is usable; if it is not, it only logs through LogUtils.e. It then
 * reads the "wifi_loading" boolean from DBSharedPreferences, which defaults to false. The request
 * is skipped only when that setting is on, the caller passed wifiOnly true, and wifiConnected
 * reports no Wi-Fi. In every other case the request is built and sent into the view, and the
 * five-argument overloads also attach the error image.
 */
package cn.pribevia.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * 图片加载统一操作
 *
 */
public class GlideUtils {

    //加载图片

    /**
     * Context context：上下文
     * String url：加载的url
     * ImageView imageView：显示加载图片的控件
     * boolean wifiOnly：开启"仅WiFi加载"设置时，是否只在WiFi下加载
     */
    public static void glideLoad(Context context, String url, ImageView imageView, boolean wifiOnly) {

        // A null context leads to no Glide call at all, so the ImageView keeps whatever it already
        // shows and only a debug log is written.
        if (context != null) {
            // The "only load on Wi-Fi" setting defaults to off. While it is off, every call loads,
            // whatever wifiOnly says.
            if (DBSharedPreferences.getPreferences().getResultBoolean("wifi_loading", false)) {
                // When wifiOnly is false, this call ignores the Wi-Fi-only setting and
                // always loads.
                if (wifiOnly) {
                    // Off Wi-Fi this branch does nothing: no load, no error image and no log, so
                    // the view keeps its previous image.
                    if (wifiConnected(context)) {
                        // The three Glide calls in this method are identical; they differ only in
                        // which preference and Wi-Fi conditions lead to them.
                        Glide.with(context)
                                .load(url)
                                .into(imageView);
                    }
                } else {
                    Glide.with(context)
                            .load(url)
                            .into(imageView);
                }
            } else {
                Glide.with(context)
                        .load(url)
                        .into(imageView);
            }
        } else {
            LogUtils.e("Picture loading failed,context is null");
        }
    }

    /**
     * Context context：上下文
     * String url：加载的url
     * ImageView imageView：显示加载图片的控件
     * int errorImg：加载失败时显示的默认图
     * boolean wifiOnly：开启"仅WiFi加载"设置时，是否只在WiFi下加载
     */
    public static void glideLoad(Context context, String url, ImageView imageView, int errorImg, boolean wifiOnly) {

        // Follows the same decision tree as the four-argument Context overload. The only
        // difference is .error(errorImg), which Glide shows when a started load fails. When the
        // Wi-Fi check blocks the load, the error image is not shown either.
        if (context != null) {
            if (DBSharedPreferences.getPreferences().getResultBoolean("wifi_loading", false)) {
                if (wifiOnly) {
                    if (wifiConnected(context)) {
                        Glide.with(context)
                                .load(url)
                                .error(errorImg)    //加载失败时显示的默认图
                                .into(imageView);
                    }
                } else {
                    Glide.with(context)
                            .load(url)
                            .error(errorImg)    //加载失败时显示的默认图
                            .into(imageView);
                }
            } else {
                Glide.with(context)
                        .load(url)
                        .error(errorImg)    //加载失败时显示的默认图
                        .into(imageView);
            }
        } else {
            LogUtils.e("Picture loading failed,context is null");
        }
    }


    /**
     * Activity activity：活动
     * String url：加载的url
     * ImageView imageView：显示加载图片的控件
     * boolean wifiOnly：开启"仅WiFi加载"设置时，是否只在WiFi下加载
     */
    public static void glideLoad(Activity activity, String url, ImageView imageView, boolean wifiOnly) {

        // The activity is not checked for null here, so a null activity throws
        // NullPointerException at isDestroyed(). A destroyed activity is logged and never handed
        // to Glide.
        if (!activity.isDestroyed()) {
            if (DBSharedPreferences.getPreferences().getResultBoolean("wifi_loading", false)) {
                if (wifiOnly) {
                    // The activity also serves as the Context for the connectivity lookup.
                    if (wifiConnected(activity)) {
                        Glide.with(activity)
                                .load(url)
                                .into(imageView);
                    }
                } else {
                    Glide.with(activity)
                            .load(url)
                            .into(imageView);
                }
            } else {
                Glide.with(activity)
                        .load(url)
                        .into(imageView);
            }
        } else {
            LogUtils.e("Picture loading failed,activity is Destroyed");
        }
    }

    /**
     * Activity activity：活动
     * String url：加载的url
     * ImageView imageView：显示加载图片的控件
     * int errorImg：加载失败时显示的默认图
     * boolean wifiOnly：开启"仅WiFi加载"设置时，是否只在WiFi下加载
     */
    public static void glideLoad(Activity activity, String url, ImageView imageView, int errorImg, boolean wifiOnly) {

        // Same checks as the four-argument Activity overload, with errorImg attached to each
        // request it sends.
        if (!activity.isDestroyed()) {
            if (DBSharedPreferences.getPreferences().getResultBoolean("wifi_loading", false)) {
                if (wifiOnly) {
                    if (wifiConnected(activity)) {
                        Glide.with(activity)
                                .load(url)
                                .error(errorImg)
                                .into(imageView);
                    }
                } else {
                    Glide.with(activity)
                            .load(url)
                            .error(errorImg)
                            .into(imageView);
                }
            } else {
                Glide.with(activity)
                        .load(url)
                        .error(errorImg)
                        .into(imageView);
            }
        } else {
            LogUtils.e("Picture loading failed,activity is Destroyed");
        }
    }

    /**
     * Fragment fragment：片段
     * String url：加载的url
     * ImageView imageView：显示加载图片的控件
     * boolean wifiOnly：开启"仅WiFi加载"设置时，是否只在WiFi下加载
     */
    public static void glideLoad(Fragment fragment, String url, ImageView imageView, boolean wifiOnly) {

        // A fragment that is not attached has a null getActivity() and takes the same log branch,
        // even though the message mentions only a null fragment.
        if (fragment != null && fragment.getActivity() != null) {
            if (DBSharedPreferences.getPreferences().getResultBoolean("wifi_loading", false)) {
                if (wifiOnly) {
                    // The Wi-Fi lookup needs a Context, so it uses the host activity, while
                    // Glide.with(fragment) ties the request to the fragment itself.
                    if (wifiConnected(fragment.getActivity())) {
                        Glide.with(fragment)
                                .load(url)
                                .into(imageView);
                    }
                } else {
                    Glide.with(fragment)
                            .load(url)
                            .into(imageView);
                }
            } else {
                Glide.with(fragment)
                        .load(url)
                        .into(imageView);
            }
        } else {
            LogUtils.e("Picture loading failed,fragment is null");
        }
    }

    /**
     * Fragment fragment：片段
     * String url：加载的url
     * ImageView imageView：显示加载图片的控件
     * int errorImg：加载失败时显示的默认图
     * boolean wifiOnly：开启"仅WiFi加载"设置时，是否只在WiFi下加载
     */
    public static void glideLoad(Fragment fragment, String url, ImageView imageView, int errorImg, boolean wifiOnly) {

        // Same null and attachment checks as the overload above; every request sent here also
        // carries errorImg.
        if (fragment != null && fragment.getActivity() != null) {
            if (DBSharedPreferences.getPreferences().getResultBoolean("wifi_loading", false)) {
                if (wifiOnly) {
                    if (wifiConnected(fragment.getActivity())) {
                        Glide.with(fragment)
                                .load(url)
                                .error(errorImg)
                                .into(imageView);
                    }
                } else {
                    Glide.with(fragment)
                            .load(url)
                            .error(errorImg)
                            .into(imageView);
                }
            } else {
                Glide.with(fragment)
                        .load(url)
                        .error(errorImg)
                        .into(imageView);
            }
        } else {
            LogUtils.e("Picture loading failed,fragment is null");
        }
    }

    /**
     * @return true wifi可用，不可用时返回false
     */
    public static boolean wifiConnected(Context context) {
        // Returns true only when the current default network has type TYPE_WIFI. No active network
        // gives false, and so does an active mobile or other non-Wi-Fi network.
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when no default network is active, for example with no
        // connection at all, and that case falls through to false.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null) {
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            }
        }
        return false;
    }

}

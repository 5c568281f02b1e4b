// Stand-in of the Umeng share SDK for this app (no share service is rebuilt): only the members the app calls.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * One share: hands the link (after its title) as plain text to the chosen platform's app with an
 * ACTION_SEND intent. Reports onStart, then onResult once the app is opened, or onError when the
 * app is not installed.
 */
public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        if (callback != null) {
            callback.onStart(platform);
        }
        String appPackage = platform.getAppPackage();
        try {
            activity.getPackageManager().getPackageInfo(appPackage, 0);
        } catch (PackageManager.NameNotFoundException e) {
            if (callback != null) {
                callback.onError(platform, new Throwable(appPackage + " is not installed"));
            }
            return;
        }
        String text = web.toUrl();
        if (!TextUtils.isEmpty(web.getTitle())) {
            text = web.getTitle() + "\n" + text;
        }
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .setPackage(appPackage)
                .putExtra(Intent.EXTRA_TEXT, text);
        if (!TextUtils.isEmpty(web.getTitle())) {
            intent.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (callback != null) {
                callback.onError(platform, e);
            }
            return;
        }
        if (callback != null) {
            callback.onResult(platform);
        }
    }
}

// Stand-in of the Umeng share SDK for this app (no share service is rebuilt): only the members the app calls.
package com.umeng.socialize.media;

import android.content.Context;

/**
 * A share thumbnail: a drawable resource or an image URL. The stand-in share sends the link as
 * text only, so the image is not used.
 */
public class UMImage {

    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, String url) {
    }
}

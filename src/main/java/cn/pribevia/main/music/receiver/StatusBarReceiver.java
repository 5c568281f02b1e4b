/*
 * Handles the notification buttons' broadcasts by reading the EXTRA string and calling the
 * matching player. Unsuffixed values control MusicPlayer, and values ending in "1" control
 * RadioPlayer.
 */
package cn.pribevia.main.music.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.pribevia.main.music.service.MusicPlayer;
import cn.pribevia.main.music.service.RadioPlayer;
import cn.pribevia.utils.LogUtils;

public class StatusBarReceiver extends BroadcastReceiver {
    /**
     * The action both notifiers put on their button intents. Those intents also name this class
     * explicitly.
     */
    public static final String ACTION_STATUS_BAR = "cn.pribevia.notify";
    public static final String EXTRA = "extra";
    public static final String EXTRA_PLAY_PAUSE = "play_pause";
    public static final String EXTRA_NEXT = "next";
    public static final String EXTRA_LAST = "last";
    /**
     * The radio variants, set by NotifierRadio's buttons.
     */
    public static final String EXTRA_PLAY_PAUSE1 = "play_pause1";
    public static final String EXTRA_NEXT1 = "next1";
    public static final String EXTRA_LAST1 = "last1";

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.e("StatusBarReceiver onReceive ");
        // Only checks that some action is present; its value is not compared with
        // ACTION_STATUS_BAR.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        // A missing or unknown extra matches no branch, so the broadcast has no effect.
        String extra = intent.getStringExtra(EXTRA);
        if (TextUtils.equals(extra, EXTRA_NEXT)) {
            MusicPlayer.get().next();
        } else if (TextUtils.equals(extra, EXTRA_LAST)) {
            MusicPlayer.get().last();
        } else if (TextUtils.equals(extra, EXTRA_PLAY_PAUSE)) {
            MusicPlayer.get().playPause();
        } else if (TextUtils.equals(extra, EXTRA_NEXT1)) {
            RadioPlayer.get().next();
        } else if (TextUtils.equals(extra, EXTRA_LAST1)) {
            RadioPlayer.get().last();
        } else if (TextUtils.equals(extra, EXTRA_PLAY_PAUSE1)) {
            RadioPlayer.get().playPause();
        }
    }
}

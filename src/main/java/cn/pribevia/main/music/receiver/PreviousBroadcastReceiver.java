/*
 * Receives a broadcast and only logs a fixed message through LogUtils.e, with no effect on
 * playback.
 */
package cn.pribevia.main.music.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.pribevia.utils.LogUtils;

public class PreviousBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.e("PreviousBroadcastReceiver  onReceive");
    }
}

/*
 * Hosts the playback singletons inside an Android service. onCreate initialises both players, the
 * media session and both notifiers. A start intent carrying the stop action halts both players and
 * clears their notifications, and binding returns a binder that exposes the service instance.
 */
package cn.pribevia.main.music.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import cn.pribevia.main.music.receiver.Notifier;
import cn.pribevia.main.music.receiver.NotifierRadio;
import cn.pribevia.utils.LogUtils;

/**
 * 播放服务
 */
public class PlayService extends Service {

    private static final String TAG = "Service";

    public PlayService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();

        LogUtils.e("onCreate: " + getClass().getSimpleName());
        MusicPlayer.get().init(this);
        RadioPlayer.get().init(this);

        // Set up here, before any track can play, because MusicPlayer's playback and state changes
        // call into this session.
        MediaSessionManager.get().init(this);
        Notifier.get().init(this);//歌曲通知栏控制
        NotifierRadio.get().init(this);//电台通知栏控制
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new PlayBinder();
    }

    public class PlayBinder extends Binder {
        public PlayService getService() {
            return PlayService.this;
        }
    }

    /**
     * Starts the service, or delivers an action to it if it is already running. onStartCommand
     * reacts only to the stop action.
     */
    public static void startCommand(Context context, String action) {
        Intent intent = new Intent(context, PlayService.class);
        intent.setAction(action);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getAction() != null) {
            switch (intent.getAction()) {
                // 停止播放并关闭通知栏
                case "me.wcy.music.ACTION_STOP":
                    stop();
                    break;
            }
        }
        // START_NOT_STICKY means that if the system kills the service, it is not recreated until
        // it is started again.
        return START_NOT_STICKY;
    }

    /**
     * 停止播放
     */
    private void stop() {
        MusicPlayer.get().stopPlayer();//歌曲
        RadioPlayer.get().stopPlayer();//电台
        Notifier.get().cancelAll();//歌曲通知栏控制
        NotifierRadio.get().cancelAll();//电台通知栏控制
    }
}

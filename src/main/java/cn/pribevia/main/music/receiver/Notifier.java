/*
 * Builds and posts one media notification for the music player, using a custom layout that shows
 * the cover, a "name - singer" label and previous, play/pause and next buttons. Each button sends
 * a broadcast to StatusBarReceiver. init must run with the PlayService before any other call,
 * because the show methods use that service and its NotificationManager. showPlay keeps the
 * service in the foreground, showPause leaves the foreground but updates the same notification,
 * and showMusic rebuilds it from the last stored song. Glide loads the cover art asynchronously
 * into the cover fields, and the callback reposts the notification when the current song's bitmap
 * arrives.
 */
package cn.pribevia.main.music.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import cn.pribevia.R;
import cn.pribevia.main.music.bean.MusicSingBean;
import cn.pribevia.main.music.player.MusicPlayerActivity;
import cn.pribevia.main.music.service.MusicPlayer;
import cn.pribevia.main.music.service.PlayService;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Notifier {
    /**
     * Every post uses this id, so each call replaces the one music notification. It differs from
     * NotifierRadio's id, so the two notifications can be shown at the same time.
     */
    private static final int NOTIFICATION_ID = 546;
    private PlayService playService;
    private NotificationManager notificationManager;
    /**
     * The last song passed to showPlay or showPause. showMusic and the cover callback read it.
     */
    private MusicSingBean musicInfo;
    /**
     * Overwritten on every build; it holds the views of the most recent notification only.
     */
    private RemoteViews remoteViews;

    /**
     * Holder idiom: the instance is created when get() first touches this class, and the JVM's
     * class initialisation makes that thread-safe.
     */
    private static class SingletonHolder {
        private static Notifier instance = new Notifier();
    }

    public static Notifier get() {
        return Notifier.SingletonHolder.instance;
    }

    private Notifier() {
    }

    /**
     * Must run before any show call with a non-null song and before cancelAll; otherwise
     * playService and notificationManager are still null and those calls throw
     * NullPointerException.
     */
    public void init(PlayService playService) {
        this.playService = playService;
        notificationManager = (NotificationManager) playService.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void showPlay(MusicSingBean musicInfo) {
        // Stored before the null check, so passing null clears the song and later showMusic calls
        // do nothing.
        this.musicInfo = musicInfo;
        if (musicInfo == null) {
            return;
        }
        playService.startForeground(NOTIFICATION_ID, buildNotification(playService, musicInfo, true));
    }

    public void showPause(MusicSingBean musicInfo) {
        this.musicInfo = musicInfo;
        if (musicInfo == null) {
            return;
        }
        // stopForeground(false) drops foreground status but keeps the notification on screen, so
        // the notify below replaces it in place with the resume icon.
        playService.stopForeground(false);
        notificationManager.notify(NOTIFICATION_ID, buildNotification(playService, musicInfo, false));
    }

    public void showMusic() {
        if (musicInfo == null) {
            return;
        }
        // The button icon follows the player's live state: true shows the pause icon and false
        // shows the resume icon.
        playService.startForeground(NOTIFICATION_ID, buildNotification(playService, musicInfo, MusicPlayer.get().isPlaying()));
    }

    public void cancelAll() {
        notificationManager.cancelAll();
    }

    private Notification buildNotification(Context context, MusicSingBean musicInfo, boolean play) {
        remoteViews = getRemoteViews(context, musicInfo, play);
        Intent contentIntent = new Intent(context, MusicPlayerActivity.class);
        contentIntent.putExtra("cn.pribevia.main.music.receiver", true);

        contentIntent.setAction("android.intent.action.VIEW");

        contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        contentIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        contentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The cast requires the list object returned by the player to be Serializable; otherwise
        // this line throws ClassCastException.
        contentIntent.putExtra("musics", (Serializable) MusicPlayer.get().getMusicLists());
        contentIntent.putExtra("index", MusicPlayer.get().getCurPos());


        // FLAG_UPDATE_CURRENT replaces the extras of any matching PendingIntent, so a tap always
        // carries the latest list and index.
        PendingIntent intent = PendingIntent.getActivity(context, 0, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setContentIntent(intent)
                .setSmallIcon(R.mipmap.ic_launcher)//设置状态栏内的小图标
                .setLargeIcon(largeIcon)
                .setCustomContentView(remoteViews);
        // Notification channels exist only from Android O. The channel id is the same one
        // NotifierRadio registers, and registering an existing id again on every build just reuses
        // that channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("gyh_music", "gyh_music_channel", NotificationManager.IMPORTANCE_MIN);
            notificationChannel.enableLights(false); //是否显示通知指示灯
            notificationChannel.setShowBadge(false); //是否显示角标
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            notificationManager.createNotificationChannel(notificationChannel);
            builder.setChannelId("gyh_music");
        }
        return builder.build();
    }

    /**
     * 获取定制的RemoteViews
     *
     * @return RemoteViews
     */
    private RemoteViews getRemoteViews(final Context context, MusicSingBean musicInfo, boolean play) {
        final RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification);
        // The cover loads asynchronously; the callback stores the bitmap and its source in the
        // cover fields, and reposts the notification when a new cover for the current song arrives.
        final Object source = musicInfo.getCover();
        // Every build starts a new load. The source captured above ties the delivered bitmap to
        // the song it was requested for.
        Glide.with(context).asBitmap().load(musicInfo.getCover()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // Reposting rebuilds the notification, which starts another load of the same
                // cover. That second callback finds newSource false and stops, so reposts do not
                // repeat endlessly.
                boolean newSource = !sameCover(source, coverSource);
                cover = resource;
                coverSource = source;
                MusicSingBean current = Notifier.this.musicInfo;
                // Not while idle: the stopped player's notification has been cancelled.
                if (newSource && current != null && sameCover(source, current.getCover()) && !MusicPlayer.get().isIdle()) {
                    // notify, not startForeground, so the service's foreground state stays as it
                    // is. For example, a paused player gets the resume icon.
                    notificationManager.notify(NOTIFICATION_ID, buildNotification(playService, current, !MusicPlayer.get().isPausing()));
                }
            }
        });
        // Falls back to the launcher icon while no cover bitmap of this song has been delivered yet.
        if (cover != null && sameCover(source, coverSource)) {
            remoteViews.setImageViewBitmap(R.id.iv_icon, cover);
        } else {
            remoteViews.setImageViewResource(R.id.iv_icon, R.mipmap.ic_launcher);
        }
        // An empty name gives "" and an empty singer drops the separator: name "A" with no singer
        // shows "A", and no name with singer "B" shows " - B".
        String title = TextUtils.isEmpty(musicInfo.getName()) ? "" : musicInfo.getName();
        String singer = TextUtils.isEmpty(musicInfo.getSinger()) ? "" : " - " + musicInfo.getSinger();

        remoteViews.setTextViewText(R.id.tv_name, title + singer);

        Intent playPauseIntent = new Intent(StatusBarReceiver.ACTION_STATUS_BAR);
        playPauseIntent.putExtra(StatusBarReceiver.EXTRA, StatusBarReceiver.EXTRA_PLAY_PAUSE);
        // The explicit class name delivers the broadcast straight to StatusBarReceiver.
        playPauseIntent.setClassName(context, StatusBarReceiver.class.getName());
        // The three button intents differ only in extras, which PendingIntent matching ignores.
        // The separate request codes 4, 2 and 3 keep them as distinct PendingIntents.
        PendingIntent playPause = PendingIntent.getBroadcast(context, 4, playPauseIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setImageViewResource(R.id.iv_play, getPlayIconRes(play));
        remoteViews.setOnClickPendingIntent(R.id.iv_play, playPause);

        Intent nextIntent = new Intent(StatusBarReceiver.ACTION_STATUS_BAR);
        nextIntent.putExtra(StatusBarReceiver.EXTRA, StatusBarReceiver.EXTRA_NEXT);
        nextIntent.setClassName(context, StatusBarReceiver.class.getName());
        PendingIntent next = PendingIntent.getBroadcast(context, 2, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setImageViewResource(R.id.iv_right, R.mipmap.music_radio_station_right);
        remoteViews.setOnClickPendingIntent(R.id.iv_right, next);

        Intent lastIntent = new Intent(StatusBarReceiver.ACTION_STATUS_BAR);
        lastIntent.putExtra(StatusBarReceiver.EXTRA, StatusBarReceiver.EXTRA_LAST);
        lastIntent.setClassName(context, StatusBarReceiver.class.getName());
        PendingIntent last = PendingIntent.getBroadcast(context, 3, lastIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setImageViewResource(R.id.iv_left, R.mipmap.music_radio_station_left);
        remoteViews.setOnClickPendingIntent(R.id.iv_left, last);
        return remoteViews;
    }

    /**
     * 判断通知栏是否为浅色模式
     */
    private boolean isLightNotificationTheme(Context context) {
        // True when the default notification text colour lies within distance 180 of black; dark
        // text implies a light background.
        return isSimilarColor(Color.BLACK, getNotificationTextColor(context));
    }

    /**
     * 获取通知栏文字颜色
     */
    private int getNotificationTextColor(Context context) {
        // Builds an empty default notification only to read the platform's template layout. If no
        // content view is produced, black is assumed.
        RemoteViews remoteViews = new NotificationCompat.Builder(context).build().contentView;
        if (remoteViews == null) {
            return Color.BLACK;
        }
        int layoutId = remoteViews.getLayoutId();
        ViewGroup notificationLayout = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null);
        // Uses the template's standard title view when it has one; otherwise it falls back to the
        // largest text on the layout.
        TextView title = notificationLayout.findViewById(android.R.id.title);
        if (title != null) {
            return title.getCurrentTextColor();
        } else {
            return findTextColor(notificationLayout);
        }
    }

    /**
     * 递归遍历获取通知栏字体的颜色值
     */
    private int findTextColor(ViewGroup viewGroup) {
        List<TextView> textViewList = new ArrayList<>();
        findTextView(viewGroup, textViewList);

        float maxTextSize = -1.0F;
        TextView maxTextView = null;
        for (TextView textView : textViewList) {
            // The strict comparison keeps the first TextView found when sizes tie. An empty list
            // leaves maxTextView null, which gives black.
            if (textView.getTextSize() > maxTextSize) {
                maxTextSize = textView.getTextSize();
                maxTextView = textView;
            }
        }

        if (maxTextView != null) {
            return maxTextView.getCurrentTextColor();
        } else {
            return Color.BLACK;
        }
    }

    private void findTextView(View view, List<TextView> textViewList) {
        // Depth-first walk that collects leaf TextViews; the ViewGroup case is checked first.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                findTextView(group.getChildAt(i), textViewList);
            }
        } else if (view instanceof TextView) {
            textViewList.add((TextView) view);
        }
    }

    /**
     * 比较两个颜色值的相似度
     */
    private boolean isSimilarColor(int color1, int color2) {
        // Forcing alpha to opaque makes only the RGB channels count. The test is Euclidean
        // distance, whose maximum is about 441.7.
        int colorA = color1 | 0xFF000000;
        int colorB = color2 | 0xFF000000;
        int red = Color.red(colorA) - Color.red(colorB);
        int green = Color.green(colorA) - Color.green(colorB);
        int blue = Color.blue(colorA) - Color.blue(colorB);
        // Black against 0x606060 gives sqrt(3 × 96²) ≈ 166.3, which counts as similar. Against
        // 0x808080 it gives sqrt(3 × 128²) ≈ 221.7, which does not.
        return Math.sqrt(red * red + green * green + blue * blue) < 180.0;
    }

    /**
     * While playing, the button offers pause; otherwise it offers resume.
     */
    private int getPlayIconRes(boolean play) {
        if (play) {
            return R.mipmap.music_radio_station_pause;
        } else {
            return R.mipmap.music_radio_station_resume;
        }
    }


    /**
     * Written only by the Glide callback. coverSource records which cover value the cached bitmap
     * was loaded from.
     */
    private Bitmap cover = null;
    private Object coverSource = null;

    /**
     * Null-safe equality in which two nulls count as the same cover.
     */
    private static boolean sameCover(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

}

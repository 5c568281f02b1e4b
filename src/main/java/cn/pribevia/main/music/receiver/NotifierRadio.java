/*
 * Posts the radio's media notification. It uses the same custom layout as the music notification,
 * but with the launcher icon, a fixed label and buttons whose extras StatusBarReceiver routes to
 * RadioPlayer. init must run with the PlayService first. showPlay keeps the service in the
 * foreground, and showPause leaves the foreground while updating the notification in place. The
 * RadioBean is only checked for null: nothing from it appears in the notification, and no item is
 * stored. Tapping the notification opens RadioStationActivity.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import cn.pribevia.R;
import cn.pribevia.main.music.radio.RadioBean;
import cn.pribevia.main.music.radio.RadioStationActivity;
import cn.pribevia.main.music.service.PlayService;

import java.util.ArrayList;
import java.util.List;

public class NotifierRadio {
    /**
     * Separate from Notifier's id, so music and radio notifications are posted independently.
     */
    private static final int NOTIFICATION_ID = 819;
    private PlayService playService;
    private NotificationManager notificationManager;
    private RemoteViews remoteViews;

    private static class SingletonHolder {
        private static NotifierRadio instance = new NotifierRadio();
    }

    public static NotifierRadio get() {
        return SingletonHolder.instance;
    }

    private NotifierRadio() {
    }

    /**
     * Must run before any show call with a non-null item and before cancelAll; otherwise
     * playService and notificationManager are null and those calls throw NullPointerException.
     */
    public void init(PlayService playService) {
        this.playService = playService;
        notificationManager = (NotificationManager) playService.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * A null item does nothing; any non-null item gives the same notification apart from the play
     * icon.
     */
    public void showPlay(RadioBean musicInfo) {
        if (musicInfo == null) {
            return;
        }
        playService.startForeground(NOTIFICATION_ID, buildNotification(playService, musicInfo, true));
    }

    public void showPause(RadioBean musicInfo) {
        if (musicInfo == null) {
            return;
        }
        // Leaves the foreground without removing the notification, so the notify below swaps in
        // the resume icon under the same id.
        playService.stopForeground(false);
        notificationManager.notify(NOTIFICATION_ID, buildNotification(playService, musicInfo, false));
    }


    public void cancelAll() {
        notificationManager.cancelAll();
    }

    private Notification buildNotification(Context context, RadioBean musicInfo, boolean play) {
        remoteViews = getRemoteViews(context, musicInfo, play);
        Intent contentIntent = new Intent(context, RadioStationActivity.class);
        contentIntent.putExtra("cn.pribevia.main.music.receiver", true);

        // MAIN with the LAUNCHER category describes a launcher-style start of
        // RadioStationActivity.
        contentIntent.setAction(Intent.ACTION_MAIN);
        contentIntent.addCategory(Intent.CATEGORY_LAUNCHER);


        // It has request code 0, like Notifier's content intent, but a different target component,
        // so the two PendingIntents do not match each other.
        PendingIntent intent = PendingIntent.getActivity(context, 0, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setContentIntent(intent)
                .setSmallIcon(R.mipmap.ic_launcher)//设置状态栏内的小图标
                .setLargeIcon(largeIcon)
                .setCustomContentView(remoteViews);
        // Shares the channel id with Notifier; re-registering it on each build reuses that
        // channel.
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
    private RemoteViews getRemoteViews(final Context context, RadioBean musicInfo, boolean play) {
        final RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification);
        // Always the launcher icon, because this notification loads no cover.
        remoteViews.setImageViewResource(R.id.iv_icon, R.mipmap.ic_launcher);

        remoteViews.setTextViewText(R.id.tv_name, "电台");

        Intent playPauseIntent = new Intent(StatusBarReceiver.ACTION_STATUS_BAR);
        // The extras ending in "1" make StatusBarReceiver call RadioPlayer rather than
        // MusicPlayer.
        playPauseIntent.putExtra(StatusBarReceiver.EXTRA, StatusBarReceiver.EXTRA_PLAY_PAUSE1);
        playPauseIntent.setClassName(context, StatusBarReceiver.class.getName());
        // The intents differ only in extras, which PendingIntent matching ignores. Request codes
        // 4, 2 and 3 keep the three buttons apart.
        PendingIntent playPause = PendingIntent.getBroadcast(context, 4, playPauseIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setImageViewResource(R.id.iv_play, getPlayIconRes(play));
        remoteViews.setOnClickPendingIntent(R.id.iv_play, playPause);

        Intent nextIntent = new Intent(StatusBarReceiver.ACTION_STATUS_BAR);
        nextIntent.putExtra(StatusBarReceiver.EXTRA, StatusBarReceiver.EXTRA_NEXT1);
        nextIntent.setClassName(context, StatusBarReceiver.class.getName());
        PendingIntent next = PendingIntent.getBroadcast(context, 2, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setImageViewResource(R.id.iv_right, R.mipmap.music_radio_station_right);
        remoteViews.setOnClickPendingIntent(R.id.iv_right, next);

        Intent lastIntent = new Intent(StatusBarReceiver.ACTION_STATUS_BAR);
        lastIntent.putExtra(StatusBarReceiver.EXTRA, StatusBarReceiver.EXTRA_LAST1);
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
        // True when the default text colour is within distance 180 of black, which means a light
        // notification background.
        return isSimilarColor(Color.BLACK, getNotificationTextColor(context));
    }

    /**
     * 获取通知栏文字颜色
     */
    private int getNotificationTextColor(Context context) {
        // Reads the layout of an empty default notification; when no content view is produced,
        // black is assumed.
        RemoteViews remoteViews = new NotificationCompat.Builder(context).build().contentView;
        if (remoteViews == null) {
            return Color.BLACK;
        }
        int layoutId = remoteViews.getLayoutId();
        ViewGroup notificationLayout = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null);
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
            // The strict comparison keeps the first of equally large TextViews, and no TextViews
            // at all gives black.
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
        // Recursive depth-first collection of leaf TextViews from the inflated template.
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
        // Alpha is forced to opaque so only RGB counts. For example, black against 0x606060 gives
        // a distance of about 166.3, which is under 180 and so similar.
        int colorA = color1 | 0xFF000000;
        int colorB = color2 | 0xFF000000;
        int red = Color.red(colorA) - Color.red(colorB);
        int green = Color.green(colorA) - Color.green(colorB);
        int blue = Color.blue(colorA) - Color.blue(colorB);
        return Math.sqrt(red * red + green * green + blue * blue) < 180.0;
    }

    /**
     * While playing, the button shows the pause icon; otherwise it shows the resume icon.
     */
    private int getPlayIconRes(boolean play) {
        if (play) {
            return R.mipmap.music_radio_station_pause;
        } else {
            return R.mipmap.music_radio_station_resume;
        }
    }


}

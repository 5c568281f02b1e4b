/*
 * Robolectric tests that drive the music player and radio screens through their views,
 * notification buttons and media-session callback, then check the shared MusicPlayer and
 * RadioPlayer singletons, the stored player mode and toasts. Each test opens the music tab through
 * MusicHelp, starts a song or station by tapping a row, and uses Host.waitUntil to wait for
 * playback that starts asynchronously before asserting. The helpers read notifications by id, fire
 * notification buttons as broadcasts, simulate seek-bar drags, find the station title and check
 * how bright the arrows are drawn. Native graphics mode is what lets that brightness check read
 * real pixels.
 */
package cn.pribevia.main.music;

import static cn.pribevia.main.music.MusicHelp.icon;
import static cn.pribevia.main.music.MusicHelp.player;
import static cn.pribevia.main.music.MusicHelp.row;
import static cn.pribevia.main.music.MusicHelp.tap;
import static cn.pribevia.main.music.MusicHelp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.session.MediaSession;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.lang.reflect.Field;

import me.wcy.lrcview.LrcView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import cn.pribevia.Host;
import cn.pribevia.R;
import cn.pribevia.main.music.radio.RadioStationActivity;
import cn.pribevia.main.music.receiver.StatusBarReceiver;
import cn.pribevia.main.music.service.MediaSessionManager;
import cn.pribevia.main.music.service.MusicPlayer;
import cn.pribevia.main.music.service.RadioPlayer;
import cn.pribevia.utils.DBSharedPreferences;

/** Playback (J33 player, lyrics, modes, notification and media session; J34 radio). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MusicPlaybackTest {
    /**
     * The Robolectric application, used to reach system services and to build the broadcast
     * intents that must match the app's notification buttons.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void media() {
        // Hands per-test media setup to MusicHelp, so each test starts from the state it prepares.
        MusicHelp.media();
    }

    private static String playing() {
        // Waits for playing first because the next or chosen song loads asynchronously; only then
        // is getPlayMusic read, so the name is the song that actually started.
        Host.waitUntil(() -> MusicPlayer.get().isPlaying());
        return MusicPlayer.get().getPlayMusic().getName();
    }

    private Notification notification(int id) {
        // Returns null when no notification with that id is posted, which the radio test relies on
        // to see the music notification (546) gone while the radio's (819) is shown.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    /** Sends the PendingIntent of a notification button (request code, extra), as the status bar does on a tap. */
    private void press(int requestCode, String extra) throws Exception {
        // Intent.filterEquals ignores extras, so the request code with the action and component
        // picks out the button; sending delivers the app's own stored intent and its extra.
        Intent button = new Intent(StatusBarReceiver.ACTION_STATUS_BAR).putExtra(StatusBarReceiver.EXTRA, extra)
                .setClassName(app, StatusBarReceiver.class.getName());
        // FLAG_NO_CREATE only looks up an existing PendingIntent and yields null otherwise, so the
        // assertion fails if the app never registered a button with this request code.
        PendingIntent sent = PendingIntent.getBroadcast(app, requestCode, button, PendingIntent.FLAG_NO_CREATE);
        assertNotNull(sent);
        sent.send();
        // Lets the broadcast reach StatusBarReceiver and the player react before the caller
        // asserts.
        Host.idle();
    }

    private static void drag(SeekBar bar, int to, Activity listener) {
        // The activity itself must be the seek bar's listener; the cast throws ClassCastException
        // otherwise.
        SeekBar.OnSeekBarChangeListener l = (SeekBar.OnSeekBarChangeListener) listener;
        // Calling start, setProgress and stop by hand mimics a user's drag, since setProgress
        // alone reports the change with fromUser false and never ends a tracking touch.
        l.onStartTrackingTouch(bar);
        bar.setProgress(to);
        l.onStopTrackingTouch(bar);
        Host.idle();
    }

    /** The station name the radio screen shows (not a chip's). */
    private static String station(Activity r) {
        // Walks every TextView under the decor view in the order MusicHelp.views returns them and
        // takes the first that passes the test below.
        for (android.widget.TextView v : MusicHelp.views(r.getWindow().getDecorView(), android.widget.TextView.class)) {
            // Category rows reuse tv_name, so a TextView whose parent or grandparent is a
            // RecyclerView belongs to a chip and is skipped; for example a chip's text inside a
            // row layout inside rv_cate1 has a RecyclerView grandparent.
            if (v.getId() == R.id.tv_name && !(v.getParent().getParent() instanceof RecyclerView) && !(v.getParent() instanceof RecyclerView)) {
                return v.getText().toString();
            }
        }
        // Null means no standalone title exists; an empty string, asserted for a category without
        // stations, means the title exists but was cleared.
        return null;
    }

    /** 上一首 and 下一首 are drawn light, as the play button is, on the screen's dark background. */
    private static void assertArrowsShow(Activity a) {
        for (int id : new int[]{R.id.iv_last, R.id.iv_next}) {
            View v = a.findViewById(id);
            // Draws the view into a bitmap of its own size; the view must be laid out, since
            // createBitmap throws on a width or height of zero.
            Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            v.draw(new Canvas(b));
            // Brightness is red plus green plus blue, 0 to 765, taken only from pixels more than
            // half opaque so the transparent background does not count.
            int lightest = 0;
            for (int x = 0; x < b.getWidth(); x++) {
                for (int y = 0; y < b.getHeight(); y++) {
                    int c = b.getPixel(x, y);
                    if (Color.alpha(c) > 128) {
                        lightest = Math.max(lightest, Color.red(c) + Color.green(c) + Color.blue(c));
                    }
                }
            }
            // 600 needs a near-white pixel: RGB 220,220,220 sums to 660 and passes, while mid-grey
            // 128,128,128 sums to 384 and fails.
            assertTrue(lightest > 600);
        }
    }

    /** J33: play/pause, seek, next/last, the three modes, the playlist sheet, lyrics, the notification and media session. */
    @Test
    public void musicPlayer() throws Exception {
        Activity main = MusicHelp.musicTab();
        // player comes from MusicHelp and yields the player screen for hot row 1, which every
        // later step drives.
        Activity p = player(tap(main.findViewById(R.id.rv_hot), 1), 1);
        assertEquals("01:00", text(p.getWindow().getDecorView(), R.id.tv_total_progress));
        // the disc and lyrics pager has room and the controls stand inside the window
        assertTrue(p.findViewById(R.id.viewPager).getHeight() > 0);
        int[] at = new int[2];
        p.findViewById(R.id.layout_play).getLocationInWindow(at);
        // The bottom of the controls in window coordinates must not pass the decor view's height,
        // or they would be cut off.
        assertTrue(at[1] + p.findViewById(R.id.layout_play).getHeight() <= p.getWindow().getDecorView().getHeight());
        assertArrowsShow(p);
        p.findViewById(R.id.layout_play).performClick();
        // The play button toggles: the song was playing, so this click pauses it and swaps the
        // icon to the resume image.
        assertTrue(MusicPlayer.get().isPausing());
        assertEquals(R.mipmap.player_resume, icon(p.findViewById(R.id.iv_play)));
        // 30000 ms is half of the 01:00 total, shown by the label as 00:30.
        drag(p.findViewById(R.id.sb_progress), 30000, p);
        assertEquals(30000, MusicPlayer.get().getAudioProgress());
        assertEquals("00:30", text(p.getWindow().getDecorView(), R.id.tv_progress));
        // the player opened again on the paused song shows where it stands
        Activity again = Host.start(p.getIntent());
        assertEquals("00:30", text(again.getWindow().getDecorView(), R.id.tv_progress));
        again.finish();
        p.findViewById(R.id.layout_play).performClick();
        assertTrue(MusicPlayer.get().isPlaying());

        // From row 1, next and last step to the neighbouring songs; playing() waits for each to
        // start.
        p.findViewById(R.id.iv_next).performClick();
        assertEquals("弦子舞曲", playing());
        assertEquals("弦子舞曲", text(p.getWindow().getDecorView(), R.id.tv_title));
        p.findViewById(R.id.iv_last).performClick();
        assertEquals("雪域之光", playing());
        // modes: one song again, random, then the list again
        p.findViewById(R.id.iv_mode).performClick();
        // Each mode click advances the stored player_mode 0, 1, 2, 0; in mode 1 one song repeats,
        // so next replays 雪域之光.
        assertEquals(1, DBSharedPreferences.getPreferences().getResultInt("player_mode", 0));
        assertEquals(R.mipmap.player_mode_dq, icon(p.findViewById(R.id.iv_mode)));
        p.findViewById(R.id.iv_next).performClick();
        assertEquals("雪域之光", playing());
        p.findViewById(R.id.iv_mode).performClick();
        assertEquals(2, DBSharedPreferences.getPreferences().getResultInt("player_mode", 0));
        p.findViewById(R.id.iv_mode).performClick();
        // Ending back at 0 keeps list order for every later next and last in this test.
        assertEquals(0, DBSharedPreferences.getPreferences().getResultInt("player_mode", 0));

        p.findViewById(R.id.iv_sheet).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The sheet counts five songs; tapping its row 3 both returns that row's name and plays
        // it.
        assertEquals("（5）", text(sheet, R.id.tv_total_num));
        assertEquals("草原牧歌", tap(sheet.findViewById(R.id.rv_music), 3));
        assertEquals("草原牧歌", playing());

        // lyrics of 草原牧歌: the line follows the time; drag to a line and play from it
        LrcView lrc = MusicHelp.views(p.getWindow().getDecorView(), LrcView.class).get(0);
        // Lyrics load asynchronously; hasLrc must be true before the clock advances or currentLine
        // would not follow the time.
        Host.waitUntil(lrc::hasLrc);
        // 2600 ms into the song puts the highlighted line at index 2, read through LrcView's
        // private currentLine field.
        Host.advance(2600);
        Field line = LrcView.class.getDeclaredField("currentLine");
        line.setAccessible(true);
        assertEquals(2, line.getInt(lrc));
        // Pauses, so the drag and tap below must resume playback themselves.
        p.findViewById(R.id.layout_play).performClick();
        // Gives the lyrics view a 1000 by 1000 size so the touch coordinates below fall inside it.
        lrc.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        lrc.layout(0, 0, 1000, 1000);
        long t = SystemClock.uptimeMillis();
        lrc.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 500, 0));
        lrc.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 500, 420, 0));
        lrc.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 500, 300, 0));
        lrc.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 500, 300, 0));
        lrc.dispatchTouchEvent(MotionEvent.obtain(t + 200, t + 200, MotionEvent.ACTION_DOWN, 990, 500, 0));
        lrc.dispatchTouchEvent(MotionEvent.obtain(t + 200, t + 250, MotionEvent.ACTION_UP, 990, 500, 0));
        assertEquals(4, line.getInt(lrc));
        // The seek and resume run as posted work, so idle before reading progress.
        Host.idle();
        assertEquals(6000, MusicPlayer.get().getAudioProgress());
        assertTrue(MusicPlayer.get().isPlaying());

        // the notification shows the song; its buttons and the media session drive the player
        Notification n = notification(546);
        // RemoteViews.apply inflates the notification's layout so its text can be read like any
        // view.
        View shown = n.contentView.apply(app, new FrameLayout(app));
        assertEquals("草原牧歌 - 扎西顿珠", text(shown, R.id.tv_name));
        // Request codes 2, 3 and 4 pick the next, last and play/pause buttons; in list order next
        // from 草原牧歌 is 远方的拉萨.
        press(2, StatusBarReceiver.EXTRA_NEXT);
        assertEquals("远方的拉萨", playing());
        press(3, StatusBarReceiver.EXTRA_LAST);
        assertEquals("草原牧歌", playing());
        press(4, StatusBarReceiver.EXTRA_PLAY_PAUSE);
        assertTrue(MusicPlayer.get().isPausing());
        // the system hands media buttons to the session's callback: "pause" leaves the song paused
        Field callback = MediaSessionManager.class.getDeclaredField("callback");
        callback.setAccessible(true);
        ((MediaSession.Callback) callback.get(MediaSessionManager.get())).onPause();
        assertTrue(MusicPlayer.get().isPausing());
        ((MediaSession.Callback) callback.get(MediaSessionManager.get())).onSkipToPrevious();
        assertEquals("弦子舞曲", playing());
    }

    /** J33 error path: a song the device cannot play shows the code's message. */
    @Test
    public void unplayableSong() {
        // Makes ShadowMediaPlayer throw an IOException for this file on the test server, the file
        // hot row 0 is expected to load, so preparing it fails.
        ShadowMediaPlayer.addException(DataSource.toDataSource(Host.server().url() + "files/music_song3.mp3"), new IOException("bad file"));
        Activity main = MusicHelp.musicTab();
        tap(main.findViewById(R.id.rv_hot), 0);
        // The failure shows only as this toast text; the player's state is not checked.
        assertEquals("歌曲播放失败", ShadowToast.getTextOfLatestToast());
    }

    /** J34: the radio: category tree, the first list plays, chips, controls, seek, its notification, leaving it. */
    @Test
    public void radio() throws Exception {
        Activity main = MusicHelp.musicTab();
        // A song is playing when the radio opens, so the test can see the radio stop it and take
        // its notification away.
        player(tap(main.findViewById(R.id.rv_hot), 0), 0);
        main.findViewById(R.id.tv_radio_station).performClick();
        // The click only records the start; the activity is built by hand below from this intent
        // so its controller can later drive pause, stop and destroy.
        Intent open = shadowOf(app).getNextStartedActivity();
        // the station's staff have added a category with no stations yet
        JSONArray cates = Host.server().table("radio_cates");
        JSONObject empty = JSONObject.parseObject("{\"id\": 99, \"pid\": 2, \"name\": \"藏戏\"}");
        cates.add(empty);
        ActivityController<RadioStationActivity> c;
        // The finally removes the row even if setup or the wait fails, so the shared table is left
        // as it was for other tests.
        try {
            c = Robolectric.buildActivity(RadioStationActivity.class, open).setup();
            Host.waitUntil(() -> RadioPlayer.get().isPlaying());
        } finally {
            cates.remove(empty);
        }
        RadioStationActivity r = c.get();
        // Opening the radio leaves the music player idle and removes its notification.
        assertTrue(MusicPlayer.get().isIdle());
        assertNull(notification(546));
        Host.waitUntil(() -> RadioPlayer.get().isPlaying());
        assertEquals("藏语新闻广播", station(r));
        assertArrowsShow(r);
        // The station image loads asynchronously, so wait until the ImageView holds a drawable.
        Host.waitUntil(() -> ((android.widget.ImageView) r.findViewById(R.id.iv_img)).getDrawable() != null);
        assertEquals("西藏", text(row(r.findViewById(R.id.rv_cate1), 0), R.id.tv_name));
        assertEquals("青海", text(row(r.findViewById(R.id.rv_cate1), 1), R.id.tv_name));
        assertEquals("音乐", text(row(r.findViewById(R.id.rv_cate2), 1), R.id.tv_name));

        r.findViewById(R.id.iv_next).performClick();
        Host.waitUntil(() -> RadioPlayer.get().isPlaying());
        assertEquals("经济之声", station(r));
        r.findViewById(R.id.iv_last).performClick();
        Host.waitUntil(() -> RadioPlayer.get().isPlaying());
        assertEquals("藏语新闻广播", station(r));
        r.findViewById(R.id.iv_play).performClick();
        assertTrue(RadioPlayer.get().isPausing());
        // Seeks to 20000 ms while paused; the radio must report that position just as the music
        // player does.
        drag(r.findViewById(R.id.sb_progress), 20000, r);
        assertEquals(20000, RadioPlayer.get().getAudioProgress());
        r.findViewById(R.id.iv_play).performClick();
        assertTrue(RadioPlayer.get().isPlaying());

        // its notification: the buttons drive the radio, a tap opens the radio screen
        Notification n = notification(819);
        // The notification's tap target is read from its PendingIntent's saved intent and must be
        // the radio screen.
        assertEquals(RadioStationActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        // Same request codes as the music buttons, but the radio extras; the app's stored intent
        // is what gets sent.
        press(2, StatusBarReceiver.EXTRA_NEXT1);
        Host.waitUntil(() -> RadioPlayer.get().isPlaying());
        assertEquals("经济之声", station(r));
        press(4, StatusBarReceiver.EXTRA_PLAY_PAUSE1);
        assertTrue(RadioPlayer.get().isPausing());

        tap(r.findViewById(R.id.rv_cate2), 1);
        Host.waitUntil(() -> RadioPlayer.get().isPlaying());
        assertEquals("雪域音乐台", station(r));
        tap(r.findViewById(R.id.rv_cate1), 1);
        Host.waitUntil(() -> RadioPlayer.get().isPlaying());
        assertEquals("青海综合广播", station(r));
        // a category without stations yet: the code's message
        tap(r.findViewById(R.id.rv_cate2), 1);
        assertEquals("暂无电台", ShadowToast.getTextOfLatestToast());
        // The title is cleared to an empty string and the radio goes idle instead of keeping the
        // previous station.
        assertEquals("", station(r));
        assertTrue(RadioPlayer.get().isIdle());
        // Picks a category with stations so the radio is playing again before leaving.
        tap(r.findViewById(R.id.rv_cate2), 0);
        Host.waitUntil(() -> RadioPlayer.get().isPlaying());

        // leaving stops the radio and brings the music notification back
        r.findViewById(R.id.iv_back).performClick();
        assertTrue(r.isFinishing());
        c.pause().stop().destroy();
        // After destroy the radio is idle, its notification is gone and the music notification is
        // posted again.
        assertTrue(RadioPlayer.get().isIdle());
        assertNull(notification(819));
        assertNotNull(notification(546));
    }
}

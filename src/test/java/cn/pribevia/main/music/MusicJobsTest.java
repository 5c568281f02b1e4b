/*
 * Tests the Music tab and the list screens it leads to under Robolectric, each test starting from
 * the launcher through MusicHelp.musicTab and driving the app only by taps, typed text and touch
 * events. Each test taps a view, takes the screen it started through Host.next(), and waits with
 * Host.waitUntil for the server's rows to arrive before reading them. Checks cover row names, the
 * extras of started intents, the shared MusicPlayer singleton's song and state, the icons drawn,
 * toasts, and the server's music_collections table as read by MusicHelp.collected. Playback
 * depends on the media info registered before each test.
 */
package cn.pribevia.main.music;

import static cn.pribevia.main.music.MusicHelp.collected;
import static cn.pribevia.main.music.MusicHelp.icon;
import static cn.pribevia.main.music.MusicHelp.player;
import static cn.pribevia.main.music.MusicHelp.row;
import static cn.pribevia.main.music.MusicHelp.started;
import static cn.pribevia.main.music.MusicHelp.tap;
import static cn.pribevia.main.music.MusicHelp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.jzvd.Jzvd;
import cn.pribevia.Host;
import cn.pribevia.R;
import cn.pribevia.main.music.service.MusicPlayer;
import cn.pribevia.weight.SimplePagerTitleView;
import cn.pribevia.weight.banner.BannerLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/** Music tab and its list screens (J28–J32, J35, J36), from the launcher against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MusicJobsTest {

    /**
     * Runs before every test so each song and radio URL the server lists has media info registered
     * for Robolectric's media player; without it the player cannot prepare those sources, and the
     * waits on MusicPlayer.isPlaying in player() would not end.
     */
    @Before
    public void media() {
        MusicHelp.media();
    }

    /**
     * Joins the names shown by rows 0 to n-1 with commas; each row comes through row(), which
     * waits until the adapter holds that row and scrolls it into view, so n = 2 gives
     * "first,second" even when later rows have not loaded.
     */
    private static String list(RecyclerView rv, int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(i > 0 ? "," : "").append(text(row(rv, i), R.id.tv_name));
        return b.toString();
    }

    /** J28: banner, hot songs, sheets, videos, the buttons and "more" lists, the mini player bar. */
    @Test
    public void musicTab() {
        Activity main = MusicHelp.musicTab();
        // Nothing has played yet, so the mini player bar at the bottom must not be visible.
        assertTrue(main.findViewById(R.id.layout_bottom).getVisibility() != View.VISIBLE);
        RecyclerView hot = main.findViewById(R.id.rv_hot);
        assertEquals("吉祥的哈达,雪域之光,弦子舞曲,草原牧歌,远方的拉萨", list(hot, 5));
        // tap returns the name of hot row 1, and player checks that the started player got index 1
        // and the list, and that MusicPlayer plays that same name.
        player(tap(hot, 1), 1);

        // The banner is added to layout_banner only after its data loads, so the test waits for
        // the first child before casting it to BannerLayout.
        Host.waitUntil(() -> ((android.view.ViewGroup) main.findViewById(R.id.layout_banner)).getChildCount() > 0);
        BannerLayout banner = (BannerLayout) ((android.view.ViewGroup) main.findViewById(R.id.layout_banner)).getChildAt(0);
        row(banner.mRecyclerView, 1).performClick();
        player("雪域之光", 1);
        // The list the banner hands over starts with the first hot song, so it is more than the
        // one tapped song.
        assertEquals("吉祥的哈达", MusicPlayer.get().getMusicLists().get(0).getName());

        tap(main.findViewById(R.id.rv_recommend), 1);
        // The sheet screen receives the server's sheet id as a string extra, here "2" for row 1.
        assertEquals("2", Host.next().getIntent().getStringExtra("id"));
        tap(main.findViewById(R.id.rv_video), 0);
        assertEquals(Host.server().url() + "files/music_video4.mp4", Host.next().getIntent().getStringExtra("url"));

        // buttons and screens pair by position, so both arrays must keep the same length and
        // order; started() takes the next started activity off Robolectric's queue, and its short
        // class name begins with "." for classes in the app package, e.g. tv_radio_station gives
        // ".main.music.radio.RadioStationActivity".
        int[] buttons = {R.id.tv_cate, R.id.tv_singer, R.id.tv_radio_station, R.id.tv_collect, R.id.tv_more1, R.id.tv_more2, R.id.tv_more3};
        String[] screens = {"MusicCateActivity", "SingerActivity", "radio.RadioStationActivity", "MusicCollectActivity",
                "SongMenuActivity", "HotMusicActivity", "RecommendVideoActivity"};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(".main.music." + screens[i], started());
        }

        // the mini player bar follows the player and drives it
        View bar = main.findViewById(R.id.layout_bottom);
        // The bar shows "name - singer" of the song that is playing, the banner's song from above.
        assertEquals("雪域之光 - 次仁卓玛", text(main.getWindow().getDecorView(), R.id.tv_play_music));
        bar.findViewById(R.id.iv_right).performClick();
        Host.waitUntil(() -> MusicPlayer.get().isPlaying());
        // The right button must switch to 吉祥的哈达, the list's first entry per the check above, and
        // the bar's text follows the change.
        assertEquals("吉祥的哈达", MusicPlayer.get().getPlayMusic().getName());
        assertEquals("吉祥的哈达 - 拉姆", text(main.getWindow().getDecorView(), R.id.tv_play_music));
        bar.findViewById(R.id.iv_left).performClick();
        Host.waitUntil(() -> MusicPlayer.get().isPlaying());
        assertEquals("雪域之光", MusicPlayer.get().getPlayMusic().getName());
        bar.findViewById(R.id.iv_play_status).performClick();
        // Pausing is checked without a wait, so the status button must pause the player at once,
        // and its icon turns to the resume image.
        assertTrue(MusicPlayer.get().isPausing());
        assertEquals(R.mipmap.icon_resume, icon(bar.findViewById(R.id.iv_play_status)));
        main.findViewById(R.id.layout_bottom).performClick();
        Activity p = Host.next();
        assertEquals(1, p.getIntent().getIntExtra("index", -1));
        // Opening the player from the bar passes the current index and from = 1 (the read defaults
        // to 0), and the player stays paused afterwards.
        assertEquals(1, p.getIntent().getIntExtra("from", 0));
        assertTrue(MusicPlayer.get().isPausing());

        // leaving the Music tab destroys its page, and the player lets go of it
        List<?> listeners = ReflectionHelpers.getField(MusicPlayer.get(), "listeners");
        // listeners is MusicPlayer's private field read by reflection; the second count reads the
        // same list object, so it sees the Music page removed only if MusicPlayer removes it from
        // that list.
        long tabs = listeners.stream().filter(l -> l instanceof MusicFragment).count();
        MusicHelp.views(main.getWindow().getDecorView(), SimplePagerTitleView.class).get(0).performClick();
        Host.advance(500);
        assertEquals(tabs - 1, listeners.stream().filter(l -> l instanceof MusicFragment).count());
    }

    /** J29: sheets grid → a sheet: play all, play a row, collect and uncollect (login needed: the server's message). */
    @Test
    public void songSheets() {
        Activity main = MusicHelp.musicTab();
        main.findViewById(R.id.tv_more1).performClick();
        Activity grid = Host.next();
        RecyclerView sheets = grid.findViewById(R.id.rv_song_menu);
        // tap returns the name the grid row showed, so this checks the first sheet before opening
        // it.
        assertEquals("雪域经典", tap(sheets, 0));
        Activity sheet = Host.next();
        Host.waitUntil(() -> text(sheet.getWindow().getDecorView(), R.id.tv_name).equals("雪域经典"));
        // The play-all label carries the sheet's song count, 4, matching the list size checked
        // below.
        assertEquals("播放全部（4）", text(sheet.getWindow().getDecorView(), R.id.tv_all_play));
        sheet.findViewById(R.id.tv_all_play).performClick();
        player("雪域之光", 0);
        player(tap(sheet.findViewById(R.id.rv_music), 2), 2);
        assertEquals(4, MusicPlayer.get().getMusicLists().size());

        sheet.findViewById(R.id.iv_like).performClick();
        // Without login, the like button must bring the server's login-needed message as a toast.
        Host.waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));

        MusicHelp.login("13900000029");
        // A fresh copy of the sheet screen is started from the old intent, so it loads after the
        // login above.
        Activity again = Host.start(sheet.getIntent());
        ImageView like = again.findViewById(R.id.iv_like);
        Host.waitUntil(() -> text(again.getWindow().getDecorView(), R.id.tv_name).equals("雪域经典"));
        like.performClick();
        Host.waitUntil(() -> icon(like) == R.mipmap.icon_music_like_sel);
        // Collecting a sheet stores type "2" with the sheet's item id "1" for this user; the
        // second tap below must delete the row again.
        assertEquals(Arrays.asList("1"), collected("13900000029", "2"));
        like.performClick();
        Host.waitUntil(() -> icon(like) == R.mipmap.icon_music_like);
        assertTrue(collected("13900000029", "2").isEmpty());
    }

    /** J30: hot songs, most played first, 21 songs in pages of 20: load more brings the last one, then no more. */
    @Test
    public void hotSongs() {
        MusicHelp.musicTab().findViewById(R.id.tv_more2).performClick();
        Activity hot = Host.next();
        RecyclerView rv = hot.findViewById(R.id.rv_music);
        assertEquals("吉祥的哈达,雪域之光,弦子舞曲,草原牧歌,远方的拉萨,格桑花开", list(rv, 6));
        // The first page holds 20 of the 21 hot songs.
        assertEquals(20, rv.getAdapter().getItemCount());
        RefreshLayout refresh = hot.findViewById(R.id.refresh);
        // autoLoadMore must start a load; the new page brings only song 21, after which a second
        // request is refused and the count is still 21 a second later.
        assertTrue(refresh.autoLoadMore());
        Host.waitUntil(() -> rv.getAdapter().getItemCount() == 21);
        assertEquals("神山情", text(row(rv, 20), R.id.tv_name));
        Host.advance(1000);
        assertFalse(refresh.autoLoadMore());
        Host.advance(1000);
        assertEquals(21, rv.getAdapter().getItemCount());
        // Row 20 plays at index 20, so the player got all 21 songs, not only the first page.
        player(tap(rv, 20), 20);
    }

    /** J31: categories and their carousel → a category's songs, sorted by hits or by time, play all. */
    @Test
    public void categories() {
        MusicHelp.musicTab().findViewById(R.id.tv_cate).performClick();
        Activity cates = Host.next();
        assertEquals("民歌,流行,弦子", list(cates.findViewById(R.id.rv_cate), 3));
        row(cates.findViewById(R.id.rv_img), 0).performClick();
        // The carousel's first row opens the screen for category id "1".
        assertEquals("1", Host.next().getIntent().getStringExtra("id"));
        tap(cates.findViewById(R.id.rv_cate), 1);
        Activity cate = Host.next();
        assertEquals("2", cate.getIntent().getStringExtra("id"));
        RecyclerView rv = cate.findViewById(R.id.rv_music);
        // Waiting on the play-all count makes sure the category's two songs loaded before the rows
        // are read.
        Host.waitUntil(() -> text(cate.getWindow().getDecorView(), R.id.tv_all_play).equals("播放全部（2）"));
        assertEquals("远方的拉萨,格桑花开", list(rv, 2));
        cate.findViewById(R.id.iv_sort).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sort2).performClick();
        // Each sort option comes from the dialog the sort icon opens; tv_sort3 must put 格桑花开
        // first.
        Host.waitUntil(() -> text(row(rv, 0), R.id.tv_name).equals("远方的拉萨"));
        cate.findViewById(R.id.iv_sort).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sort3).performClick();
        Host.waitUntil(() -> text(row(rv, 0), R.id.tv_name).equals("格桑花开"));
        cate.findViewById(R.id.tv_all_play).performClick();
        // Play all starts with the first row in the current order, 格桑花开 after the last sort.
        player("格桑花开", 0);
    }

    /** J32: singers (hot and A–Z groups, index bar, sex and area filters) → a singer → songs, albums, videos. */
    @Test
    public void singers() {
        MusicHelp.musicTab().findViewById(R.id.tv_singer).performClick();
        Activity singers = Host.next();
        RecyclerView rv = singers.findViewById(R.id.rv_singer);
        Host.waitUntil(() -> rv.getAdapter().getItemCount() == 8);
        // The eight rows hold singer names more than once, since the hot group and the letter
        // groups each list them.
        assertEquals("次仁卓玛,扎西顿珠,拉姆,阿旺,次仁卓玛,格桑组合,拉姆,扎西顿珠", list(rv, 8));
        View bar = singers.findViewById(R.id.indexBar);
        // The index bar is laid out 40 pixels wide and 2700 tall so a touch at x 20 and y 11 * 100
        // + 50 = 1150 lands on it; the hint view must then show L.
        bar.layout(0, 0, 40, 2700);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 11 * 100 + 50, 0));
        assertEquals("L", text(singers.getWindow().getDecorView(), R.id.tvSideBarHint));
        // Laid out only 50 pixels tall, the list's first visible position shows where the index
        // touch scrolled it: row 6.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 50);
        assertEquals(6, ((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition());

        singers.findViewById(R.id.tv_sex2).performClick();
        Host.waitUntil(() -> rv.getAdapter().getItemCount() == 3);
        singers.findViewById(R.id.tv_area2).performClick();
        // The area filter narrows the three rows left by the sex filter to two, so the filters
        // combine.
        Host.waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("扎西顿珠,扎西顿珠", list(rv, 2));
        // The tap goes to layout_singer inside the row, the part that opens the singer page.
        row(rv, 1).findViewById(R.id.layout_singer).performClick();
        Activity singer = Host.next();
        Host.waitUntil(() -> text(singer.getWindow().getDecorView(), R.id.tv_singer).equals("扎西顿珠"));
        player(tap(singer.findViewById(R.id.rv_music), 0), 0);

        singer.findViewById(R.id.tv_music_more).performClick();
        Activity songs = Host.next();
        RecyclerView rvSongs = songs.findViewById(R.id.rv_music);
        assertEquals("草原牧歌", list(rvSongs, 1));
        songs.findViewById(R.id.tv_hot).performClick();
        Host.waitUntil(() -> rvSongs.getAdapter().getItemCount() == 2);
        // tv_hot reorders and reloads the singer's songs, bringing two rows with 弦子舞曲 first.
        assertEquals("弦子舞曲,草原牧歌", list(rvSongs, 2));
        songs.findViewById(R.id.tv_all_play).performClick();
        player("弦子舞曲", 0);

        singer.findViewById(R.id.tv_album_more).performClick();
        Activity albums = Host.next();
        assertEquals("弦子", tap(albums.findViewById(R.id.rv_song_menu), 0));
        Activity album = Host.next();
        // A row of the album plays at its index, and play all afterwards starts again from index
        // 0.
        player(tap(album.findViewById(R.id.rv_music), 1), 1);
        album.findViewById(R.id.tv_all_play).performClick();
        player("草原牧歌", 0);

        singer.findViewById(R.id.tv_video_more).performClick();
        Activity videos = Host.next();
        assertEquals("草原牧歌 MV", tap(videos.findViewById(R.id.rv_video), 0));
        // A singer's video row opens a screen whose url extra is the server address plus the
        // video's file path.
        assertEquals(Host.server().url() + "files/music_video2.mp4", Host.next().getIntent().getStringExtra("url"));
    }

    /** J35: recommended videos play inline in their rows; the full-screen player plays the URL it is given. */
    @Test
    public void videos() {
        Activity main = MusicHelp.musicTab();
        tap(main.findViewById(R.id.rv_video), 0);
        Host.next();
        // After the full-screen screen is taken, the current Jzvd must hold the URL of video row
        // 0.
        assertEquals(Host.server().url() + "files/music_video4.mp4", Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl());
        main.findViewById(R.id.tv_more3).performClick();
        Activity list = Host.next();
        // the device is on Wi-Fi (else the player first asks about mobile data)
        org.robolectric.Shadows.shadowOf((android.net.ConnectivityManager) list.getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                        android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        // Row 1 of the recommended list carries its own inline player, which the start button
        // below begins.
        View row = row(list.findViewById(R.id.rv_video), 1);
        Jzvd jzvd = row.findViewById(R.id.jzvdStd);
        jzvd.startButton.performClick();
        Host.idle();
        assertTrue(Jzvd.CURRENT_JZVD == jzvd);
        // Preparing is the state this player reaches after the tap and the idle loop, and it must
        // be the current player.
        assertEquals(Jzvd.STATE_PREPARING, jzvd.state);
        assertEquals(Host.server().url() + "files/music_video2.mp4", jzvd.jzDataSource.getCurrentUrl());
    }

    /** J36 (and collecting in J33, J29, J35): what was collected elsewhere shows in the collections; sort, cancel. */
    @Test
    public void collections() {
        String me = "13900000036";
        Activity main = MusicHelp.musicTab();
        MusicHelp.login(me);
        tap(main.findViewById(R.id.rv_hot), 0);
        Activity p = player("吉祥的哈达", 0);
        for (int i = 0; i < 3; i++) {  // like, unlike, like
            p.findViewById(R.id.iv_collect).performClick();
            // i runs like, unlike, like: the heart is plain only at i = 1, and the server holds
            // one song row except then; heart is a fresh local so the lambda can read it.
            int heart = i == 1 ? R.mipmap.icon_music_like : R.mipmap.icon_music_like_sel;
            Host.waitUntil(() -> icon(p.findViewById(R.id.iv_collect)) == heart);
            assertEquals(i == 1 ? 0 : 1, collected(me, "1").size());
        }
        p.findViewById(R.id.iv_next).performClick();
        // The next song is not collected, so the wait ends once it plays and the heart has turned
        // back to plain.
        Host.waitUntil(() -> MusicPlayer.get().isPlaying() && icon(p.findViewById(R.id.iv_collect)) == R.mipmap.icon_music_like);
        p.findViewById(R.id.iv_collect).performClick();
        Host.waitUntil(() -> collected(me, "1").size() == 2);
        // collected() keeps the table's order: id 3, the first song re-liked at i = 2, then id 1,
        // the next song, as the cancel further down confirms.
        assertEquals(Arrays.asList("3", "1"), collected(me, "1"));

        tap(main.findViewById(R.id.rv_recommend), 0);
        Activity sheet = Host.next();
        Host.waitUntil(() -> text(sheet.getWindow().getDecorView(), R.id.tv_name).equals("雪域经典"));
        sheet.findViewById(R.id.iv_like).performClick();
        Host.waitUntil(() -> collected(me, "2").size() == 1);
        main.findViewById(R.id.tv_more3).performClick();
        Activity videos = Host.next();
        row(videos.findViewById(R.id.rv_video), 0).findViewById(R.id.iv_collect).performClick();
        Host.waitUntil(() -> collected(me, "3").size() == 1);
        // The row is fetched again so the icon is read from the row as drawn after the server
        // answered.
        assertEquals(R.mipmap.icon_music_like_sel, icon(row(videos.findViewById(R.id.rv_video), 0).findViewById(R.id.iv_collect)));

        main.findViewById(R.id.tv_collect).performClick();
        Activity collect = Host.next();
        RecyclerView songs = collect.findViewById(R.id.rv_music);
        // The collections screen lists the newest song first by default; tv_sort2 must put 吉祥的哈达
        // first.
        assertEquals("雪域之光,吉祥的哈达", list(songs, 2));
        collect.findViewById(R.id.iv_sort).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sort2).performClick();
        Host.waitUntil(() -> text(row(songs, 0), R.id.tv_name).equals("吉祥的哈达"));
        row(songs, 0).findViewById(R.id.iv_more).performClick();
        // The row's more button opens a popup window, and its cancel entry removes that song from
        // the collection.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.tv_cancel).performClick();
        Host.waitUntil(() -> songs.getAdapter().getItemCount() == 1);
        // Cancelling 吉祥的哈达, id 3, leaves only id 1 on the server and one row on screen.
        assertEquals(Arrays.asList("1"), collected(me, "1"));
        assertEquals("雪域之光", list(songs, 1));

        java.util.List<cn.pribevia.weight.SimplePagerTitleView> tabs = MusicHelp.views(collect.getWindow().getDecorView(), cn.pribevia.weight.SimplePagerTitleView.class);
        // The collection screen's third tab shows videos and the second sheets; Host.idle lets
        // each page load before its list is read.
        tabs.get(2).performClick();
        Host.idle();
        assertEquals("吉祥的哈达 MV", list(collect.findViewById(R.id.rv_video), 1));
        tabs.get(1).performClick();
        Host.idle();
        assertEquals("雪域经典", list(collect.findViewById(R.id.rv_sheet), 1));
    }

    /** J36 without login: the server's message. */
    @Test
    public void collectionsNeedLogin() {
        MusicHelp.musicTab().findViewById(R.id.tv_collect).performClick();
        Host.next();
        // Without login the collections screen shows the server's login-needed toast.
        Host.waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    }
}

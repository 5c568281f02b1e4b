package cn.pribevia.main.music;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import cn.pribevia.Host;
import cn.pribevia.R;
import cn.pribevia.main.login.LoginActivity;
import cn.pribevia.main.music.bean.MusicSingBean;
import cn.pribevia.main.music.player.MusicPlayerActivity;
import cn.pribevia.main.music.service.MusicPlayer;
import cn.pribevia.utils.DBSharedPreferences;
import cn.pribevia.weight.SimplePagerTitleView;

/** The music tests' shared steps: the audio device's part, the way to the Music tab, rows, the player, login. */
public final class MusicHelp {
    static final int DURATION = 60000;

    private MusicHelp() {
    }

    /** The audio device's part: media info of every song and radio URL of the stand-in server. */
    static void media() {
        // the system's animator duration scale off: the player's disc turns forever
        android.animation.ValueAnimator.setDurationScale(0f);
        for (Object o : Host.server().table("songs")) add(((JSONObject) o).getString("audio"));
        for (Object o : Host.server().table("radios")) add(((JSONObject) o).getString("aduio_url"));
    }

    private static void add(String file) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Host.server().url() + file),
                new ShadowMediaPlayer.MediaInfo(DURATION, 0));
    }

    /** Launcher → agreement → Home → the fifth tab of Home's tab strip (Music); returns the main activity. */
    static Activity musicTab() {
        Host.launch();
        Host.advance(3000);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Activity main = Host.next();
        views(main.getWindow().getDecorView(), SimplePagerTitleView.class).get(4).performClick();
        Host.advance(500);
        return main;
    }

    public static <T extends View> List<T> views(View v, Class<T> type) {
        List<T> l = new ArrayList<>();
        if (type.isInstance(v)) l.add(type.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) l.addAll(views(((ViewGroup) v).getChildAt(i), type));
        }
        return l;
    }

    /** Row i of a list once the server's rows arrived (the list laid out at a phone's size). */
    static View row(RecyclerView rv, int i) {
        Host.waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > i);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        rv.scrollToPosition(i);
        Host.idle();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Taps row i and returns the name it shows. */
    static String tap(RecyclerView rv, int i) {
        View row = row(rv, i);
        String name = text(row, R.id.tv_name);
        row.performClick();
        return name;
    }

    static int icon(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    static String started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getShortClassName();
    }

    /** The player the app asked for: it was handed the list and the row, and MusicPlayer plays that song. */
    @SuppressWarnings("unchecked")
    static MusicPlayerActivity player(String song, int index) {
        MusicPlayerActivity p = Host.next();
        assertEquals(index, p.getIntent().getIntExtra("index", -1));
        assertEquals(song, ((List<MusicSingBean>) p.getIntent().getSerializableExtra("musics")).get(index).getName());
        Host.waitUntil(() -> MusicPlayer.get().isPlaying());
        assertEquals(song, MusicPlayer.get().getPlayMusic().getName());
        assertEquals(song, text(p.getWindow().getDecorView(), R.id.tv_title));
        return p;
    }

    /** Logs in through LoginActivity with the code the server's SMS stand-in sent. */
    static void login(String mobile) {
        LoginActivity login = Host.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((TextView) login.findViewById(R.id.et_mobile)).setText(mobile);
        login.findViewById(R.id.tv_get_code).performClick();
        Host.waitUntil(() -> Host.server().smsCodes.containsKey(mobile + "/ver_code"));
        ((TextView) login.findViewById(R.id.et_code)).setText(Host.server().smsCodes.get(mobile + "/ver_code"));
        login.findViewById(R.id.tv_login).performClick();
        Host.waitUntil(() -> DBSharedPreferences.getPreferences().getResultBoolean("IS_LOGIN", false));
    }

    /** What the server holds of the user's music collections of a type (1 songs, 2 sheets, 3 videos): item ids. */
    static List<String> collected(String mobile, String type) {
        String user = null;
        for (Object o : Host.server().table("user")) {
            if (mobile.equals(((JSONObject) o).getString("mobile"))) user = ((JSONObject) o).getString("id");
        }
        List<String> l = new ArrayList<>();
        for (Object o : Host.server().table("music_collections")) {
            JSONObject c = (JSONObject) o;
            if (c.getString("user_id").equals(user) && type.equals(c.getString("c_type"))) l.add(c.getString("item_id"));
        }
        return l;
    }
}

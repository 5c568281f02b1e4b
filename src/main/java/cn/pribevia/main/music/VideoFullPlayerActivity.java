package cn.pribevia.main.music;

import android.os.Bundle;

import cn.pribevia.MyApplication;
import cn.pribevia.R;
import cn.pribevia.base.BaseActivity;
import cn.pribevia.utils.GlideUtils;
import cn.jzvd.Jzvd;

import com.gyf.immersionbar.ImmersionBar;

/**
 * Plays one video on the whole screen. Extras: "url" the video, "imgUrl" its cover shown until it
 * plays. It starts playing at once; back leaves the screen, and the video stops when the screen
 * leaves the foreground.
 */
public class VideoFullPlayerActivity extends BaseActivity {
    private MyVideoJzvd jzvdStd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_full_player);
        MyApplication.addActivities(this);
        ImmersionBar.with(this)
                .fullScreen(true)
                .statusBarDarkFont(false)
                .init();

        String url = getIntent().getStringExtra("url");
        String imgUrl = getIntent().getStringExtra("imgUrl");
        jzvdStd = findViewById(R.id.jzvdStd);
        jzvdStd.setUp(url, "");
        GlideUtils.glideLoad(this, imgUrl, jzvdStd.posterImageView, false);
        jzvdStd.startVideo();
    }

    @Override
    public void onBackPressed() {
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }
}

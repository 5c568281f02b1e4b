/*
 * Shows one singer's page. The singer id arrives as the "id" intent extra, and four requests fill
 * the header, a short recommended song list, and horizontal album and video strips. initView wires
 * each RecyclerView to an adapter over a list held in a field, registers the "more" links, then
 * queues the four requests on an idle handler. Each success callback refills its list in place and
 * notifies its adapter. The error and failure callbacks are empty, so a failed request leaves that
 * section as it was. Item taps start playback, open the album detail screen or open a full-screen
 * video player.
 */
package cn.pribevia.main.music;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity;
import cn.pribevia.main.music.bean.MusicAlbumBean;
import cn.pribevia.main.music.bean.MusicSingBean;
import cn.pribevia.main.music.bean.MusicVideoBean;
import cn.pribevia.main.music.bean.SingerBean;
import cn.pribevia.main.music.player.MusicPlayerActivity;
import cn.pribevia.main.music.service.MusicPlayer;
import cn.pribevia.net.RestClient;
import cn.pribevia.net.result.BaseDataResponse;
import cn.pribevia.net.result.PageBean;
import cn.pribevia.utils.AppUtils;
import cn.pribevia.utils.GlideUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 歌手详情
 */
public class SingerInfoActivity extends BaseTitleActivity {
    @BindView(R.id.iv_photo)
    ImageView iv_photo;
    @BindView(R.id.rv_music)
    RecyclerView rv_music;
    @BindView(R.id.rv_album)
    RecyclerView rv_album;
    @BindView(R.id.rv_video)
    RecyclerView rv_video;
    @BindView(R.id.tv_singer)
    TextView tv_singer;
    @BindView(R.id.tv_intro)
    TextView tv_intro;

    /**
     * Set to this in initView and used as the Context for adapters, intents and image loading.
     */
    private Activity activity;
    /**
     * Singer id from the "id" extra; every request sends it as singer_id and each "more" screen
     * receives it. It is null if the extra is absent.
     */
    private String id;
    private SheetMusicAdapter musicAdapter;
    private MusicAlbumAdapter albumAdapter;
    private VideoAdapter videoAdapter;
    /**
     * These three lists are handed to the adapters and are only cleared and refilled, never
     * reassigned, so notifyDataSetChanged shows the new contents.
     */
    private List<MusicSingBean> singBeans = new ArrayList<>();
    private List<MusicAlbumBean> albumBeans = new ArrayList<>();
    private List<MusicVideoBean> videoBeans = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_singer_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setOnTitle("");
        setIBtnLeft(R.mipmap.icon_back);

        id = getIntent().getStringExtra("id");

        rv_music.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // A song tap queues the whole preview list in the shared MusicPlayer, starting at the
        // tapped position, then opens the player with the same list and index as extras; singBeans
        // is an ArrayList, so the Serializable cast holds.
        musicAdapter = new SheetMusicAdapter(activity, singBeans, (view, position) -> {
            MusicPlayer.get().addAndPlay(singBeans, position);
            AppUtils.startActivityToBottom(activity, new Intent(activity, MusicPlayerActivity.class).putExtra("musics", ((Serializable) singBeans)).
                    putExtra("index", position), false);
        });
        rv_music.setAdapter(musicAdapter);
        rv_album.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // Album taps open the album detail screen with that album's id.
        albumAdapter = new MusicAlbumAdapter(activity, albumBeans, (view, position) -> {
            AppUtils.startActivity(activity, new Intent(activity, MusicAlbumInfoActivity.class).putExtra("id", albumBeans.get(position).getId()), false);
        });
        rv_album.setAdapter(albumAdapter);
        rv_video.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // Video taps pass the tapped item's mv_url and cover to the full-screen player; this one
        // uses plain startActivity rather than AppUtils.
        videoAdapter = new VideoAdapter(activity, videoBeans, (view, position) -> {
            Intent intent = new Intent(activity, VideoFullPlayerActivity.class);
            intent.putExtra("url", videoBeans.get(position).getMv_url());
            intent.putExtra("imgUrl", videoBeans.get(position).getCover());
            startActivity(intent);
        });
        rv_video.setAdapter(videoAdapter);

        setOnClick();

        // Deferred until the main thread's message queue goes idle after the first layout pass;
        // returning false removes the handler, so the four requests are sent once. Their replies
        // may arrive in any order, which is harmless because each updates its own views.
        Looper.myQueue().addIdleHandler(() -> {
            getInfo();
            getMusic();
            getAlbum();
            getVideo();
            return false;
        });
    }

    /**
     * Each "more" link opens a full list screen for the same singer id.
     */
    private void setOnClick() {
        findViewById(R.id.tv_music_more).setOnClickListener(v -> {
            AppUtils.startActivity(activity, new Intent(activity, SingerMusicActivity.class).putExtra("id", id), false);
        });
        findViewById(R.id.tv_album_more).setOnClickListener(v -> {
            AppUtils.startActivity(activity, new Intent(activity, MusicAlbumActivity.class).putExtra("id", id), false);
        });
        findViewById(R.id.tv_video_more).setOnClickListener(v -> {
            AppUtils.startActivity(activity, new Intent(activity, MusicSingerVideoActivity.class).putExtra("id", id), false);
        });
    }

    /**
     * 获取视频
     */
    private void getVideo() {
        // Only the first page of ten videos is fetched here.
        Map<String, Object> map = new HashMap<>();
        map.put("singer_id", id);
        map.put("page", 1);
        map.put("limit", 10);
        RestClient.builder()
                .url("api/music/Video/list")
                .params(map)
                .success(response -> {
                    BaseDataResponse<PageBean<MusicVideoBean>> result = JSON.parseObject(response, new TypeReference<BaseDataResponse<PageBean<MusicVideoBean>>>() {
                    });
                    // The list is cleared only when the response has a data object, so a reply
                    // without one leaves the previous videos shown; a null inner list clears
                    // without refilling.
                    if (result.getData() != null) {
                        PageBean<MusicVideoBean> pageBean = result.getData();
                        videoBeans.clear();
                        if (pageBean.getData() != null) {
                            videoBeans.addAll(pageBean.getData());
                        }
                        videoAdapter.notifyDataSetChanged();
                    }
                })
                .error((code, msg) -> {

                })
                .failure(() -> {

                })
                .build()
                .get();
    }

    /**
     * 获取专辑
     */
    private void getAlbum() {
        // Same first-page query of ten as for videos, here for albums.
        Map<String, Object> map = new HashMap<>();
        map.put("singer_id", id);
        map.put("page", 1);
        map.put("limit", 10);
        RestClient.builder()
                .url("api/music/Album/list")
                .params(map)
                .success(response -> {
                    BaseDataResponse<PageBean<MusicAlbumBean>> result = JSON.parseObject(response, new TypeReference<BaseDataResponse<PageBean<MusicAlbumBean>>>() {
                    });
                    // Cleared before the null checks, so a reply without data empties the album
                    // strip.
                    albumBeans.clear();
                    if (result.getData() != null) {
                        if (result.getData().getData() != null) {
                            albumBeans.addAll(result.getData().getData());
                        }
                    }
                    albumAdapter.notifyDataSetChanged();
                })
                .error((code, msg) -> {

                })
                .failure(() -> {

                })
                .build()
                .get();
    }

    /**
     * 获取音乐
     */
    private void getMusic() {
        Map<String, Object> map = new HashMap<>();
        map.put("singer_id", id);
        // Only recommended songs, at most five, for the preview list.
        map.put("is_recommend", 1);
        map.put("page", 1);
        map.put("limit", 5);
        RestClient.builder()
                .url("api/music/Audio/list")
                .params(map)
                .success(response -> {
                    BaseDataResponse<PageBean<MusicSingBean>> result = JSON.parseObject(response, new TypeReference<BaseDataResponse<PageBean<MusicSingBean>>>() {
                    });
                    // Cleared before the null checks, so a reply with no page or no items empties
                    // the preview.
                    singBeans.clear();
                    if (result.getData() != null) {
                        if (result.getData().getData() != null) {
                            singBeans.addAll(result.getData().getData());
                        }
                    }
                    musicAdapter.notifyDataSetChanged();
                })
                .error((code, msg) -> {

                })
                .failure(() -> {

                })
                .build()
                .get();
    }

    /**
     * 获取歌手详情
     */
    private void getInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("singer_id", id);
        RestClient.builder()
                .url("api/music/Singer/detail")
                .params(map)
                .success(response -> {
                    // The detail reply carries a single SingerBean rather than a page.
                    BaseDataResponse<SingerBean> result = JSON.parseObject(response, new TypeReference<BaseDataResponse<SingerBean>>() {
                    });
                    if (result.getData() != null) {
                        SingerBean singerBean = result.getData();
                        GlideUtils.glideLoad(activity, singerBean.getAvatar(), iv_photo, false);
                        // A null or empty name or description is shown as an empty string.
                        tv_singer.setText(TextUtils.isEmpty(singerBean.getName()) ? "" : singerBean.getName());
                        tv_intro.setText(!TextUtils.isEmpty(singerBean.getDescription()) ? singerBean.getDescription() : "");
                    }
                })
                .error((code, msg) -> {

                })
                .failure(() -> {

                })
                .build()
                .get();
    }
}

/*
 * Shows one album's cover, title, singer, release time and track list, loaded from the album
 * detail endpoint with the id from the launching intent. Tapping a track or the play-all label
 * hands the whole track list and a start index to the shared MusicPlayer. It then opens the player
 * screen with the same list and index. Tracks live in singBeans, which the adapter reads by
 * reference, so getInfo replaces its contents and then notifies the adapter. The detail request
 * waits until the main looper is idle after setup.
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
import cn.pribevia.main.music.bean.MusicAlbumInfoBean;
import cn.pribevia.main.music.bean.MusicSingBean;
import cn.pribevia.main.music.player.MusicPlayerActivity;
import cn.pribevia.main.music.service.MusicPlayer;
import cn.pribevia.net.RestClient;
import cn.pribevia.net.result.BaseDataResponse;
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
 *
 * <p>专辑详情</p>
 */

public class MusicAlbumInfoActivity extends BaseTitleActivity {

    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.rv_music)
    RecyclerView rv_music;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_singer)
    TextView tv_singer;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_all_play)
    TextView tv_all_play;

    private Activity activity;
    /**
     * Also handed to the player and the intent; a tap before the response arrives finds it empty.
     */
    private List<MusicSingBean> singBeans = new ArrayList<>();
    private SheetMusicAdapter musicAdapter;
    private String id;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_music_album_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setOnTitle(getResources().getString(R.string.music_album));
        setIBtnLeft(R.mipmap.icon_back);
        id = getIntent().getStringExtra("id");
        rv_music.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));//纵向线性布局
        // pos indexes singBeans, so playback starts at the tapped track.
        musicAdapter = new SheetMusicAdapter(activity, singBeans, (view, pos) -> {
            MusicPlayer.get().addAndPlay(singBeans, pos);
            AppUtils.startActivityToBottom(activity, new Intent(activity, MusicPlayerActivity.class)
                    .putExtra("musics", (Serializable) singBeans)
                    .putExtra("index", pos), false);
        });
        rv_music.setAdapter(musicAdapter);
        setOnClick();
        // 消息队列
        Looper.myQueue().addIdleHandler(() -> {
            getInfo();
            // 是否保留
            return false;
        });
    }

    /**
     * 设置点击
     */
    private void setOnClick() {
        tv_all_play.setOnClickListener(view -> {
            // Nothing to play before the tracks load or when the album has no audios.
            if (singBeans.size() == 0) {
                return;
            }
            // Play-all always starts from the first track.
            MusicPlayer.get().addAndPlay(singBeans, 0);
            AppUtils.startActivityToBottom(activity, new Intent(activity, MusicPlayerActivity.class)
                    .putExtra("musics", (Serializable) singBeans)
                    .putExtra("index", 0), false);
        });
    }

    /**
     * 获取详情
     */
    private void getInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("album_id", id);
        RestClient.builder().url("api/music/Album/detail").params(map).success(response -> {
            BaseDataResponse<MusicAlbumInfoBean> base = JSON.parseObject(response, new TypeReference<BaseDataResponse<MusicAlbumInfoBean>>() {
            });
            if (base.getData() != null) {
                MusicAlbumInfoBean bean = base.getData();
                GlideUtils.glideLoad(activity, bean.getCover(), iv_img, false);
                tv_name.setText(TextUtils.isEmpty(bean.getName()) ? "" : bean.getName());
                // Each label is a string resource followed by ": ". A missing value leaves the
                // label with an empty value after the colon.
                tv_singer.setText(getResources().getString(R.string.singer) + ": " + (TextUtils.isEmpty(bean.getSinger()) ? "" : bean.getSinger()));
                tv_time.setText(getResources().getString(R.string.music_album_time) + ": " + (TextUtils.isEmpty(bean.getPushtime()) ? "" : bean.getPushtime()));
                // The count shown comes from the response's total, not the audio list size. An
                // empty total shows as 0, giving the play-all label followed by （0） in full-width
                // brackets.
                tv_all_play.setText(getResources().getString(R.string.music_all_play) + "（" + (TextUtils.isEmpty(bean.getTotal()) ? "0" : bean.getTotal()) + "）");
                // Cleared before adding so a repeat call does not duplicate tracks; a null audios
                // field leaves the list empty.
                singBeans.clear();
                if (bean.getAudios() != null) {
                    singBeans.addAll(bean.getAudios());
                }
                musicAdapter.notifyDataSetChanged();
            }
        }).error((code, msg) -> {
        }).failure(() -> {

        }).build().get();
    }
}

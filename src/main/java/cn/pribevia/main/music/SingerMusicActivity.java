/*
 * Pages through one singer's songs, twenty per request: pull-to-refresh reloads page 1 and
 * load-more fetches the next page. The page field is the shared cursor; listeners move it before
 * calling getMusic, which snapshots it as reqPage so that late replies can be recognised. A page-1
 * reply replaces the list and writes the song total into the play-all label; later pages append.
 * Tapping a song or play-all hands the loaded list to the shared MusicPlayer and opens the player
 * screen.
 */
package cn.pribevia.main.music;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity;
import cn.pribevia.main.music.bean.MusicSingBean;
import cn.pribevia.main.music.player.MusicPlayerActivity;
import cn.pribevia.main.music.service.MusicPlayer;
import cn.pribevia.net.RestClient;
import cn.pribevia.net.result.BaseDataResponse;
import cn.pribevia.net.result.PageBean;
import cn.pribevia.utils.AppUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 歌手音乐列表
 */
public class SingerMusicActivity extends BaseTitleActivity {
    @BindView(R.id.tv_all_play)
    TextView tv_all_play;
    @BindView(R.id.refresh)
    RefreshLayout refresh;
    @BindView(R.id.rv_music)
    RecyclerView rv_music;

    private Activity activity;
    /**
     * Page to request next; getMusic rolls it back when a load-more request fails.
     */
    private int page = 1;
    private int size = 20;
    /**
     * Filter sent as is_recommend; it starts at 1 and the tv_hot button switches it to 2.
     */
    private int is_recommend = 1;
    private String singer_id;
    private SheetMusicAdapter musicAdapter;
    private List<MusicSingBean> singBeans = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_singer_music;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setOnTitle(getResources().getString(R.string.music_sing_recommend));
        setIBtnLeft(R.mipmap.icon_back);

        singer_id = getIntent().getStringExtra("id");
        // Shows a count of zero until the first page reports its total.
        tv_all_play.setText(getResources().getString(R.string.music_all_play) + "（0）");

        rv_music.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        musicAdapter = new SheetMusicAdapter(activity, singBeans, (view, position) -> {
            MusicPlayer.get().addAndPlay(singBeans, position);
            AppUtils.startActivityToBottom(activity, new Intent(activity, MusicPlayerActivity.class).
                    putExtra("musics", ((Serializable) singBeans)).putExtra("index", position), false);
        });
        rv_music.setAdapter(musicAdapter);

        // finishRefresh(500) closes the indicator after half a second, whether or not the request
        // has answered yet.
        refresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getMusic();
            refreshLayout.finishRefresh(500);
        });
        refresh.setOnLoadMoreListener(refreshLayout -> {
            page += 1;
            getMusic();
            refreshLayout.finishLoadMore(500);
        });

        setOnClick();

        Looper.myQueue().addIdleHandler(() -> {
            page = 1;
            getMusic();
            return false;
        });
    }

    private void setOnClick() {
        tv_all_play.setOnClickListener(v -> {
            // There is nothing to play before any songs have loaded.
            if (singBeans.size() == 0) return;
            MusicPlayer.get().addAndPlay(singBeans, 0);
            AppUtils.startActivityToBottom(activity, new Intent(activity, MusicPlayerActivity.class).
                    putExtra("musics", ((Serializable) singBeans)).putExtra("index", 0), false);
        });
        findViewById(R.id.tv_hot).setOnClickListener(v -> {
            // Switching the filter restarts at page 1, so the reply replaces the list instead of
            // appending to it.
            is_recommend = 2;
            page = 1;
            getMusic();
        });
    }

    /**
     * 获取音乐
     */
    private void getMusic() {
        // Snapshot of the requested page, compared with page when the reply arrives.
        final int reqPage = page;
        Map<String, Object> map = new HashMap<>();
        map.put("singer_id", singer_id);
        map.put("is_recommend", is_recommend);
        map.put("page", page);
        map.put("limit", size);
        RestClient.builder()
                .url("api/music/Audio/list")
                .params(map)
                .success(response -> {
                    BaseDataResponse<PageBean<MusicSingBean>> result = JSON.parseObject(response, new TypeReference<BaseDataResponse<PageBean<MusicSingBean>>>() {
                    });
                    // A reply is dropped once page has moved below it. If page 3 is loading and a
                    // refresh resets page to 1, the late page-3 reply fails 3 <= 1 and is ignored.
                    if (result.getData() != null && reqPage <= page) {
                        PageBean<MusicSingBean> pageBean = result.getData();
                        if (reqPage == 1) {
                            // A fresh first page turns load-more back on in case the previous run
                            // reached the end.
                            refresh.setNoMoreData(false);
                            singBeans.clear();
                            tv_all_play.setText(getResources().getString(R.string.music_all_play) + "（" + pageBean.getTotal() + "）");
                        }
                        // With last_page 4, the reply for page 4 turns load-more off.
                        if (reqPage >= pageBean.getLast_page()) {
                            refresh.setNoMoreData(true);
                        }
                        if (pageBean.getData() != null) {
                            singBeans.addAll(result.getData().getData());
                        }
                        musicAdapter.notifyDataSetChanged();
                    }
                })
                .error((code, msg) -> {
                    // Rolls page back only if no newer request has moved it. For example, a failed
                    // page 2 sets page to 1, so the next load-more asks for page 2 again; page 1
                    // is never rolled back.
                    if (reqPage > 1 && reqPage == page) page = reqPage - 1;
                })
                .failure(() -> {
                    if (reqPage > 1 && reqPage == page) page = reqPage - 1;
                })
                .build()
                .get();
    }
}

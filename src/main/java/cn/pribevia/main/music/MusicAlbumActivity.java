/*
 * Shows a singer's albums in a three-column grid, filtered by the singer id from the launching
 * intent. Pull-to-refresh resets the page counter to 1, and load-more increments it. Both then
 * call getAlbum, which remembers the page it asked for so it can judge late replies against the
 * current counter. The first load waits until the main looper is idle. Tapping a cell opens the
 * detail screen with that album's id.
 */
package cn.pribevia.main.music;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity;
import cn.pribevia.main.music.bean.MusicAlbumBean;
import cn.pribevia.net.RestClient;
import cn.pribevia.net.result.BaseDataResponse;
import cn.pribevia.net.result.PageBean;
import cn.pribevia.utils.AppUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * <p>专辑</p>
 */

public class MusicAlbumActivity extends BaseTitleActivity {

    @BindView(R.id.rv_song_menu)
    RecyclerView rv_song_menu;
    @BindView(R.id.refresh)
    RefreshLayout refresh;

    private Activity activity;
    /**
     * Next page to request; page 1 replaces the list instead of appending to it.
     */
    private int page = 1;
    /**
     * Sent as "limit"; 21 gives seven full rows in the three-column grid.
     */
    private int size = 21;
    private String id;
    /**
     * Shared by reference with the adapter, so changes here show after notifyDataSetChanged.
     */
    private List<MusicAlbumBean> albumBeans = new ArrayList<>();
    private MusicAlbumAllAdapter albumAllAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_song_menu;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setOnTitle(getResources().getString(R.string.music_album));
        setIBtnLeft(R.mipmap.icon_back);
        id = getIntent().getStringExtra("id");
        rv_song_menu.setLayoutManager(new GridLayoutManager(activity, 3));
        // pos is the adapter position, which indexes albumBeans directly.
        albumAllAdapter = new MusicAlbumAllAdapter(activity, albumBeans, (view, pos) -> AppUtils.startActivity(activity, new Intent(activity, MusicAlbumInfoActivity.class).putExtra("id", albumBeans.get(pos).getId()), false));
        rv_song_menu.setAdapter(albumAllAdapter);
        refresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getAlbum();
            refreshLayout.finishRefresh(500);
        });
        refresh.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getAlbum();
            refreshLayout.finishLoadMore(500);
        });
        // 消息队列
        Looper.myQueue().addIdleHandler(() -> {
            page = 1;
            getAlbum();
            // 是否保留
            return false;
        });
    }

    /**
     * 获取专辑
     */
    private void getAlbum() {
        Map<String, Object> map = new HashMap<>();
        map.put("limit", size);
        map.put("singer_id", id);
        // Copy of page at send time, so the callbacks compare against the page this request used
        // even if the counter has moved on.
        final int requestPage = page;
        map.put("page", requestPage);
        RestClient.builder().url("api/music/Album/list").params(map).success(response -> {
            BaseDataResponse<PageBean<MusicAlbumBean>> base = JSON.parseObject(response, new TypeReference<BaseDataResponse<PageBean<MusicAlbumBean>>>() {
            });
            // Drops a reply for a page past the current counter, e.g. a late page 3 after a
            // refresh reset page to 1.
            if (requestPage <= page && base.getData() != null) {
                PageBean<MusicAlbumBean> pageBean = base.getData();
                if (requestPage == 1) {
                    albumBeans.clear();
                }
                // Example: last_page 4 and requestPage 4 turns off further load-more.
                if (requestPage >= pageBean.getLast_page()) {
                    refresh.setNoMoreData(true);
                }
                if (pageBean.getData() != null) {
                    albumBeans.addAll(pageBean.getData());
                }
                albumAllAdapter.notifyDataSetChanged();
            }
        }).error((code, msg) -> {
            // Undoes the load-more increment so the next load-more asks for the same page again.
            // It is skipped for page 1 and when the counter has changed since the request.
            if (requestPage > 1 && page == requestPage) {
                page--;
            }
        }).failure(() -> {
            if (requestPage > 1 && page == requestPage) {
                page--;
            }
        }).build().get();
    }
}

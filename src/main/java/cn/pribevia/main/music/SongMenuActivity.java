/*
 * Lists recommended song sheets in a three-column grid, with pull-to-refresh and load-more. The
 * page field is the shared cursor: listeners set it before calling getMusicRecommend, which
 * snapshots it so stale replies can be dropped. A page-1 reply replaces the list and later pages
 * append. A failed load-more rolls the cursor back so the same page is asked for again. Tapping a
 * sheet opens its detail screen with the sheet id.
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
import cn.pribevia.main.music.bean.MusicListBean;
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
 * 歌单
 */
public class SongMenuActivity extends BaseTitleActivity {
    @BindView(R.id.rv_song_menu)
    RecyclerView rv_song_menu;
    @BindView(R.id.refresh)
    RefreshLayout refresh;

    private Activity activity;
    private int page = 1;
    /**
     * 21 items fill seven full rows of the three-column grid.
     */
    private int size = 21;

    private SongMenuAdapter menuAdapter;
    private List<MusicListBean> musicListBeans = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_song_menu;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setOnTitle(getResources().getString(R.string.music4));
        setIBtnLeft(R.mipmap.icon_back);

        rv_song_menu.setLayoutManager(new GridLayoutManager(activity, 3));
        menuAdapter = new SongMenuAdapter(activity, musicListBeans, (view, position) -> {
            AppUtils.startActivity(activity, new Intent(activity, MusicMenuInfoActivity.class).putExtra("id", musicListBeans.get(position).getId()), false);
        });
        rv_song_menu.setAdapter(menuAdapter);

        // Refresh resets to page 1; the indicator closes after 500 ms whatever the reply.
        refresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getMusicRecommend();
            refreshLayout.finishRefresh(500);
        });
        refresh.setOnLoadMoreListener(refreshLayout -> {
            page += 1;
            getMusicRecommend();
            refreshLayout.finishLoadMore(500);
        });

        // The first load waits for the main thread to go idle and runs once, because returning
        // false removes the handler.
        Looper.myQueue().addIdleHandler(() -> {
            page = 1;
            getMusicRecommend();
            return false;
        });
    }

    /**
     * 获取推荐歌单列表
     */
    private void getMusicRecommend() {
        final int reqPage = page;
        Map<String, Object> map = new HashMap<>();
        map.put("is_recommend", 1);
        map.put("limit", size);
        map.put("page", page);
        RestClient.builder()
                .url("api/music/Songsheet/list")
                .params(map)
                .success(response -> {
                    BaseDataResponse<PageBean<MusicListBean>> result = JSON.parseObject(response, new TypeReference<BaseDataResponse<PageBean<MusicListBean>>>() {
                    });
                    // A reply for a page above the current cursor is stale, for example a page-2
                    // reply after a refresh has reset page to 1, and is dropped.
                    if (reqPage <= page && result.getData() != null) {
                        PageBean<MusicListBean> pageBean = result.getData();
                        if (reqPage == 1) {
                            musicListBeans.clear();
                        }
                        // With last_page 3, the reply for page 3 turns load-more off.
                        if (reqPage >= pageBean.getLast_page()) {
                            refresh.setNoMoreData(true);
                        }
                        if (pageBean.getData() != null) {
                            musicListBeans.addAll(pageBean.getData());
                        }
                        menuAdapter.notifyDataSetChanged();
                    }
                })
                .error((code, msg) -> {
                    // Rolls back only if the cursor still points at this request, so the next
                    // load-more retries the same page; a failed first page keeps page at 1.
                    if (reqPage > 1 && page == reqPage) {
                        page = reqPage - 1;
                    }
                })
                .failure(() -> {
                    if (reqPage > 1 && page == reqPage) {
                        page = reqPage - 1;
                    }
                })
                .build()
                .get();
    }
}

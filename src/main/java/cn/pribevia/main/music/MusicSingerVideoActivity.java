/*
 * Lists a singer's videos in a two-column grid with pull-to-refresh and load-more paging, using
 * page as a shared cursor. Refresh and the first idle run reset it to 1, load-more increments it,
 * and getVideo records which page each request asked for. Tapping a card opens
 * VideoFullPlayerActivity with the video and cover URLs. Tapping the collect icon toggles
 * collection for that video, rebinds only that icon, and posts the change on
 * "refresh_music_video_collect".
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
import cn.pribevia.main.music.bean.CollectBusBean;
import cn.pribevia.main.music.bean.CollectResultBean;
import cn.pribevia.main.music.bean.MusicVideoBean;
import cn.pribevia.net.RestClient;
import cn.pribevia.net.callback.IRequest;
import cn.pribevia.net.result.BaseDataResponse;
import cn.pribevia.net.result.PageBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MusicSingerVideoActivity extends BaseTitleActivity {

    private Activity activity;
    private String id;
    @BindView(R.id.refresh)
    RefreshLayout refresh;
    @BindView(R.id.rv_video)
    RecyclerView rv_video;
    /**
     * page is the next page to request, starting at 1; size is sent as limit.
     */
    private int page = 1, size = 20;
    private MusicSingerVideoAdapter videoAdapter;
    private List<MusicVideoBean> videoBeans = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_singer_video;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setOnTitle(getResources().getString(R.string.music_video));
        setIBtnLeft(R.mipmap.icon_back);
        id = getIntent().getStringExtra("id");

        rv_video.setLayoutManager(new GridLayoutManager(activity, 2));
        videoAdapter = new MusicSingerVideoAdapter(activity, videoBeans, (v, pos) -> {
            Intent intent = new Intent(activity, VideoFullPlayerActivity.class);
            intent.putExtra("url", videoBeans.get(pos).getMv_url());
            intent.putExtra("imgUrl", videoBeans.get(pos).getCover());
            startActivity(intent);
        },(v, pos) -> {
            collect(pos);
        });
        rv_video.setAdapter(videoAdapter);

        refresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getVideo();
            // finishRefresh(500) ends the animation after a fixed delay, not when the response
            // arrives.
            refreshLayout.finishRefresh(500);
        });
        refresh.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getVideo();
            refreshLayout.finishLoadMore(500);
        });

        // Loads the first page once the main queue is idle; returning false makes it run only
        // once.
        Looper.myQueue().addIdleHandler(() -> {
            page = 1;
            getVideo();
            return false;
        });
    }

    private void getVideo() {
        HashMap<Object, Object> params = new HashMap<>();
        params.put("limit", size);
        params.put("singer_id", id);
        params.put("page", page);
        // Records which page this request asked for, so its callbacks can tell whether page has
        // moved since.
        final int requestPage = page;
        RestClient.builder().url("api/music/Video/list").params(params).success(t -> {
            // Drops a response that is ahead of the cursor: with page 3 requested and a refresh
            // resetting page to 1 before it returns, 3 > 1, so the stale result is discarded.
            if (requestPage > page) {
                return;
            }
            BaseDataResponse<PageBean<MusicVideoBean>> baseDataResponse = JSON.parseObject(t, new TypeReference<BaseDataResponse<PageBean<MusicVideoBean>>>() {
            });
            if (baseDataResponse.getData() != null) {
                PageBean<MusicVideoBean> result = baseDataResponse.getData();
                // A first-page response replaces the list, so a refresh does not duplicate items.
                if (requestPage == 1) {
                    videoBeans.clear();
                }
                // Once the requested page reaches last_page, for example page 2 of 2, load-more is
                // switched off.
                if (requestPage >= result.getLast_page()) {
                    refresh.setNoMoreData(true);
                }
                if (result.getData() != null) {
                    videoBeans.addAll(result.getData());
                }
                videoAdapter.notifyDataSetChanged();
            }
        }).error((code, msg) -> {
            // Moves the cursor back so the next load-more retries the same page, but only for a
            // page after the first that is still current.
            if (requestPage > 1 && requestPage == page) {
                page--;
            }
        }).failure(() -> {
            if (requestPage > 1 && requestPage == page) {
                page--;
            }
        }).build().get();
    }

    private void collect(int pos) {
        HashMap<Object, Object> params = new HashMap<>();
        // Sends c_type 3 along with this video's id.
        params.put("c_type", 3);
        // The bean is taken before the request, so the response updates that same object even if
        // the list shifts meanwhile.
        MusicVideoBean bean = videoBeans.get(pos);
        params.put("id", bean.getId());
        RestClient.builder().url("api/music/Collection/collection").params(params).success(t -> {
            BaseDataResponse<CollectResultBean> baseDataResponse = JSON.parseObject(t, new TypeReference<BaseDataResponse<CollectResultBean>>() {
            });
            if (baseDataResponse.getData() != null) {
                CollectBusBean busBean = new CollectBusBean(bean.getId(), baseDataResponse.getData().getFlag());
                LiveEventBus.get("refresh_music_video_collect").post(JSON.toJSONString(busBean));
                // Stores the returned flag on the bean itself, where the adapter's payload bind
                // reads it.
                bean.setIs_collection(baseDataResponse.getData().getFlag());
                // Partial update: only the collect icon is rebound
                if (videoBeans.contains(bean)) videoAdapter.notifyItemChanged(videoBeans.indexOf(bean),"1");
            }
        }).error((code, msg) -> {
        }).failure(() -> {
        }).onRequest(new IRequest() {
            @Override
            public void onRequestStart() {
                showDialog();
            }

            @Override
            public void onRequestEnd() {
                closeDialog();
            }
        }).build().post();
    }
}

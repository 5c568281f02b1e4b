/*
 * Shows a pull-to-refresh, paged list of recommended videos and lets the user toggle each video's
 * collection state. initView wires the list and the refresh controls and schedules the first load.
 * getVideo appends one page to the shared videoBeans list; the page field is the cursor that
 * refresh, load-more and the response handlers all read and adjust. collect sends the toggle for
 * one item and broadcasts the result. Playback stops when a playing row scrolls away or the screen
 * pauses.
 */
package cn.pribevia.main.music;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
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
import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 推荐视频页面
 */
public class RecommendVideoActivity extends BaseTitleActivity {
    private Activity activity;
    @BindView(R.id.rv_video)
    RecyclerView rv_video;
    @BindView(R.id.refresh)
    RefreshLayout refresh;

    private int page = 1, size = 20;
    private VideoRecommendAdapter recommendAdapter;
    private List<MusicVideoBean> videoBeans = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_recommend_video;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setOnTitle(getResources().getString(R.string.music3));
        setIBtnLeft(R.mipmap.icon_back);
        rv_video.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        // Only the second callback acts: it toggles collection for the tapped position.
        recommendAdapter = new VideoRecommendAdapter(activity, videoBeans, (itemView, position) -> {}, (itemView, position) -> {
            collect(position);
        });
        rv_video.setAdapter(recommendAdapter);
        rv_video.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // When a row leaves the window and its player holds the URL now playing, all video
                // is released, unless that player is in full screen.
                Jzvd jzvd = view.findViewById(R.id.jzvdStd);
                if (jzvd != null && Jzvd.CURRENT_JZVD != null &&
                        jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
        refresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getVideo();
            // The indicator closes after a fixed 500 ms delay, whenever the request actually
            // finishes.
            refreshLayout.finishRefresh(500);
        });
        refresh.setOnLoadMoreListener(refreshLayout -> {
            // The page advances before the request, and getVideo's error paths step it back if the
            // load fails.
            page += 1;
            getVideo();
            refreshLayout.finishLoadMore(500);
        });
        // The first load runs once the main thread's queue goes idle. Returning false removes the
        // handler, so it fires only once.
        Looper.myQueue().addIdleHandler(() -> {
            page = 1;
            getVideo();
            return false;
        });
    }

    /**
     * 获取视频列表
     */
    private void getVideo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("is_recommend", 1);//是否推荐
        params.put("limit", size);
        // reqPage freezes the page this request asked for, since page may change before the reply
        // arrives.
        final int reqPage = page;
        params.put("page", reqPage);
        RestClient.builder().url("api/music/Video/list").params(params)
                .success(response -> {
                    BaseDataResponse<PageBean<MusicVideoBean>> dataResponse = JSON.parseObject(response, new TypeReference<BaseDataResponse<PageBean<MusicVideoBean>>>() {
                    });
                    // Drops replies for pages above the cursor. For example, load-more sends page
                    // 3, then a refresh resets page to 1, and the late page-3 reply is ignored
                    // instead of appended.
                    if (reqPage <= page && dataResponse.getData() != null) {
                        PageBean<MusicVideoBean> pageBean = dataResponse.getData();
                        if (reqPage == 1) {
                            videoBeans.clear();
                        }
                        if (reqPage >= pageBean.getLast_page()) {
                            refresh.setNoMoreData(true);
                        }
                        if (pageBean.getData() != null) {
                            videoBeans.addAll(pageBean.getData());
                        }
                        recommendAdapter.notifyDataSetChanged();
                    }
                })
                .error((code, msg) -> {
                    // Rolls back only if no newer request moved the cursor. A failed page 3 with
                    // page still 3 sets page to 2, so the next load-more asks for 3 again. Page 1
                    // is never rolled back.
                    if (reqPage > 1 && page == reqPage) {
                        page = reqPage - 1;
                    }
                })
                .failure(() -> {
                    if (reqPage > 1 && page == reqPage) {
                        page = reqPage - 1;
                    }
                }).build().get();
    }

    /**
     * 操作收藏与取消收藏
     */
    private void collect(int position) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("c_type", 3);//3视频
        // The bean is captured now, so the success handler updates this object even if the list is
        // reloaded meanwhile.
        MusicVideoBean videoBean = videoBeans.get(position);
        params.put("id", videoBean.getId());
        RestClient.builder().url("api/music/Collection/collection").params(params)
                .success(response -> {
                    BaseDataResponse<CollectResultBean> dataResponse = JSON.parseObject(response, new TypeReference<BaseDataResponse<CollectResultBean>>() {
                    });
                    if (dataResponse.getData() != null) {
                        CollectBusBean bean = new CollectBusBean(videoBean.getId(),
                                dataResponse.getData().getFlag());
                        LiveEventBus.get("refresh_music_video_collect").post(JSON.toJSONString(bean));
                        videoBean.setIs_collection(dataResponse.getData().getFlag());
                        // The index is looked up again because a refresh may have rebuilt the list
                        // during the request; if the bean is gone, nothing is redrawn. "1" is
                        // passed as a bind payload.
                        if (videoBeans.contains(videoBean)) recommendAdapter.notifyItemChanged(videoBeans.indexOf(videoBean), "1");
                    }
                })
                .error((code, msg) -> {

                })
                .failure(() -> {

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

    @Override
    public void onBackPressed() {
        // If the player consumes the back press, for example to leave full screen, the activity
        // stays open.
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

/*
 * Fragment listing the user's collected videos, with pull-to-refresh and load-more over a shared
 * page counter. getVideo fetches the current page and either replaces (page 1) or appends to
 * videoBeans, which the adapter shows by reference. Tapping a row opens a full-screen player with
 * the item's video URL and cover. Tapping the collect icon calls collect, which posts to the
 * collection endpoint, announces the result on the "refresh_music_video_collect" bus channel and
 * drops the row. That channel is also observed here to reload page 1, and the first load runs once
 * the main looper goes idle.
 */
package cn.pribevia.main.music;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pribevia.R;
import cn.pribevia.base.BaseFragment;
import cn.pribevia.main.music.bean.CollectBusBean;
import cn.pribevia.main.music.bean.CollectResultBean;
import cn.pribevia.main.music.bean.CollectVideoBean;
import cn.pribevia.net.RestClient;
import cn.pribevia.net.callback.IRequest;
import cn.pribevia.net.result.BaseDataResponse;
import cn.pribevia.net.result.PageBean;
import cn.pribevia.utils.LoadingDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收藏 - MV
 */
public class CollectVideoFragment extends BaseFragment {
    @BindView(R.id.refresh)
    RefreshLayout refresh;
    @BindView(R.id.rv_video)
    RecyclerView rv_video;

    private View viewParent;
    private Activity activity;
    private Dialog mDialog;

    /**
     * Next page to request, starting at 1; load-more raises it before the request and a failed
     * request may lower it back.
     */
    private int page=1;
    /**
     * Page size, sent as "limit".
     */
    private int size=20;

    private List<CollectVideoBean> videoBeans=new ArrayList<>();
    private CollectVideoAdapter videoAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewParent  = inflater.inflate(R.layout.fragment_collect_music_video, null);
        activity = getActivity();
        ButterKnife.bind(this,viewParent);
        // The loading dialog is shown only around collect requests.
        mDialog = LoadingDialog.createLoadingDialog(getActivity(),"");

        rv_video.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        // Both lambdas read videoBeans at the tapped position, so the list must still match what
        // the adapter last drew.
        videoAdapter=new CollectVideoAdapter(activity, videoBeans, (v, position) -> {
            Intent intent = new Intent(activity, VideoFullPlayerActivity.class);
            intent.putExtra("url",videoBeans.get(position).getMv_url());
            intent.putExtra("imgUrl",videoBeans.get(position).getCover());
            startActivity(intent);
        }, (v, position) -> collect(position));
        rv_video.setAdapter(videoAdapter);

        refresh.setOnRefreshListener(refreshLayout -> {
            page=1;
            getVideo();
            // The spinner closes after a fixed 500 ms whether or not the response has arrived.
            refreshLayout.finishRefresh(500);
        });

        refresh.setOnLoadMoreListener(refreshLayout -> {
            // The counter moves before the request; the error and failure handlers in getVideo
            // undo this if that request fails.
            page++;
            getVideo();
            refreshLayout.finishLoadMore(500);
        });

        // Delays the first load until the main thread's queue is idle; returning false removes the
        // handler so it runs only once.
        Looper.myQueue().addIdleHandler(() -> {
            page=1;
            getVideo();
            return false;
        });

        //刷新收藏
        LiveEventBus.get("refresh_music_video_collect", String.class).observe(this, s -> {
            page=1;
            getVideo();
        });

        return viewParent;
    }


    /**
     * Sends the item's id with c_type 3 and reads back a result whose flag is passed on over the
     * bus.
     */
    private void collect(int position) {
        CollectVideoBean bean = videoBeans.get(position);
        Map<String,Object> params = new HashMap<>();
        params.put("c_type",3);
        params.put("id", bean.getId());

        RestClient.builder()
                .url("api/music/Collection/collection")
                .params(params)
                .success(response -> {
                    BaseDataResponse<CollectResultBean> baseDataResponse = JSON.parseObject(response, new TypeReference<BaseDataResponse<CollectResultBean>>(){
                    });
                    //收藏成功后-直接移除
                    if (baseDataResponse.getData()!=null){
                        // The id and the returned flag are sent as a JSON string on the same
                        // channel this fragment observes.
                        CollectBusBean collectBusBean = new CollectBusBean(bean.getId(), baseDataResponse.getData().getFlag());
                        LiveEventBus.get("refresh_music_video_collect").post(JSON.toJSONString(collectBusBean));

                        // The row is removed by reference, so a reload or change meanwhile does
                        // not shift it onto another item.
                        videoBeans.remove(bean);
                        // A full notify is used because the removed row's index is not tracked.
                        videoAdapter.notifyDataSetChanged();
                    }
                })
                .error((code, msg) -> {

                })
                .failure(() -> {

                })
                .onRequest(new IRequest() {
                    @Override
                    public void onRequestStart() {
                        // The dialog covers exactly the span of the request, from start to end.
                        mDialog.show();
                    }

                    @Override
                    public void onRequestEnd() {
                        LoadingDialog.closeDialog(mDialog);
                    }
                })
                .build()
                .post();

    }


    private void getVideo() {
        // Captures the page this request is for, so the callbacks can compare it with the counter
        // as it stands when they run.
        final int reqPage = page;
        Map<String,Object> params = new HashMap<>();
        params.put("page",reqPage);
        params.put("limit",size);

        RestClient.builder()
                .url("api/music/Collection/Videolist")
                .params(params)
                .success(response -> {
                    BaseDataResponse<PageBean<CollectVideoBean>> baseDataResponse = JSON.parseObject(response, new TypeReference<BaseDataResponse<PageBean<CollectVideoBean>>>(){});
                    //返回解析数据
                    if (reqPage<=page&&baseDataResponse.getData()!=null){
                        PageBean<CollectVideoBean> pageBean = baseDataResponse.getData();
                        // Page 1 replaces the list and turns load-more back on before the end
                        // check below.
                        if (reqPage==1) {
                            videoBeans.clear();
                            refresh.setNoMoreData(false);
                        }
                        // With last_page 4, a response for page 4 or later turns off further
                        // load-more.
                        if (reqPage>=pageBean.getLast_page()) refresh.setNoMoreData(true); //无更多数据
                        if (pageBean.getData()!=null) videoBeans.addAll(pageBean.getData());
                        videoAdapter.notifyDataSetChanged();
                    }
                })
                .error((code, msg) -> {
                    // Rolls back only if no other request moved the counter meanwhile: if page 3
                    // fails while page is still 3, page becomes 2, so the next load-more asks for
                    // 3 again. Page 1 is never rolled back.
                    if (reqPage>1 && page==reqPage) page=reqPage-1;
                })
                .failure(() -> {
                    if (reqPage>1 && page==reqPage) page=reqPage-1;
                })
                .build()
                .get();
    }

}

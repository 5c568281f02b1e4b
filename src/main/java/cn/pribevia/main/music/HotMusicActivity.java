/*
 * Screen listing hot songs in pages, with pull-to-refresh and load-more over a shared page
 * counter. getHotMusic fetches the current page with is_recommend 2, replacing the list on page 1
 * and appending otherwise. A row tap and a play-icon tap do the same thing: both queue the whole
 * loaded list in MusicPlayer starting at the tapped position, then open the player screen with
 * that list and index. The first load runs once the main looper goes idle.
 */
package cn.pribevia.main.music;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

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
 * 热播音乐
 */
public class HotMusicActivity extends BaseTitleActivity {
    @BindView(R.id.rv_music)
    RecyclerView rv_music;
    @BindView(R.id.refresh)
    RefreshLayout refresh;

    /**
     * Next page to request; load-more raises it before the request, and a failed request may roll
     * it back.
     */
    private int page=1;
    private int size=20;
    private List<MusicSingBean> singBeans=new ArrayList<>();

    private Activity activity;

    private HotAdapter hotAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_hot_music;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity=this;
        setOnTitle(getResources().getString(R.string.music2));
        setIBtnLeft(R.mipmap.icon_back);
        rv_music.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        // Both listeners are identical, so a row tap and a play-icon tap act the same.
        hotAdapter=new HotAdapter(activity, singBeans,
                (v, position) -> {
                    // The cast works because singBeans is an ArrayList, which is Serializable; the
                    // whole loaded list is handed over, not just one song.
                    MusicPlayer.get().addAndPlay(singBeans,position);
                    AppUtils.startActivityToBottom(activity,new Intent(activity,MusicPlayerActivity.class)
                            .putExtra("musics",(Serializable) singBeans)
                            .putExtra("index",position),false);
                },
                (v, position) -> {
                    MusicPlayer.get().addAndPlay(singBeans,position);
                    AppUtils.startActivityToBottom(activity,new Intent(activity,MusicPlayerActivity.class)
                            .putExtra("musics",(Serializable) singBeans)
                            .putExtra("index",position),false);
                });
        rv_music.setAdapter(hotAdapter);

        refresh.setOnRefreshListener(refreshLayout -> {
            page=1;
            getHotMusic();
            // The spinner closes after a fixed 500 ms, however long the request takes.
            refreshLayout.finishRefresh(500);
        });

        refresh.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getHotMusic();
            refreshLayout.finishLoadMore(500);
        });

        // The first load waits until the main thread is idle; returning false makes it run only
        // once.
        Looper.myQueue().addIdleHandler(() -> {
            page=1;
            getHotMusic();
            return false;
        });
    }

    //热播音频数据
    private void getHotMusic(){
        // Records the page this request is for, so the callbacks can compare it with the counter
        // as it is when they run.
        final int reqPage = page;
        Map<String,Object> params = new HashMap<>();
        params.put("is_recommend",2);
        params.put("limit",size);
        params.put("page",page);
        RestClient.builder()
                .url("api/music/Audio/list")
                .params(params)
                .success(response -> {
                    BaseDataResponse<PageBean<MusicSingBean>> baseDataResponse = JSON.parseObject(response, new TypeReference<BaseDataResponse<PageBean<MusicSingBean>>>(){});
                    //返回解析数据
                    if (reqPage<=page&&baseDataResponse.getData()!=null){
                        PageBean<MusicSingBean> pageBean = baseDataResponse.getData();
                        // A page-1 response replaces the list instead of appending to it.
                        if (reqPage==1) singBeans.clear();
                        // With last_page 3, a reply for page 3 or later turns off further
                        // load-more.
                        if (reqPage>=pageBean.getLast_page()) refresh.setNoMoreData(true); //无更多数据
                        if (pageBean.getData()!=null) singBeans.addAll(pageBean.getData());
                        hotAdapter.notifyDataSetChanged();
                    }
                })
                .error((code, msg) -> {
                    // Rolls back only if the counter still equals this request's page: a failed
                    // page 3 leaves page at 2, so the next load-more asks for 3 again.
                    if (reqPage>1 && page==reqPage) page=reqPage-1;
                })
                .failure(() -> {
                    if (reqPage>1 && page==reqPage) page=reqPage-1;
                })
                .build()
                .get();
    }

}

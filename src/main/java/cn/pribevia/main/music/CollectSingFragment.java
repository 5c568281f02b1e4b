/*
 * Shows the user's collected songs in a paged, sortable list with a total count, plays one song or
 * all loaded songs, and removes a song from the collection through a popup. getMusic fetches a
 * page with the current sortType and either replaces the shared musicBeans list (page 1, also
 * updating the count label) or appends to it. Refresh, load-more, a one-shot idle callback, a sort
 * choice and the "refresh_music_collect" bus key all reset or advance page before calling it.
 * Playing turns the loaded entries into MusicSingBean objects, hands them to MusicPlayer and opens
 * the player screen with the same list and index. Removing posts to the collection endpoint,
 * broadcasts the result on that same bus key and drops the entry locally.
 */
package cn.pribevia.main.music;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pribevia.R;
import cn.pribevia.base.BaseFragment;
import cn.pribevia.main.music.bean.CollectBusBean;
import cn.pribevia.main.music.bean.CollectMusicBean;
import cn.pribevia.main.music.bean.CollectResultBean;
import cn.pribevia.main.music.bean.MusicSingBean;
import cn.pribevia.main.music.player.MusicPlayerActivity;
import cn.pribevia.main.music.service.MusicPlayer;
import cn.pribevia.net.RestClient;
import cn.pribevia.net.callback.IRequest;
import cn.pribevia.net.result.BaseDataResponse;
import cn.pribevia.net.result.PageBean;
import cn.pribevia.utils.AppUtils;
import cn.pribevia.utils.LoadingDialog;
import cn.pribevia.utils.MyDialog;
import cn.pribevia.weight.pop.CommonPopupWindow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CollectSingFragment extends BaseFragment {
    @BindView(R.id.tv_all_play)
    TextView tv_all_play;
    @BindView(R.id.refresh)
    RefreshLayout refresh;
    @BindView(R.id.rv_music)
    RecyclerView rv_music;

    private View viewParent;
    private Activity activity;
    /**
     * Loading dialog shown only around the remove request.
     */
    private Dialog mDialog;

    /**
     * sortType starts at 0, which the sort dialog shows with no option highlighted; the options
     * set it to 1, 2 or 3, and it is sent with every page request.
     */
    private int page = 1, size = 20, sortType;
    private List<CollectMusicBean> musicBeans = new ArrayList<>();
    private CollectSingAdapter singAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewParent = inflater.inflate(R.layout.fragment_collect_music_sing, null);
        activity = getActivity();
        ButterKnife.bind(this, viewParent);

        // Placeholder count until a page 1 response replaces it with the server total.
        tv_all_play.setText(getResources().getString(R.string.music_all_play) + "（0）");
        mDialog = LoadingDialog.createLoadingDialog(activity);
        //点击
        setOnClick();

        rv_music.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // On a row tap, the queue is rebuilt from every loaded entry in list order, so position
        // points at the same song in sings as in musicBeans.
        singAdapter = new CollectSingAdapter(activity, musicBeans, (view, position) -> {
            List<MusicSingBean> sings = new ArrayList<>();
            for (int i = 0; i <musicBeans.size(); i++) {
                CollectMusicBean bean = musicBeans.get(i);
                // Three arguments are passed as empty strings; the rest are copied from the
                // collected entry.
                sings.add(new MusicSingBean(bean.getId(), bean.getName(), bean.getLrc(), bean.getAudio(),
                        "", bean.getCover(), "", "", bean.getIs_collection(), bean.getSinger()));
            }
            // The queue starts at the tapped index, and the player screen then opens with the same
            // list and index as extras.
            MusicPlayer.get().addAndPlay(sings, position);
            //打开详情页
            AppUtils.startActivityToBottom(activity, new Intent(activity, MusicPlayerActivity.class)
                    .putExtra("musics", (Serializable) sings).putExtra("index", position), false);
        }, (view, position) -> {
            //取消收藏
            showCancel(view, position);
        });
        rv_music.setAdapter(singAdapter);
        //刷新
        refresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getMusic();
            // The indicator closes after a fixed 500 ms, independent of the request.
            refreshLayout.finishRefresh(500);
        });
        refresh.setOnLoadMoreListener(refreshLayout -> {
            // Advanced before fetching; a failed request rolls it back in getMusic.
            page++;
            getMusic();
            refreshLayout.finishLoadMore(500);
        });

        // The first load runs once the main thread's queue goes idle; returning false unregisters
        // the handler after that one run.
        Looper.myQueue().addIdleHandler(() -> {
            page = 1;
            getMusic();
            return false;
        });

        //刷新收藏的单曲
        LiveEventBus.get("refresh_music_collect", String.class).observe(getViewLifecycleOwner(), s -> {
            // Observed with the view lifecycle, so it stops when the view is destroyed; any post,
            // including the one collect sends, reloads from page 1.
            page = 1;
            getMusic();
        });

        return viewParent;
    }

    /**
     * Holds the most recently shown cancel popup; each showCancel replaces it.
     */
    private PopupWindow popupWindow;
    private void showCancel(View view, int position) {
        View popView = getLayoutInflater().inflate(R.layout.pop_cancel, null);

        popupWindow = new CommonPopupWindow.Builder(activity)
                .setView(popView)
                .setOutsideTouchable(true).setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).create();
        // Anchored below the tapped iv_more icon at full width; a touch outside closes it.
        popupWindow.showAsDropDown(view);


        //选项点击
        View tv_cancel = popView.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(view1 -> {
            // position was captured when the popup opened, and collect reads the entry at that
            // index right away, before the request starts.
            collect(position);
            popupWindow.dismiss();
        });
    }

    private void collect(int position) {
        HashMap<String, Object> params2 = new HashMap<>();
        CollectMusicBean bean = musicBeans.get(position);
        // c_type 1 plus the song id; the flag in the response is forwarded unchanged in the bus
        // message.
        params2.put("c_type", 1);
        params2.put("id", bean.getId());
        RestClient.builder().url("api/music/Collection/collection").params(params2)
                .success(result -> {
                    BaseDataResponse<CollectResultBean> response = JSON.parseObject(result, new TypeReference<BaseDataResponse<CollectResultBean>>() {
                    });
                    if (response.getData() != null) {
                        // The song is captured when the request is made, so a reload in between
                        // does not shift it.
                        CollectBusBean busBean = new CollectBusBean(bean.getId(), response.getData().getFlag());
                        // This fragment's own observer listens on this key, so the post also
                        // triggers a page 1 reload.
                        LiveEventBus.get("refresh_music_collect").post(JSON.toJSONString(busBean));

                        // List.remove(Object) drops the first entry equal to bean; if none
                        // matches, the list is left as it is.
                        musicBeans.remove(bean);
                        singAdapter.notifyDataSetChanged();
                    }
                })
                .error((code, msg) -> {
                })
                .failure(() -> {
                })
                .onRequest(new IRequest() {
                    @Override
                    public void onRequestStart() {
                        // Shown when the request starts; onRequestEnd closes it.
                        mDialog.show();
                    }

                    @Override
                    public void onRequestEnd() {
                        LoadingDialog.closeDialog(mDialog);
                    }
                })
                .build().post();
    }

    //获取音乐
    private void getMusic() {
        HashMap<String, Object> params = new HashMap<>();
        // Captured so the callbacks can tell which page a response is for after page has moved on.
        final int requestPage = page;
        params.put("page", page);
        params.put("limit", size);
        // Sent on every page request, so a new sort only takes effect through a fresh page 1 load.
        params.put("sortType", sortType);
        RestClient.builder().url("api/music/Collection/Audiolist").params(params)
                .success(result -> {
                    BaseDataResponse<PageBean<CollectMusicBean>> response = JSON.parseObject(result, new TypeReference<BaseDataResponse<PageBean<CollectMusicBean>>>() {
                    });
                    // A response for a page above the current counter is dropped: load-more sent
                    // page 3, a sort choice reset page to 1, so 3 > 1 and the late page is
                    // ignored.
                    if (requestPage <= page && response.getData() != null) {
                        PageBean<CollectMusicBean> pageBean = response.getData();
                        // Page 1 clears the list, re-enables load-more before the last-page check
                        // may turn it off, and shows the server's total in the label.
                        if (requestPage == 1) {
                            musicBeans.clear();
                            refresh.setNoMoreData(false);
                            tv_all_play.setText(activity.getResources().getString(R.string.music_all_play) + "（" + pageBean.getTotal() + "）");
                        }
                        // With last_page 4, the response for page 4 turns load-more off.
                        if (requestPage >= pageBean.getLast_page()) {
                            refresh.setNoMoreData(true);
                        }
                        if (pageBean.getData() != null) {
                            musicBeans.addAll(pageBean.getData());
                        }
                        singAdapter.notifyDataSetChanged();
                    }
                })
                .error((code, msg) -> {
                    // Only a load-more page that is still current is rolled back, so the next
                    // load-more asks for it again: page 2 fails, page returns to 1; page 1 itself
                    // is never decremented.
                    if (requestPage > 1 && page == requestPage) {
                        page--;
                    }
                })
                .failure(() -> {
                    // Same rollback when the request produced no response.
                    if (requestPage > 1 && page == requestPage) {
                        page--;
                    }
                })
                .build().get();
    }

    private void setOnClick() {
        //排序
        viewParent.findViewById(R.id.iv_sort).setOnClickListener(view -> showSort());

        //全部播放
        tv_all_play.setOnClickListener(view -> {
            // With nothing loaded, neither the queue nor the player screen is touched.
            if (musicBeans.size() == 0) {
                return;
            }
            List<MusicSingBean> sings = new ArrayList<>();
            for (int i = 0; i < musicBeans.size(); i++) {
                CollectMusicBean bean = musicBeans.get(i);
                sings.add(new MusicSingBean(bean.getId(), bean.getName(), bean.getLrc(), bean.getAudio(),
                        "", bean.getCover(), "", "", bean.getIs_collection(), bean.getSinger()));
            }
            // Builds the same queue as a row tap but starts it at index 0.
            MusicPlayer.get().addAndPlay(sings, 0);
            //打开详情页
            AppUtils.startActivityToBottom(activity, new Intent(activity, MusicPlayerActivity.class)
                    .putExtra("musics", (Serializable) sings).putExtra("index", 0), false);
        });
    }

    //显示排序
    private void showSort() {
        View view = getLayoutInflater().inflate(R.layout.dialog_music_sort, null);
        Dialog dialog = MyDialog.myCenterDialog(activity, view);
        view.findViewById(R.id.layout_sort1).setVisibility(View.VISIBLE);

        //排序
        TextView tv_sort1 = view.findViewById(R.id.tv_sort1);
        TextView tv_sort2 = view.findViewById(R.id.tv_sort2);
        TextView tv_sort3 = view.findViewById(R.id.tv_sort3);

        // Marks the current choice with the f1f1f1 background and 0 leaves all three plain;
        // tv_sort3 uses rounded drawables instead of flat colors.
        if (sortType == 0) {
            tv_sort1.setBackgroundColor(Color.parseColor("#ffffff"));
            tv_sort2.setBackgroundColor(Color.parseColor("#ffffff"));
            tv_sort3.setBackgroundResource(R.drawable.round_ffffff_b5);
        } else if (sortType == 1) {
            tv_sort1.setBackgroundColor(Color.parseColor("#f1f1f1"));
            tv_sort2.setBackgroundColor(Color.parseColor("#ffffff"));
            tv_sort3.setBackgroundResource(R.drawable.round_ffffff_b5);
        } else if (sortType == 2) {
            tv_sort1.setBackgroundColor(Color.parseColor("#ffffff"));
            tv_sort2.setBackgroundColor(Color.parseColor("#f1f1f1"));
            tv_sort3.setBackgroundResource(R.drawable.round_ffffff_b5);
        } else if (sortType == 3) {
            tv_sort1.setBackgroundColor(Color.parseColor("#ffffff"));
            tv_sort2.setBackgroundColor(Color.parseColor("#ffffff"));
            tv_sort3.setBackgroundResource(R.drawable.round_f1f1f1_b5);
        }

        // Each option stores its sortType, restyles the three views, resets to page 1 and reloads
        // before closing the dialog.
        tv_sort1.setOnClickListener(view1 -> {
            sortType = 1;
            tv_sort1.setBackgroundColor(Color.parseColor("#f1f1f1"));
            tv_sort2.setBackgroundColor(Color.parseColor("#ffffff"));
            tv_sort3.setBackgroundResource(R.drawable.round_ffffff_b5);
            page = 1;
            getMusic();
            dialog.dismiss();
        });
        tv_sort2.setOnClickListener(view1 -> {
            sortType = 2;
            tv_sort1.setBackgroundColor(Color.parseColor("#ffffff"));
            tv_sort2.setBackgroundColor(Color.parseColor("#f1f1f1"));
            tv_sort3.setBackgroundResource(R.drawable.round_ffffff_b5);
            page = 1;
            getMusic();
            dialog.dismiss();
        });
        tv_sort3.setOnClickListener(view1 -> {
            sortType = 3;
            tv_sort1.setBackgroundColor(Color.parseColor("#ffffff"));
            tv_sort2.setBackgroundColor(Color.parseColor("#ffffff"));
            tv_sort3.setBackgroundResource(R.drawable.round_f1f1f1_b5);
            page = 1;
            getMusic();
            dialog.dismiss();
        });
    }
}

/*
 * Shows one music category, whose id comes from the launching Intent's "id" extra: a header filled
 * by one request and a paged, sortable song list filled by another. Both requests start once the
 * main looper first goes idle after onCreate. page, sortType and singBeans are the shared state.
 * Refresh, load-more and the sort dialog change page or sortType and then call getMusic, whose
 * callbacks update singBeans. singBeans is also the list handed with an index to MusicPlayer and
 * the player screen when a song or play-all is tapped.
 */
package cn.pribevia.main.music;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pribevia.MyApplication;
import cn.pribevia.R;
import cn.pribevia.base.BaseActivity;
import cn.pribevia.main.music.bean.MusicCateInfoBean;
import cn.pribevia.main.music.bean.MusicSingBean;
import cn.pribevia.main.music.player.MusicPlayerActivity;
import cn.pribevia.main.music.service.MusicPlayer;
import cn.pribevia.net.RestClient;
import cn.pribevia.net.result.BaseDataResponse;
import cn.pribevia.net.result.PageBean;
import cn.pribevia.utils.AppUtils;
import cn.pribevia.utils.GlideUtils;
import cn.pribevia.utils.MyDialog;
import cn.pribevia.utils.ScreenUtils;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CateInfoActivity extends BaseActivity {

    private Activity activity;
    @BindView(R.id.layout_top)
    LinearLayout layout_top;
    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.tv_all_play)
    TextView tv_all_play;
    @BindView(R.id.refresh)
    RefreshLayout refresh;
    @BindView(R.id.rv_music)
    RecyclerView rv_music;

    private String id;

    /**
     * This is the page to request, starting at 1. Load-more raises it before a request, and a
     * failed load-more lowers it back.
     */
    private int page = 1;//页码
    private int size = 20;

    /**
     * Stays 0 until the sort dialog sets 1 or 2; it is sent as sortType and decides which dialog
     * option is shaded.
     */
    private int sortType = 0;//排序类型的状态
    private List<MusicSingBean> singBeans = new ArrayList<>();
    private HotAdapter hotAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cate_info);
        activity = this;
        ButterKnife.bind(this);
        MyApplication.addActivities(activity);

        ImmersionBar.with(this)
                .fullScreen(false)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .flymeOSStatusBarFontColor(android.R.color.black)
                .keyboardEnable(true)
                .navigationBarWithKitkatEnable(false)
                .init();

        // The window is set not to fit system windows, so this top padding of one status bar
        // height keeps the header from sitting under the status bar.
        layout_top.setPadding(0, ScreenUtils.getStatusBarHeight(activity), 0, 0);
        id = getIntent().getStringExtra("id");

        rv_music.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        // Both callbacks do the same thing: they queue the whole current list in MusicPlayer from
        // the tapped position, then open the player screen with the same list and index.
        hotAdapter = new HotAdapter(activity, singBeans, (view, position) -> {
            MusicPlayer.get().addAndPlay(singBeans, position);
            AppUtils.startActivityToBottom(activity, new Intent(activity, MusicPlayerActivity.class)
                    .putExtra("musics", (Serializable) singBeans).putExtra("index", position), false);
        }, (view, position) -> {
            MusicPlayer.get().addAndPlay(singBeans, position);
            AppUtils.startActivityToBottom(activity, new Intent(activity, MusicPlayerActivity.class)
                    .putExtra("musics", (Serializable) singBeans).putExtra("index", position), false);
        });
        rv_music.setAdapter(hotAdapter);

        // Refresh restarts from the first page. The indicator closes after a 500 ms delay, which
        // is not tied to when the response arrives.
        refresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getMusic();
            refreshLayout.finishRefresh(500);
        });
        // Page is advanced before the request, so getMusic asks for the next page; if that request
        // fails, its callbacks step page back.
        refresh.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getMusic();
            refreshLayout.finishLoadMore(500);
        });
        setOnClick();
        // Runs the first loads once the message queue is idle; returning false removes the
        // handler, so they run only once.
        Looper.myQueue().addIdleHandler(() -> {
            getInfo();
            page = 1;
            getMusic();
            return false;
        });
    }

    private void setOnClick() {
        tv_all_play.setOnClickListener(view -> {
            if (singBeans.size() == 0) {
                return;
            }
            MusicPlayer.get().addAndPlay(singBeans, 0);
            AppUtils.startActivityToBottom(activity, new Intent(activity, MusicPlayerActivity.class)
                    .putExtra("musics", (Serializable) singBeans).putExtra("index", 0), false);
        });
        findViewById(R.id.iv_back).setOnClickListener(view -> {
            AppUtils.finishActivity(activity);
        });
        findViewById(R.id.iv_sort).setOnClickListener(view -> {
            showSort();
        });
    }

    /**
     * Builds the sort dialog each time it opens and shades the option matching sortType: with 1
     * the first option is shaded, with 2 the second, and with 0 neither is.
     */
    private void showSort() {
        View sort = getLayoutInflater().inflate(R.layout.dialog_music_sort, null);
        final Dialog sortDialog = MyDialog.myCenterDialog(activity, sort);
        TextView tv_sort2 = sort.findViewById(R.id.tv_sort2);
        TextView tv_sort3 = sort.findViewById(R.id.tv_sort3);

        if (sortType == 0) {
            tv_sort2.setBackgroundColor(Color.parseColor("#ffffff"));
            tv_sort3.setBackgroundResource(R.drawable.round_ffffff_b5);
        } else if (sortType == 1) {
            tv_sort2.setBackgroundColor(Color.parseColor("#f1f1f1"));
            tv_sort3.setBackgroundResource(R.drawable.round_ffffff_b5);
        } else if (sortType == 2) {
            tv_sort2.setBackgroundColor(Color.parseColor("#ffffff"));
            tv_sort3.setBackgroundResource(R.drawable.round_f1f1f1_b5);
        }

        tv_sort2.setOnClickListener(view -> {
            sortType = 1;
            tv_sort2.setBackgroundColor(Color.parseColor("#f1f1f1"));
            tv_sort3.setBackgroundResource(R.drawable.round_ffffff_b5);

            // Changing the order restarts from page 1 and clears the no-more-data flag, because
            // the previous order may already have reached its last page.
            page = 1;
            refresh.setNoMoreData(false);
            getMusic();

            sortDialog.dismiss();
        });
        tv_sort3.setOnClickListener(view -> {
            sortType = 2;
            tv_sort2.setBackgroundColor(Color.parseColor("#ffffff"));
            tv_sort3.setBackgroundResource(R.drawable.round_f1f1f1_b5);

            page = 1;
            refresh.setNoMoreData(false);
            getMusic();

            sortDialog.dismiss();
        });
    }

    private void getMusic() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("cate_id", id);
        params.put("sortType", sortType);
        params.put("page", page);
        params.put("limit", size);
        // Records which page this request is for, since page can change before the response
        // arrives.
        final int requestPage = page;
        RestClient.builder()
                .url("api/music/Cate/audioList")
                .params(params)
                .success(response -> {
                    BaseDataResponse<PageBean<MusicSingBean>> baseResponse =
                            JSON.parseObject(response, new CateSongListTypeReference(this));
                    // Responses for a page above the current one are dropped. For example, if a
                    // refresh resets page to 1 while page 3 is in flight, 3 > 1, so the late
                    // result is ignored.
                    if (requestPage <= page && baseResponse.getData() != null) {
                        PageBean<MusicSingBean> pageBean = baseResponse.getData();
                        // Page 1 replaces the list instead of appending to it, which refresh and
                        // re-sorting rely on.
                        if (requestPage == 1) {
                            singBeans.clear();
                        }
                        // Reaching last_page stops further load-more; for example, with last_page
                        // 3, the response for page 3 sets the flag.
                        if (requestPage >= pageBean.getLast_page()) {
                            refresh.setNoMoreData(true); //获取数据完成，全部加载完毕
                        }

                        if (pageBean.getData() != null) {
                            singBeans.addAll(pageBean.getData());
                        }
                        hotAdapter.notifyDataSetChanged();
                    }
                })
                .error((code, msg) -> {
                    // Page is stepped back only for a load-more that is still the latest request,
                    // so the next load-more asks for the same page again; for example, if page 4
                    // fails, page goes back to 3.
                    if (requestPage > 1 && page == requestPage) {
                        page--;
                    }
                })
                .failure(() -> {
                    if (requestPage > 1 && page == requestPage) {
                        page--;
                    }
                })
                .build()
                .get();
    }

    /**
     * Loads the category header: the cover image and the song total shown in the play-all label,
     * which falls back to 0 when the total is empty. Errors and failures leave the header
     * unchanged.
     */
    private void getInfo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("cate_id", id);
        RestClient.builder()
                .url("api/music/Cate/detail")
                .params(params)
                .success(response -> {
                    BaseDataResponse<MusicCateInfoBean> baseResponse =
                            JSON.parseObject(response, new CateInfoTypeReference(this));
                    if (baseResponse.getData() != null) {
                        // 设置顶部信息
                        MusicCateInfoBean singBean = baseResponse.getData();

                        GlideUtils.glideLoad(activity, singBean.getCover(), iv_img, false);

                        //设置全部播放的数量
                        tv_all_play.setText(getResources().getString(R.string.music_all_play) + "（"
                                + (TextUtils.isEmpty(singBean.getTotal()) ? "0" : singBean.getTotal()) + "）");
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

/*
 * Shows the user's collected song sheets in a paged, pull-to-refresh list and opens a sheet's
 * detail screen when a row is tapped. The fragment owns one list that the adapter renders by
 * reference, and getSheet fetches one page from the server and either replaces that list (page 1)
 * or appends to it. Pull-to-refresh, load-more, a one-shot idle callback and a LiveEventBus
 * message on "refresh_music_sheet_collect" each set the page before calling getSheet. The response
 * and error callbacks check the shared page counter to keep stale or failed pages out of the list.
 */
package cn.pribevia.main.music;

import android.app.Activity;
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
import cn.pribevia.main.music.bean.CollectSheetBean;
import cn.pribevia.net.RestClient;
import cn.pribevia.net.result.BaseDataResponse;
import cn.pribevia.net.result.PageBean;
import cn.pribevia.utils.AppUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CollectSheetFragment extends BaseFragment {
    @BindView(R.id.refresh)
    RefreshLayout refresh;
    @BindView(R.id.rv_sheet)
    RecyclerView rv_sheet;

    private View viewParent;
    private Activity activity;

    /**
     * page is the next page to request, starting at 1; size is sent as the per-page limit.
     */
    private int page = 1, size = 20;
    /**
     * Passed to the adapter as-is, so clearing or appending here and then notifying is what
     * updates the rows.
     */
    private List<CollectSheetBean> sheets = new ArrayList<>();
    private CollectSheetAdapter sheetAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewParent = inflater.inflate(R.layout.fragment_collect_music_sheet, null);
        activity = getActivity();
        ButterKnife.bind(this, viewParent);
        rv_sheet.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // The click position indexes sheets directly, and that sheet's id goes to the detail
        // screen as the "id" extra.
        sheetAdapter = new CollectSheetAdapter(activity, sheets, (view, position) -> {
            //打开歌单
            AppUtils.startActivity(activity, new Intent(activity, MusicMenuInfoActivity.class).putExtra("id", sheets.get(position).getId()), false);
        });
        rv_sheet.setAdapter(sheetAdapter);
        //刷新
        refresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getSheet();
            // The indicator closes after a fixed 500 ms, not when the request returns.
            refreshLayout.finishRefresh(500);
        });
        refresh.setOnLoadMoreListener(refreshLayout -> {
            // Advanced before fetching; if the request fails, getSheet's callbacks roll it back.
            page++;
            getSheet();
            refreshLayout.finishLoadMore(500);
        });

        // Runs the first load once the main thread's queue goes idle; returning false removes the
        // handler after that one run.
        Looper.myQueue().addIdleHandler(() -> {
            page = 1;
            getSheet();
            return false;
        });

        //刷新收藏的歌单
        LiveEventBus.get("refresh_music_sheet_collect", String.class).observe(this, s -> {
            // Any post on this key reloads from page 1, whatever its payload; the observer follows
            // the fragment's own lifecycle.
            page = 1;
            getSheet();
        });

        return viewParent;
    }

    //获取歌单
    private void getSheet() {
        // Captured so the callbacks know which page this response is for, even if page changes
        // while the request is in flight.
        final int requestPage = page;
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", requestPage);
        params.put("limit", size);
        RestClient.builder().url("api/music/Collection/AudioSheetlist").params(params)
                .success(result -> {
                    BaseDataResponse<PageBean<CollectSheetBean>> response = JSON.parseObject(result, new TypeReference<BaseDataResponse<PageBean<CollectSheetBean>>>() {
                    });
                    // A response for a page above the current counter is dropped: load-more sent
                    // page 3, a refresh then reset page to 1, so 3 > 1 and the late page is
                    // ignored.
                    if (requestPage <= page && response.getData() != null) {
                        PageBean<CollectSheetBean> pageBean = response.getData();
                        // Page 1 replaces the list and re-enables load-more before the last-page
                        // check below may turn it off again.
                        if (requestPage == 1) {
                            sheets.clear();
                            refresh.setNoMoreData(false);
                        }
                        // With last_page 2, the response for page 2 turns load-more off.
                        if (requestPage >= pageBean.getLast_page()) {
                            refresh.setNoMoreData(true);
                        }
                        if (pageBean.getData() != null) {
                            sheets.addAll(pageBean.getData());
                        }
                        sheetAdapter.notifyDataSetChanged();
                    }
                })
                .error((code, msg) -> {
                    // Only a load-more page that is still current is rolled back, so the next
                    // load-more asks for it again: page 3 fails, page returns to 2, the next pull
                    // requests 3; page 1 is never decremented.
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
}

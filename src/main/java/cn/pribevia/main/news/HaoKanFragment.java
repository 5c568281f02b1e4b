/*
 * Shows a paged, pull-to-refresh list of news from the "api/News/goodLook" endpoint and opens
 * NewsDetailsActivity when a row is tapped. The first load, pull-to-refresh, load-more and the
 * "switch_launguage" bus event each set the shared page counter and then call getNews. getNews
 * requests that page and fills the single news list, which NewsAdapter reads by reference. Error
 * and failure callbacks move the counter back through restorePage.
 */
package cn.pribevia.main.news;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pribevia.R;
import cn.pribevia.base.BaseFragment;
import cn.pribevia.net.RestClient;
import cn.pribevia.net.result.BaseDataResponse;
import cn.pribevia.net.result.PageBean;
import cn.pribevia.utils.AppUtils;
import cn.pribevia.utils.LoadingDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HaoKanFragment extends BaseFragment {


    @BindView(R.id.refresh)
    RefreshLayout refresh;
    @BindView(R.id.rv_news)
    RecyclerView rv_news;

    /**
     * The adapter holds this same instance, so the list is only changed in place and never
     * reassigned.
     */
    private List<NewsList> news = new ArrayList<>();
    private Dialog mDialog;
    private NewsAdapter newsAdapter;
    private Activity activity;
    /**
     * One-based number of the page most recently requested; listeners move it before calling
     * getNews.
     */
    private int page;
    private int size = 15;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.framgent_haokan, null);
        activity = getActivity();
        ButterKnife.bind(this, view);
        mDialog = LoadingDialog.createLoadingDialog(getActivity(), "");
        initView();
        // Reload the list from the first page when the language changes
        LiveEventBus.get("switch_launguage", String.class).observe(getViewLifecycleOwner(), s -> {
            page = 1;
            getNews();
        });
        return view;
    }

    private void initView() {
        rv_news.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        newsAdapter = new NewsAdapter(activity, news, (v, position) -> {
            Intent intent = new Intent(activity, NewsDetailsActivity.class);
            intent.putExtra("id", news.get(position).id);
            AppUtils.startActivity(activity, intent, false);
        });
        rv_news.setAdapter(newsAdapter);
        refresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getNews();
            // Closes the refresh indicator after 500 ms whether or not the request has returned.
            refreshLayout.finishRefresh(500);
        });

        refresh.setOnLoadMoreListener(refreshLayout -> {
            // Moved forward before the request; if that page fails, restorePage steps it back so
            // the next pull asks for the same page again.
            page++;
            getNews();
            refreshLayout.finishLoadMore(500);
        });

        page = 1;
        getNews();
    }


    private void getNews() {
        // Snapshot of this call's page; the callbacks compare it with the live counter, which may
        // move while the request is in flight.
        final int requestPage = page;
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", requestPage);
        map.put("limit", size);
        RestClient.builder()
                .url("api/News/goodLook")
                .params(map)
                .success(response -> {
                    BaseDataResponse<PageBean<NewsList>> data = JSON.parseObject(response, new TypeReference<BaseDataResponse<PageBean<NewsList>>>() {
                    });
                    // Drops responses that are out of date. If page 3 was in flight when a refresh
                    // reset the counter to 1, then 3 <= 1 fails and nothing is appended. A
                    // response with no data body is also ignored.
                    if (requestPage <= page && data.getData() != null) {
                        PageBean<NewsList> pageBean = data.getData();
                        // Page 1 replaces the whole list and turns load-more back on.
                        if (requestPage == 1) {
                            news.clear();
                            refresh.setNoMoreData(false);
                        }
                        // With last_page 4, the response for page 4 or later turns load-more off.
                        if (requestPage >= pageBean.getLast_page()) {
                            refresh.setNoMoreData(true);
                        }
                        if (pageBean.getData() != null) {
                            news.addAll(pageBean.getData());
                        }
                        newsAdapter.notifyDataSetChanged();
                    }
                })
                .error((code, msg) -> {
                    restorePage(requestPage);
                })
                .failure(() -> {
                    restorePage(requestPage);
                })
                .build()
                .get();
    }

    /**
     * Rolls back only past page 1 and only if the failed page is still current. A failed page 3
     * with the counter at 3 sets it to 2; a failed page 1 leaves it at 1.
     */
    private void restorePage(int requestPage) {
        if (requestPage > 1 && page == requestPage) {
            page = requestPage - 1;
        }
    }
}

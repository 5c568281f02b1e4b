/*
 * Searches news by keyword and shows the results in a paged list; tapping a row opens
 * NewsDetailsActivity with that item's id. onCreateView wires the adapter, refresh (page 1) and
 * load-more (next page), then loads page 1. setKey restarts from page 1 with a new keyword.
 * getNews shares the page counter with those listeners. It uses the page captured at send time to
 * drop stale replies and roll back failed load-more steps.
 */
package cn.pribevia.main.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pribevia.R;
import cn.pribevia.base.BaseFragment;
import cn.pribevia.main.news.NewsAdapter;
import cn.pribevia.main.news.NewsDetailsActivity;
import cn.pribevia.main.news.NewsList;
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

public class SearchNewsFragment extends BaseFragment {
    private View viewParent;
    private Activity activity;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh)
    RefreshLayout refresh;
    private NewsAdapter newsAdapter;
    private List<NewsList> news=new ArrayList<>();
    private int page,size=15;
    private String keyword="";
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewParent=inflater.inflate(R.layout.fragment_search,null);
        activity=getActivity();
        ButterKnife.bind(this,viewParent);
        rv.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL,false));
        newsAdapter=new NewsAdapter(activity, news, (view, position) -> {
            AppUtils.startActivity(activity, new Intent(activity, NewsDetailsActivity.class)
                    .putExtra("id", news.get(position).id), false);
        });
        rv.setAdapter(newsAdapter);
        refresh.setOnRefreshListener(refreshLayout -> {
            page=1;
            getNews();
            // The refresh and load-more indicators close after 500 ms, whenever the reply arrives.
            refreshLayout.finishRefresh(500);
        });
        refresh.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getNews();
            refreshLayout.finishLoadMore(500);
        });
        page=1;
        getNews();
        return viewParent;
    }

    private void getNews(){
        HashMap<String,Object> params=new HashMap<>();
        // Fixes the page at send time, so the callbacks can compare it with the live counter.
        final int requestPage=page;
        params.put("keyWord",keyword);
        params.put("page",requestPage);
        params.put("limit",size);
        RestClient.builder()
                .url("api/News/search")
                .params(params)
                .success(response->{
                    BaseDataResponse<PageBean<NewsList>> newsResponse= JSON.parseObject(response,new TypeReference<BaseDataResponse<PageBean<NewsList>>>(){});
                    // A reply for a page beyond the counter is ignored, for example a page-2 reply
                    // that arrives after a refresh reset page to 1. Page 1 replaces the list;
                    // later pages append.
                    if(newsResponse.getData()!=null&&requestPage<=page){
                        PageBean<NewsList> newsListPageBean=newsResponse.getData();
                        if(requestPage==1){
                            news.clear();
                        }
                        if(newsListPageBean.getData()!=null){
                            news.addAll(newsListPageBean.getData());
                        }
                        newsAdapter.notifyDataSetChanged();
                    }
                })
                .error((code, msg) -> {
                    // Rolls back only a later page that is still the latest request: if page 4
                    // fails while page is 4, page becomes 3.
                    if(requestPage>1&&page==requestPage){
                        page--;
                    }
                })
                .failure(() -> {
                    if(requestPage>1&&page==requestPage){
                        page--;
                    }
                })
                .build()
                .get();
    }
    /**
     * Call this only after onCreateView, because the success path notifies newsAdapter.
     */
    public void setKey(String key){
        this.keyword=key;
        page=1;
        getNews();
    }
}

/*
 * Shows one tab of the user's saved items as a paged list: index 0 lists saved news articles and
 * index 1 lists saved activities, each page fetched from the collection endpoint with type set to
 * index plus one. Pull-to-refresh, the language event and the two refresh events reload from page
 * 1, and load-more asks for the next page. getCollect merges each response into whichever list the
 * active adapter shows. The page counter and those lists are shared across all these callbacks.
 */
package cn.pribevia.main.mine;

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
import cn.pribevia.main.news.ActivityBean;
import cn.pribevia.main.news.ActivityTitleAdapter;
import cn.pribevia.main.news.BrowseActivity;
import cn.pribevia.main.news.NewsAdapter;
import cn.pribevia.main.news.NewsDetailsActivity;
import cn.pribevia.main.news.NewsList;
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

public class CollectFragment extends BaseFragment {
    private View viewParent;
    @BindView(R.id.refresh)
    RefreshLayout refresh;
    @BindView(R.id.rv_message)
    RecyclerView rv_message;
    private Activity activity;
    private NewsAdapter newsAdapter;
    /**
     * Tab chosen through newsInstance: 0 shows saved news through newsAdapter, 1 shows saved
     * activities through adapter.
     */
    private int index;
    /**
     * Page last asked for, starting at 1; getCollect checks responses against it to drop late
     * pages, and steps it back when a load-more fails.
     */
    private int page;
    private int size = 15;
    private Dialog mDialog;
    private ActivityTitleAdapter adapter;
    /**
     * Raw items for tab 1, kept in the same order as activityBeans so one row position indexes
     * both lists.
     */
    private List<Collect> collects =new ArrayList<>();
    private List<NewsList> list = new ArrayList<>();
    private List<ActivityBean> activityBeans = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewParent = inflater.inflate(R.layout.fragment_message, null);
        activity =getActivity();
        ButterKnife.bind(this,viewParent);
        mDialog = LoadingDialog.createLoadingDialog(getActivity(),"");
        // getArguments() holds the index only when the fragment was made through newsInstance.
        index = getArguments().getInt("index");
        changeLaunguage();
        rv_message.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        if(index==1){
            adapter = new ActivityTitleAdapter(activity, 1, null,activityBeans, (view, pos) -> {
                // The row's ActivityBean goes to BrowseActivity; a stored type of "3" is sent as
                // type 1 and anything else as 2. collects.get(pos) works because collects and
                // activityBeans grow in step.
                AppUtils.startActivity(activity,new Intent(activity, BrowseActivity.class)
                        .putExtra("pos",pos).putExtra("type",collects.get(pos).type.equals("3")?1:2).putExtra("bean",activityBeans.get(pos)),false);
            });
            rv_message.setAdapter(adapter);
        }else{
            newsAdapter = new NewsAdapter(activity,list,(view, pos) -> {
                // News rows open NewsDetailsActivity with the article id at the same position in
                // list.
                AppUtils.startActivity(activity,new Intent(activity, NewsDetailsActivity.class).putExtra("id",list.get(pos).id),false);
            });
            rv_message.setAdapter(newsAdapter);
        }
        refresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getCollect();
            // The header closes after 500 ms whether or not the request has answered; the list
            // changes later, when getCollect's callback runs.
            refreshLayout.finishRefresh(500);
        });
        refresh.setOnLoadMoreListener(refreshLayout -> {
            // page is raised before the request so getCollect sends the next page number; the
            // error handlers lower it again if that load fails.
            page+=1;
            getCollect();
            refreshLayout.finishLoadMore(500);
        });
        // Observers are bound to this fragment's lifecycle.
        LiveEventBus.get("switch_launguage", String.class).observe(this, s->{changeLaunguage();});
        LiveEventBus.get("refresh_collect", String.class).observe(this, s->{
            // Saved-news changes reload only tab 0; refresh_type below reloads only tab 1.
            if(index==0){
                page = 1;
                getCollect();
            }
        });
        LiveEventBus.get("refresh_type", String.class).observe(this, s->{
            if(index==1){
                page = 1;
                getCollect();
            }
        });
        return viewParent;
    }
    private void changeLaunguage() {
        // Reloads from page 1, both at creation and on each language-switch event.
        page = 1;
        getCollect();

    }
    private void getCollect() {
        HashMap hashMap = new HashMap();
        hashMap.put("page",page);
        hashMap.put("limit",size);
        hashMap.put("type", index+1);
        // reqPage freezes the page this request was for, since page may change before the answer
        // arrives. Example: load-more sets page 3, then a pull sets page 1; the late page-3 answer
        // has reqPage 3 > page 1 and is dropped, while the page-1 answer is used.
        final int reqPage = page;
        RestClient.builder().url("api/Collection/myCollection").params(hashMap).success(s -> {
            BaseDataResponse<PageBean<Collect>> response = JSON.parseObject(s, new TypeReference<BaseDataResponse<PageBean<Collect>>>() {});
            if(reqPage<=page&&response.getData()!=null){
                PageBean<Collect> bean = response.getData();
                if(index==0){
                    // A first page replaces the list and turns load-more back on; later pages
                    // append.
                    if(reqPage==1){
                        list.clear();
                        refresh.setNoMoreData(false);
                    }
                    if(bean.getData()!=null){
                        for(int i=0;i<bean.getData().size();i++){
                            // Entries with no news object are skipped, so list can hold fewer rows
                            // than the page returned.
                            if(bean.getData().get(i).news!=null){
                                list.add(bean.getData().get(i).news);
                            }
                        }
                    }
                    newsAdapter.notifyDataSetChanged();
                }else{
                    if(reqPage==1){
                        activityBeans.clear();
                        refresh.setNoMoreData(false);
                        // collects is cleared together with activityBeans so their positions keep
                        // matching.
                        collects.clear();
                    }
                    if(bean.getData()!=null){
                        collects.addAll(bean.getData());
                        for(int i=0;i<bean.getData().size();i++){
                            Collect news = bean.getData().get(i);
                            // Each Collect becomes one ActivityBean copied from its fields, with
                            // content_id used as the bean's id.
                            ActivityBean b = new ActivityBean();
                            b.id = news.content_id;
                            b.image = news.image;
                            b.is_collection = news.is_collection;
                            b.link = news.link;
                            b.statusText = news.statusText;
                            b.title = news.title;
                            activityBeans.add(b);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                // Example: with last_page 3, the answer for page 3 turns load-more off; a later
                // page-1 answer turns it on again above.
                if(reqPage>=bean.getLast_page()){
                    refresh.setNoMoreData(true);
                }
            }
        }).error((code, msg) -> {
            // A failed load-more gives its page back only if no newer gesture has changed page
            // since. Example: page 2 fails while page is still 2, page becomes 1, and the next
            // load-more asks for 2 again. A failed page 1 changes nothing.
            if(reqPage>1&&page==reqPage){page-=1;}
        }).failure(() -> {
            // Same rollback for the failure callback, which carries no code or message.
            if(reqPage>1&&page==reqPage){page-=1;}
        }).build().get();
    }
    /**
     * Factory that stores the tab index in the arguments read by onCreateView.
     */
    public static CollectFragment newsInstance(int index) {
        CollectFragment fragment = new CollectFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }
}

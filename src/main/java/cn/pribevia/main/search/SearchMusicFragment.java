/*
 * Inflates the shared search-list layout for the music tab and sets up a vertical list with
 * refresh and load-more gestures. The gestures reset or advance page and close their indicators
 * after 500 ms. setKey stores the keyword and resets page to 1.
 */
package cn.pribevia.main.search;

import android.app.Activity;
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

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class SearchMusicFragment extends BaseFragment {
    private View viewParent;
    private Activity activity;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh)
    RefreshLayout refresh;
    /**
     * page counts from 1 once the view is created; size is the page length.
     */
    private int page,size=15;
    private String keyword="";
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewParent=inflater.inflate(R.layout.fragment_search,null);
        activity=getActivity();
        ButterKnife.bind(this,viewParent);
        rv.setLayoutManager(new LinearLayoutManager(activity,RecyclerView.VERTICAL,false));
        refresh.setOnRefreshListener(refreshLayout -> {
            page=1;
            refreshLayout.finishRefresh(500);
        });
        refresh.setOnLoadMoreListener(refreshLayout -> {
            page++;
            refreshLayout.finishLoadMore(500);
        });
        page=1;
        return viewParent;
    }

    /**
     * Stores the keyword and puts paging back at the first page.
     */
    public void setKey(String key){
        this.keyword=key;
        page=1;
    }
}

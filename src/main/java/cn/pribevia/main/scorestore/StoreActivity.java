/*
 * Score-store screen that loads goods categories from the server and lists each category with its
 * goods. initView sets the title, builds StoreAdapter with three click handlers and enables
 * pull-to-refresh only. It then schedules the first getStore for when the main looper is idle.
 * getStore replaces the shared cates list on success and notifies the adapter. Errors and failures
 * leave the list as it was. Clicks open a category's goods list, a goods' details, or order
 * creation for one goods, each found by position in cates.
 */
package cn.pribevia.main.scorestore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity;
import cn.pribevia.net.RestClient;
import cn.pribevia.net.result.BaseDataResponse;
import cn.pribevia.utils.AppUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StoreActivity extends BaseTitleActivity {

    private Activity activity;
    @BindView(R.id.refresh)
    RefreshLayout refresh;
    @BindView(R.id.rv_cate)
    RecyclerView rv_cate;

    private StoreAdapter adapter;
    /**
     * Passed to StoreAdapter and read by every click handler. getStore clears and refills this
     * same list.
     */
    private List<Cate> cates = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_score_store;
    }

    /**
     * 初始化View
     *
     * @param savedInstanceState
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setOnTitle(getResources().getString(R.string.score_store));
        setIBtnLeft(R.mipmap.icon_back);
        rv_cate.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The handlers receive the category position i and, for goods clicks, the goods position j
        // inside that category. Each reads cates at click time, so positions must match the list
        // the adapter last bound. The third handler passes image, name, score price and stock
        // along with the id.
        adapter = new StoreAdapter(this, cates, (view, i) -> AppUtils.startActivity(activity, new Intent(activity,GoodsActivity.class)
                .putExtra("cate_id", cates.get(i).id)
                .putExtra("cate_name", cates.get(i).name), false),(view,i,j) -> AppUtils.startActivity(activity,
                new Intent(activity,GoodsDetailsActivity.class)
                .putExtra("goods_id",cates.get(i).goods.get(j).id),false),(view, i, j) -> AppUtils.startActivity(activity,
                new Intent(activity,CreateOrderActivity.class)
                        .putExtra("goods_id",cates.get(i).goods.get(j).id)
                        .putExtra("img",cates.get(i).goods.get(j).thumb)
                        .putExtra("name",cates.get(i).goods.get(j).name)
                        .putExtra("score",cates.get(i).goods.get(j).scoreprice)
                        .putExtra("stock",cates.get(i).goods.get(j).stock),false));
        rv_cate.setAdapter(adapter);

        refresh.setOnRefreshListener(refreshLayout -> {
            getStore();
            refreshLayout.finishRefresh(500);
        });
        // Load-more is off because one response carries the whole category list.
        refresh.setEnableLoadMore(false);

        // The first load waits until the main looper is idle. Returning false removes the handler
        // after that one run.
        Looper.myQueue().addIdleHandler(() -> {
            getStore();
            return false;
        });
    }

    private void getStore(){
        HashMap<String, Object> hashMap = new HashMap<>();
        // Sent with an empty parameter map.
        RestClient.builder().url("api/mall/Goods/list").params(hashMap).
                success(s -> {
                    BaseDataResponse<Store> response = JSON.parseObject(s,new TypeReference<BaseDataResponse<Store>>(){});
                    // The list is cleared before the null checks, so a response with null data or
                    // null cate empties the screen.
                    cates.clear();
                    if(response.getData() != null){
                        Store store = response.getData();
                        if(store.cate != null){
                            cates.addAll(store.cate);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }).error((code, msg) -> {
        }).failure(() -> {

        }).build().get();
    }
}

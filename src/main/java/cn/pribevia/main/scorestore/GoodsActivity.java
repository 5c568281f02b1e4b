/*
 * Lists the goods of one store category in a two-column grid with pull-to-refresh and load-more
 * paging, 20 items per page. The category id and title come from the Intent; page holds the last
 * page asked for, and getGoods captures it so a late response or failure can be matched to the
 * current request. Page 1 replaces the list, later pages append, and reaching the server's last
 * page turns load-more off. Tapping an item opens its details or the order screen, passing the
 * extras that screen reads.
 */
package cn.pribevia.main.scorestore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity;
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

public class GoodsActivity extends BaseTitleActivity {

    private Activity activity;
    @BindView(R.id.rv_goods)
    RecyclerView rv_goods;

    @BindView(R.id.refresh)
    RefreshLayout refresh;

    private StoreGoodsAdapter goodsAdapter;

    private String cate_id,cate_name;

    private int page,size=20;
    /**
     * The list whose positions both click callbacks index; getGoods clears and appends to it, then
     * notifies the adapter.
     */
    private List<Goods> goods = new ArrayList<Goods>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setIBtnLeft(R.mipmap.icon_back);
        cate_id = getIntent().getStringExtra("cate_id");
        cate_name = getIntent().getStringExtra("cate_name");
        setOnTitle(""+cate_name);
        rv_goods.setLayoutManager(new GridLayoutManager(activity, 2));
        goodsAdapter = new StoreGoodsAdapter(activity,goods, (v, pos) -> {
            AppUtils.startActivity(activity,new Intent(activity,GoodsDetailsActivity.class).putExtra("goods_id",goods.get(pos).id),false);
        },(v, pos) -> AppUtils.startActivity(activity, new Intent(activity, CreateOrderActivity.class)
                .putExtra("goods_id", goods.get(pos).id)
                .putExtra("img", goods.get(pos).thumb)
                .putExtra("name", goods.get(pos).name)
                .putExtra("score", goods.get(pos).scoreprice)
                .putExtra("stock", goods.get(pos).stock), false));
        rv_goods.setAdapter(goodsAdapter);

        // A refresh restarts at page 1; the header is closed after 500 ms whatever the request
        // outcome.
        refresh.setOnRefreshListener(refreshlayout -> {
            page = 1;
            getGoods();
            refreshlayout.finishRefresh(500);
        });

        refresh.setOnLoadMoreListener(refreshlayout -> {
            // Advances the page before asking; on error or failure getGoods steps it back.
            page++;
            getGoods();
            refreshlayout.finishLoadMore(500);
        });

        // Runs once, at the first idle moment, to load page 1.
        Looper.myQueue().addIdleHandler(() -> {
            page = 1;
            getGoods();
            return false;
        });
    }

    private void getGoods(){
        // The page this request is for, compared with page when the response arrives.
        final int reqPage = page;
        HashMap<String,Object>map=new HashMap<String,Object>();
        map.put("page",page);
        map.put("limit",size);
        map.put("category_id",cate_id);

        RestClient.builder()
                .url("api/mall/Goods/getGoodsList")
                .params(map)
                .success(response -> {
                    BaseDataResponse<PageBean<Goods>> data = JSON.parseObject(response, new TypeReference<BaseDataResponse<PageBean<Goods>>>(){});

                    // A response for a page beyond the current one is dropped, e.g. a load-more
                    // for page 3 arriving after a refresh reset page to 1 (3 <= 1 is false).
                    if(data.getData()!=null && reqPage<=page){
                        PageBean<Goods> pb = data.getData();
                        if(reqPage==1){
                            goods.clear();
                        }
                        // Reaching or passing last_page stops further load-more, e.g. page 2 of 2.
                        if(reqPage>=pb.getLast_page()){
                            refresh.setNoMoreData(true);
                        }


                        if(pb.getData()!=null){
                            goods.addAll(pb.getData());
                        }

                        goodsAdapter.notifyDataSetChanged();
                    }

                }).error((code, msg) -> {
                    // Steps page back only if no later request changed it, so a failed page 2
                    // leaves page at 1 and the next load-more asks for page 2 again; page never
                    // drops below 1.
                    if(reqPage==page && page>1){
                        page--;
                    }
        }).failure(() -> {
                    if(reqPage==page && page>1){
                        page--;
                    }
        }).build().get();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_store_goods;
    }

}

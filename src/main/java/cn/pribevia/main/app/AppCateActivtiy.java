/*
 * Shows the app store's top-level categories in a three-column grid and opens CateAppActivtiy for
 * the tapped one, passing its title and id. The cates list is shared with the adapter, so getCate
 * refills that same list and then notifies the adapter.
 */
package cn.pribevia.main.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity;
import cn.pribevia.net.RestClient;
import cn.pribevia.net.result.BaseListResponse;
import cn.pribevia.utils.AppUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 应用商店大分类
 */

public class AppCateActivtiy extends BaseTitleActivity {
    private Activity activity;
    @BindView(R.id.rv_app_cate)
    RecyclerView rv_app_cate;
    /**
     * Never reassigned, because the adapter keeps this reference.
     */
    private List<AppCate> cates=new ArrayList<>();
    private AppCateAdapter cateAdapter;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_app_cate;
    }

    @Override
    protected void initView(Bundle state) {
        activity=this;
        setOnTitle(getResources().getString(R.string.app_cate));
        setIBtnLeft(R.mipmap.icon_back);
        rv_app_cate.setLayoutManager(new GridLayoutManager(activity, 3));
        // The click reads cates at the tapped position, which matches the grid because both use
        // the same list.
        cateAdapter=new AppCateAdapter(activity, cates, (view, position) -> {
            AppUtils.startActivity(activity,new Intent(activity,CateAppActivtiy.class).
                    putExtra("cate_name",cates.get(position).title).putExtra("cate_id",cates.get(position).id),false);
        });
        rv_app_cate.setAdapter(cateAdapter);
        getCate();
    }
    private void getCate(){
        HashMap<String,Object> params=new HashMap<>();
        RestClient.builder()
                .url("api/Appstore/getCate")
                .params(params)
                .success(response -> {
                    BaseListResponse<AppCate> res= JSON.parseObject(response,new TypeReference<BaseListResponse<AppCate>>(){});
                    if(res.getData()!=null){
                        // Clearing first keeps repeated loads from duplicating entries. A null
                        // data field or a failed request keeps the current list.
                        cates.clear();
                        cates.addAll(res.getData());
                        cateAdapter.notifyDataSetChanged();
                    }
                })
                .error((code,msg) ->{
                })
                .failure(()->{

                })
                .build()
                .get();
    }
}

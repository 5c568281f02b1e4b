/*
 * Shows the music categories in two linked views: a vertical list and a zooming vertical image
 * carousel, both adapters reading the same cateBeans list. initView sets up the list and defers
 * the category request until the main thread is idle. The response replaces the list contents,
 * marks the first item, refreshes the image adapter and only then sets up the carousel. Picking a
 * row marks it in both adapters, scrolls the carousel to it and opens CateInfoActivity with that
 * category's id. A new centred carousel item marks the same index in both adapters.
 */
package cn.pribevia.main.music;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity;
import cn.pribevia.main.music.bean.MusicCateBean;
import cn.pribevia.net.RestClient;
import cn.pribevia.net.result.BaseListResponse;
import cn.pribevia.utils.AppUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.azoft.carousellayoutmanager.CarouselLayoutManager;
import com.azoft.carousellayoutmanager.CarouselZoomPostLayoutListener;
import com.azoft.carousellayoutmanager.CenterScrollListener;
import com.azoft.carousellayoutmanager.DefaultChildSelectionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//全部分类
public class MusicCateActivity extends BaseTitleActivity {
    /**
     * Held so the lambdas and anonymous listeners below can use the activity as a Context.
     */
    private Activity activity;
    @BindView(R.id.rv_cate)
    RecyclerView rv_cate;
    @BindView(R.id.rv_img)
    RecyclerView rv_img;
    private CateAdapter cateAdapter;
    private CateImgAdapter imgAdapter;

    /**
     * Shared by reference with both adapters; it is refilled in place with clear and addAll so the
     * adapters keep seeing the same list object.
     */
    private List<MusicCateBean> cateBeans = new ArrayList<>();
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_music_cate;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setOnTitle(getResources().getString(R.string.app_cate));
        setIBtnLeft(R.mipmap.icon_back);

        rv_cate.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // The position indexes cateBeans directly, since the list adapter is built on that same
        // list.
        cateAdapter = new CateAdapter(activity, cateBeans, (v, position) -> {
            cateAdapter.setChoose(position);
            imgAdapter.setChoose(position);
            // Keeps the carousel on the chosen category; the carousel gets its layout manager and
            // adapter only in init, after the data arrives.
            rv_img.smoothScrollToPosition(position);
            AppUtils.startActivity(activity, new Intent(activity, CateInfoActivity.class)
                                    .putExtra("id", cateBeans.get(position).getId())
                    , false);
        });
        rv_cate.setAdapter(cateAdapter);

        imgAdapter = new CateImgAdapter(activity, cateBeans);

        // 主线程空闲时再请求分类数据
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                getCate();
                return false;
            }
        });

    }
    private void getCate() {
        // The list endpoint is called with no query parameters, so an empty map is sent.
        HashMap params = new HashMap<>();
        RestClient.builder()
                .url("api/music/Cate/list")
                .params(params)
                .success(response -> {
                    // The anonymous TypeReference subclass keeps the generic element type, so
                    // fastjson builds MusicCateBean objects rather than plain maps.
                    BaseListResponse<MusicCateBean> result = JSON.parseObject(response, new TypeReference<BaseListResponse<MusicCateBean>>() {
                    });
                    // A null data field leaves the current list untouched; the error and failure
                    // callbacks below do nothing, so the old contents stay then as well.
                    if (result.getData() != null) {
                        cateBeans.clear();
                        cateBeans.addAll(result.getData());
                        // With three categories, index 0 is marked; with an empty list, -1 is
                        // passed, an index that matches no row.
                        if (cateBeans.size() > 0) {
                            cateAdapter.setChoose(0);
                        } else {
                            cateAdapter.setChoose(-1);
                        }
                        imgAdapter.notifyDataSetChanged();
                        // Runs after the list is filled, so the carousel is attached to an adapter
                        // that already holds its items.
                        init();
                    }
                })
                .error((code, msg) -> {
                })
                .failure(() -> {
                })
                .build()
                .get();
    }


    /*点击居中的图的逻辑*/
    private void init() {
        RecyclerView recyclerView = rv_img;
        {

            final CarouselLayoutManager layoutManager = new CarouselLayoutManager(CarouselLayoutManager.VERTICAL, true);
            layoutManager.setPostLayoutListener(new CarouselZoomPostLayoutListener());
            layoutManager.setMaxVisibleItems(2);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(imgAdapter);
            // enable center post scrolling
            recyclerView.addOnScrollListener(new CenterScrollListener());
            // enable center post touching on item and item click listener
            DefaultChildSelectionListener.initCenterItemListener(new DefaultChildSelectionListener.OnCenterItemClickListener() {
                @Override
                public void onCenterItemClicked(@NonNull final RecyclerView recyclerView, @NonNull final CarouselLayoutManager carouselLayoutManager, @NonNull final View v) {

                    // The child's layout position is used as the index into cateBeans, which
                    // matches adapter order because imgAdapter is built on that list.
                    final int position = recyclerView.getChildLayoutPosition(v);
                    AppUtils.startActivity(activity, new Intent(activity, CateInfoActivity.class)
                                    .putExtra("id", cateBeans.get(position).getId())
                            , false);
                }
            }, recyclerView, layoutManager);
            layoutManager.addOnItemSelectionListener(new CarouselLayoutManager.OnCenterItemSelectionListener() {

                @Override
                public void onCenterItemChanged(final int adapterPosition) {
                    // Skips the library's INVALID_POSITION value so that it never reaches either
                    // adapter's setChoose.
                    if (CarouselLayoutManager.INVALID_POSITION != adapterPosition) {
                        cateAdapter.setChoose(adapterPosition);
                        imgAdapter.setChoose(adapterPosition);
                    }
                }
            });


        }
    }
}

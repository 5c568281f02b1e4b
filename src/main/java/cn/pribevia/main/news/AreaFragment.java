/*
 * Shows a paged news list for the area stored under the "area" preference key (id 2 when none is
 * saved), with pull-to-refresh restarting at page 1 and load-more asking for the next page. Each
 * request remembers the page it asked for, so a reply can be dropped when it no longer matches and
 * a failed load-more can step the page back. A dropdown popup lets the user pick one of five
 * areas; it saves the chosen id and posts "switch_area". A language switch relabels the area
 * button and reloads from page 1.
 */
package cn.pribevia.main.news;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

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
import cn.pribevia.utils.DBSharedPreferences;
import cn.pribevia.utils.LoadingDialog;
import cn.pribevia.weight.pop.CommonPopupWindow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地区
 */

public class AreaFragment extends BaseFragment{
    private View viewParent;
    private NewsAdapter newsAdapter;
    private Dialog mDialog;
    private Activity activity;
    /**
     * The adapter holds this same instance: a page-1 reply replaces its contents and later pages
     * append to it.
     */
    private List<NewsList> news = new ArrayList<>();
    private PopupWindow popupWindow;
    /**
     * The 1-based page most recently requested; load-more raises it before fetching and a failed
     * load-more lowers it again.
     */
    private int page;
    /**
     * Rows per request, sent as limit.
     */
    private  int size=15;
    @BindView(R.id.rv_news)
    RecyclerView rv_news;
    @BindView(R.id.refresh)
    RefreshLayout refresh;
    @BindView(R.id.layout_area)
    LinearLayout layout_area;
    @BindView(R.id.tv_choose_area)
    TextView tv_choose_area;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewParent = inflater.inflate(R.layout.framgent_area, null);
        activity=getActivity();
        // Binding must happen before initView, which uses the bound views.
        ButterKnife.bind(this, viewParent);
        mDialog = LoadingDialog.createLoadingDialog(getActivity(), "");
        initView();
        tv_choose_area.setText(getResources().getString(R.string.choose_area));
        // On a language switch the label is reset and the list reloads from page 1, which clears
        // the old rows.
        LiveEventBus.get("switch_launguage", String.class).observe(this, s -> {
            tv_choose_area.setText(getResources().getString(R.string.choose_area));//切换语言
            page=1;
            getNews();

        });
        return viewParent;
    }

    /**
     * 数据初步加载
     */

    private void initView() {
        rv_news.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        // A tap opens the detail screen with that row's id.
        newsAdapter=new NewsAdapter(activity, news, (view, position) -> {
            AppUtils.startActivity(activity,new Intent(activity, NewsDetailsActivity.class).putExtra("id",news.get(position).id),false);
        });
        rv_news.setAdapter(newsAdapter);
        // Resetting page to 1 makes the success handler clear the list before adding the reply.
        refresh.setOnRefreshListener(refreshLayout -> {
            page=1;
            getNews();
            refreshLayout.finishRefresh(500);
        });
        // page is raised before the request; if the request errors or fails, the callbacks lower
        // it again.
        refresh.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getNews();
            refreshLayout.finishLoadMore(500);
        });
        layout_area.setOnClickListener(v->{
            showArea();
        });
        page=1;
        getNews();
    }
    /**
     * 获取新闻
     */
    private void getNews() {
        Map<String, Object> params = new HashMap<>();
        // Captured so the callbacks compare the page this reply belongs to with the current page,
        // which may have moved on by the time the reply arrives.
        final int requestedPage = page;
        params.put("page", page);
        params.put("limit",size);
        // The saved area id, or 2 when none has been saved yet, as in HomeFragment's tab title. The
        // popup in showArea writes the same key.
        params.put("area", DBSharedPreferences.getPreferences().getResultInt("area",2));
        RestClient.builder()
                .url("api/News/areaList")
                .params(params)
                .success(response -> {
                    BaseDataResponse<PageBean<NewsList>> result = JSON.parseObject(response, new TypeReference<BaseDataResponse<PageBean<NewsList>>>() {
                    });
                    // A reply for a page above the current one is dropped. For example, load-more
                    // asks for page 3, then a refresh sets page to 1; when page 3's reply arrives,
                    // 3 > 1, so it is ignored and cannot append to the fresh list.
                    if (requestedPage <= page && result.getData() != null) {
                        PageBean data = result.getData();
                        // A page-1 reply replaces the list and turns load-more back on.
                        if (requestedPage == 1) {
                            news.clear();
                            refresh.setNoMoreData(false);
                        }
                        // Load-more stops once the requested page reaches last_page: with
                        // last_page 3, the reply for page 3 sets no more data.
                        if (requestedPage >=  data.getLast_page()) {
                            refresh.setNoMoreData(true);
                        }
                        if (data.getData()!= null) {
                            news.addAll(data.getData());
                        }
                        newsAdapter.notifyDataSetChanged();
                    }
                })
                .error((code, msg) -> {
                    // The page is lowered only if no newer request has changed it and it is above
                    // 1. Example: load-more moves page from 2 to 3, the request errors, and page
                    // returns to 2, so the next load-more asks for 3 again. Page never drops below
                    // 1.
                    if (page == requestedPage && page > 1) {
                        page--;
                    }
                })
                .failure(() -> {
                    // Same rollback as the error handler.
                    if (page == requestedPage && page > 1) {
                        page--;
                    }
                })
                .build()
                .get();
    }
    /**
     * 选择地区
     */
    private void showArea() {
        View view = getLayoutInflater().inflate(
                R.layout.pop_area, null);
        // A new popup is built on every call; the field holds the latest one so the click handlers
        // below can dismiss it.
        popupWindow = new CommonPopupWindow.Builder(activity)
                .setView(view)
                .setOutsideTouchable(true)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.WRAP_CONTENT)
                .create();
        popupWindow.showAsDropDown(layout_area);
        /***
         * 得到popupwindow下面的控件
         */
        TextView tvArea1=view.findViewById(R.id.tv_area1);
        TextView tvArea2=view.findViewById(R.id.tv_area2);
        TextView tvArea3=view.findViewById(R.id.tv_area3);
        TextView tvArea4=view.findViewById(R.id.tv_area4);
        TextView tvArea5=view.findViewById(R.id.tv_area5);

        tvArea1.setText(getResources().getString(R.string.loc_xz));
        tvArea2.setText(getResources().getString(R.string.loc_sc));
        tvArea3.setText(getResources().getString(R.string.loc_qh));
        tvArea4.setText(getResources().getString(R.string.loc_gs));
        tvArea5.setText(getResources().getString(R.string.loc_yn));
        // Ids do not follow view order: tvArea1 is id 2, tvArea2 is 1, tvArea3 is 4, tvArea4 is 5,
        // and tvArea5 is 3. The highlight below follows that mapping. Any other stored id leaves
        // every label at its layout color.
        int areaId=DBSharedPreferences.getPreferences().getResultInt("area",2);
        if (areaId==1){
            tvArea1.setTextColor(Color.parseColor("#000000"));
            tvArea2.setTextColor(Color.parseColor("#ffb400"));
            tvArea3.setTextColor(Color.parseColor("#000000"));
            tvArea4.setTextColor(Color.parseColor("#000000"));
            tvArea5.setTextColor(Color.parseColor("#000000"));
        }else if (areaId==2){
            tvArea1.setTextColor(Color.parseColor("#ffb400"));
            tvArea2.setTextColor(Color.parseColor("#000000"));
            tvArea3.setTextColor(Color.parseColor("#000000"));
            tvArea4.setTextColor(Color.parseColor("#000000"));
            tvArea5.setTextColor(Color.parseColor("#000000"));
        }else if (areaId==3){
            tvArea1.setTextColor(Color.parseColor("#000000"));
            tvArea2.setTextColor(Color.parseColor("#000000"));
            tvArea3.setTextColor(Color.parseColor("#000000"));
            tvArea4.setTextColor(Color.parseColor("#000000"));
            tvArea5.setTextColor(Color.parseColor("#ffb400"));
        }else if(areaId==4){
            tvArea1.setTextColor(Color.parseColor("#000000"));
            tvArea2.setTextColor(Color.parseColor("#000000"));
            tvArea3.setTextColor(Color.parseColor("#ffb400"));
            tvArea4.setTextColor(Color.parseColor("#000000"));
            tvArea5.setTextColor(Color.parseColor("#000000"));
        }else if (areaId==5){
            tvArea1.setTextColor(Color.parseColor("#000000"));
            tvArea2.setTextColor(Color.parseColor("#000000"));
            tvArea3.setTextColor(Color.parseColor("#000000"));
            tvArea4.setTextColor(Color.parseColor("#ffb400"));
            tvArea5.setTextColor(Color.parseColor("#000000"));
        }
        // Each label highlights itself, saves its id, closes the popup and posts "switch_area"
        // with an empty string. The click does not call getNews itself.
        tvArea1.setOnClickListener(v->{
            tvArea1.setTextColor(Color.parseColor("#ffb400"));
            tvArea2.setTextColor(Color.parseColor("#000000"));
            tvArea3.setTextColor(Color.parseColor("#000000"));
            tvArea4.setTextColor(Color.parseColor("#000000"));
            tvArea5.setTextColor(Color.parseColor("#000000"));
            DBSharedPreferences.getPreferences().saveResultInt("area", 2);
            popupWindow.dismiss();
            LiveEventBus.get("switch_area").post("");
        });
        tvArea2.setOnClickListener(v->{
            tvArea1.setTextColor(Color.parseColor("#000000"));
            tvArea2.setTextColor(Color.parseColor("#ffb400"));
            tvArea3.setTextColor(Color.parseColor("#000000"));
            tvArea4.setTextColor(Color.parseColor("#000000"));
            tvArea5.setTextColor(Color.parseColor("#000000"));
            // tvArea2 stores id 1.
            DBSharedPreferences.getPreferences().saveResultInt("area", 1);
            popupWindow.dismiss();
            LiveEventBus.get("switch_area").post("");
        });tvArea3.setOnClickListener(v->{
            tvArea1.setTextColor(Color.parseColor("#000000"));
            tvArea2.setTextColor(Color.parseColor("#000000"));
            tvArea3.setTextColor(Color.parseColor("#ffb400"));
            tvArea4.setTextColor(Color.parseColor("#000000"));
            tvArea5.setTextColor(Color.parseColor("#000000"));
            // tvArea3 stores id 4.
            DBSharedPreferences.getPreferences().saveResultInt("area", 4);
            popupWindow.dismiss();
            LiveEventBus.get("switch_area").post("");
        });
        tvArea4.setOnClickListener(v->{
            tvArea1.setTextColor(Color.parseColor("#000000"));
            tvArea2.setTextColor(Color.parseColor("#000000"));
            tvArea3.setTextColor(Color.parseColor("#000000"));
            tvArea4.setTextColor(Color.parseColor("#ffb400"));
            tvArea5.setTextColor(Color.parseColor("#000000"));
            // tvArea4 stores id 5.
            DBSharedPreferences.getPreferences().saveResultInt("area", 5);
            popupWindow.dismiss();
            LiveEventBus.get("switch_area").post("");
        });tvArea5.setOnClickListener(v->{
            tvArea1.setTextColor(Color.parseColor("#000000"));
            tvArea2.setTextColor(Color.parseColor("#000000"));
            tvArea3.setTextColor(Color.parseColor("#000000"));
            tvArea4.setTextColor(Color.parseColor("#000000"));
            tvArea5.setTextColor(Color.parseColor("#ffb400"));
            // tvArea5 stores id 3.
            DBSharedPreferences.getPreferences().saveResultInt("area", 3);
            popupWindow.dismiss();
            LiveEventBus.get("switch_area").post("");
        });
    }


}

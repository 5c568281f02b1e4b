/*
 * Shows a recommended-content screen: an auto-turning image banner with a caption, two headline
 * news items, a paged news list and a horizontal row of recommended apps, each tapped item opening
 * a detail or web screen. onCreateView binds the views, builds the three list adapters and the
 * refresh handlers, then calls changeLaunguage, which sets the localized heading and fires the
 * banner, app and first-page news requests; a posted language-switch event repeats that call. Each
 * request callback changes a field list that its adapter holds by reference and then notifies it,
 * so these lists must be changed in place, never reassigned. The shared page field tracks the last
 * requested news page.
 */
package cn.pribevia.main.news;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pribevia.R;
import cn.pribevia.base.BaseFragment;
import cn.pribevia.main.WebviewActivity;
import cn.pribevia.main.app.AppInfoActivtiy;
import cn.pribevia.main.home.AppBean;
import cn.pribevia.main.home.Banner;
import cn.pribevia.net.RestClient;
import cn.pribevia.net.result.BaseDataResponse;
import cn.pribevia.net.result.BaseListResponse;
import cn.pribevia.net.result.PageBean;
import cn.pribevia.utils.AppUtils;
import cn.pribevia.utils.GlideUtils;
import cn.pribevia.utils.LoadingDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnPageChangeListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecommendFragment extends BaseFragment {

    @BindView(R.id.banner)
    ConvenientBanner banner;
    @BindView(R.id.tv_banner_title)
    TextView tv_banner_title;
    @BindView(R.id.rv_news_head)
    RecyclerView rv_news_head;
    @BindView(R.id.rv_news)
    RecyclerView rv_news;
    @BindView(R.id.rv_recommend_app)
    RecyclerView rv_recommend_app;
    @BindView(R.id.refresh)
    RefreshLayout refresh;
    @BindView(R.id.tv_recommend_app_title)
    TextView tv_recommend_app_title;
    /**
     * page is the news page last requested, reset to 1 by a refresh or language switch; size is
     * the per-request limit sent to the server.
     */
    private int page, size = 15;
    private List<Banner> banners = new ArrayList<>();
    private List<NewsList> newsLists = new ArrayList<>();
    /**
     * Holds the first two items of page 1, shown separately in rv_news_head; newsLists gets the
     * rest of page 1 plus every later page.
     */
    private List<NewsList> newsHead = new ArrayList<>();
    private List<AppBean> appBeans = new ArrayList<>();
    private Activity activity;
    private NewsAdapter newsAdapter, newsHeadAdapter;
    private RecommendAppAdapter appAdapter;
    private Dialog mDialog;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.framgent_recommend, null);
        activity = getActivity();
        ButterKnife.bind(this, view);
        mDialog = LoadingDialog.createLoadingDialog(getActivity(), "");
        initView();
        // Reloads the heading and all content whenever a language switch is posted; observing with
        // this fragment as owner ties the subscription to its lifecycle.
        LiveEventBus.get("switch_launguage",
                String.class).observe(this, s -> changeLaunguage());
        // Initial load, taking the same path as a language switch.
        changeLaunguage();
        return view;
    }

    private void initView() {
        rv_news_head.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        // The click lambdas look items up in the backing list at click time, so they open whatever
        // sits at that position after later updates.
        newsHeadAdapter = new NewsAdapter(activity, newsHead, (view, position)
                -> AppUtils.startActivity(activity, new Intent(activity, NewsDetailsActivity.class)
                .putExtra("id", newsHead.get(position).id), false));
        rv_news_head.setAdapter(newsHeadAdapter);

        rv_news.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        newsAdapter = new NewsAdapter(activity, newsLists, (view, position)
                -> AppUtils.startActivity(activity, new Intent(activity, NewsDetailsActivity.class)
                .putExtra("id", newsLists.get(position).id), false));
        rv_news.setAdapter(newsAdapter);

        rv_recommend_app.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        appAdapter = new RecommendAppAdapter(activity, appBeans, (view, position)
                -> AppUtils.startActivity(activity, new Intent(activity, AppInfoActivtiy.class)
                .putExtra("id", appBeans.get(position).appid), false));
        rv_recommend_app.setAdapter(appAdapter);

        // Pull-to-refresh resets paging to page 1 and reloads all three sources; the spinner
        // closes after 500 ms whether or not the requests have finished.
        refresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getBanner();
            getApp();
            getRecommend();
            refreshLayout.finishRefresh(500);
        });

        // Load-more advances the page before requesting; if that request errors or fails,
        // getRecommend rolls page back so the next load-more asks for the same page again.
        refresh.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getRecommend();
            refreshLayout.finishLoadMore(500);
        });
    }

    /**
     * Fetches the recommended apps and replaces appBeans in place; a response without data leaves
     * the old row shown, and error and failure are ignored.
     */
    private void getApp() {
        HashMap<String, Object> params = new HashMap<>();
        RestClient.builder()
                .url("api/content/appBanner")
                .params(params)
                .success(s -> {
                    BaseDataResponse<PageBean<AppBean>> result = JSON.parseObject(s, new TypeReference<BaseDataResponse<PageBean<AppBean>>>() {
                    });
                    // A present page wrapper whose item list is null still clears the row to
                    // empty.
                    if (result.getData() != null) {
                        appBeans.clear();
                        PageBean<AppBean> data = result.getData();
                        if (data.getData() != null) {
                            appBeans.addAll(data.getData());
                        }
                        appAdapter.notifyDataSetChanged();
                    }
                })
                .error((code, msg) -> {
                })
                .failure(() -> {
                })
                .build()
                .get();
    }

    /**
     * Fetches banner entries and rebuilds the carousel only when at least one arrives, since
     * initBanner reads banners.get(0); an empty list clears banners without rebuilding.
     */
    private void getBanner() {
        HashMap<String, Object> params = new HashMap<>();
        RestClient.builder()
                .url("api/content/banner")
                .params(params)
                .success(s -> {
                    BaseListResponse<Banner> result = JSON.parseObject(s, new TypeReference<BaseListResponse<Banner>>() {
                    });
                    if (result.getData() != null) {
                        banners.clear();
                        banners.addAll(result.getData());
                        if (banners.size() > 0) {
                            initBanner();
                        }
                    }
                })
                .error((code, msg) -> {
                })
                .failure(() -> {
                })
                .build()
                .get();
    }

    private void getRecommend() {
        // Captures the page being requested so the callbacks can compare it with the field, which
        // may have moved on by the time the response arrives.
        final int page = this.page;
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("limit", size);
        RestClient.builder()
                .url("api/News/recommend")
                .params(params)
                .success(s -> {
                    BaseDataResponse<PageBean<NewsList>> result = JSON.parseObject(s, new TypeReference<BaseDataResponse<PageBean<NewsList>>>() {
                    });
                    // Drops a response for a page beyond the current field, e.g. a page 3 reply
                    // arriving after a refresh has reset the field to 1; equal or older pages
                    // still apply.
                    if (page <= this.page && result.getData() != null) {
                        PageBean<NewsList> data = result.getData();
                        // Page 1 replaces everything and re-enables load-more.
                        if (page == 1) {
                            newsLists.clear();
                            newsHead.clear();
                            refresh.setNoMoreData(false);
                        }
                        // Example: with last_page 4, a reply for page 4 or beyond turns load-more
                        // off.
                        if (page >= data.getLast_page()) {
                            //如果超出page就设置没有更多数据
                            refresh.setNoMoreData(true);
                        }
                        List<NewsList> list = new ArrayList<>();
                        if (data.getData() != null) {
                            list.addAll(data.getData());
                        }
                        if (page == 1) {
                            for (int i = 0; i < list.size(); i++) {
                                // Page 1 is split by index: 0 and 1 go to the headline list, 2
                                // onward to the main list, so 15 items give 2 headlines and 13
                                // list rows.
                                if (i == 0 || i == 1) {
                                    newsHead.add(list.get(i));
                                } else {
                                    newsLists.add(list.get(i));
                                }
                            }
                            newsHeadAdapter.notifyDataSetChanged();
                        } else {
                            // Later pages append only to the main list, leaving the headlines as
                            // they are.
                            newsLists.addAll(list);
                        }
                        newsAdapter.notifyDataSetChanged();
                    }
                })
                .error((code, msg) -> {
                    // Rolls back a failed load-more only if no newer request has moved the field
                    // since, and never below page 1; e.g. page 3 fails while the field is 3, the
                    // field becomes 2, and the next load-more asks for 3 again.
                    if (page > 1 && this.page == page) this.page = page - 1;
                })
                .failure(() -> {
                    if (page > 1 && this.page == page) this.page = page - 1;
                })
                .build()
                .get();
    }

    /**
     * 设置banner
     */
    private void initBanner() {
        // Fills the carousel from the shared banners list using LocalImageHolderView on the
        // item_home_banner layout, with a two-image page indicator, turning every 5000 ms and
        // looping.
        banner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new LocalImageHolderView(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_home_banner;
            }

        }, banners)
                .setPageIndicator(new int[]{R.mipmap.icon_point, R.mipmap.icon_point_sel})
                .setOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                    }

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                    }

                    @Override
                    public void onPageSelected(int index) {
                        // Shows the selected page's title as the caption, or empty text when the
                        // title is null or empty.
                        tv_banner_title.setText(TextUtils.isEmpty(banners.get((index)).title) ? "" : banners.get(index).title);
                    }
                })
                .setOnItemClickListener(position -> {
                    // Flag "news" opens the news detail with values as the id, flag "url" opens
                    // the web screen with link; any other or missing flag does nothing.
                    Banner banner = banners.get(position);
                    String type = TextUtils.isEmpty(banner.flag) ? "" : banner.flag;
                    if (type.equals("news")) {
                        AppUtils.startActivity(activity, new Intent(activity, NewsDetailsActivity.class)
                                .putExtra("id", banner.values), false);
                    } else if (type.equals("url")) {
                        AppUtils.startActivity(activity, new Intent(activity, WebviewActivity.class)
                                .putExtra("type", 2)
                                .putExtra("url", banner.link), false);
                    }
                })
                .startTurning(5000)
                .setCanLoop(true);
        // Sets the caption for the first page directly, relying on the caller having checked that
        // banners is non-empty.
        tv_banner_title.setText(TextUtils.isEmpty(banners.get(0).title) ? "" : banners.get(0).title);
    }

    /**
     * Carousel page holder: finds the image view once when built, then loads each banner's image
     * into it through GlideUtils using the fragment's activity.
     */
    public class LocalImageHolderView extends Holder<Banner> {
        private ImageView imageView;

        public LocalImageHolderView(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            imageView = itemView.findViewById(R.id.iv_img);
        }

        @Override
        public void updateUI(Banner data) {
            GlideUtils.glideLoad(activity, data.image, imageView, true);
        }
    }

    /**
     * Re-reads the localized app-row heading and reloads all three sources, setting page to 1
     * before the news request so its page-1 branch clears and re-splits the lists.
     */
    private void changeLaunguage() {
        tv_recommend_app_title.setText(getResources().getString(R.string.home_recommend_app));
        getBanner();
        page = 1;
        getRecommend();
        getApp();
    }
}

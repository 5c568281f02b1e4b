/*
 * Shows a paged, pull-to-refresh list whose source depends on the integer "type" extra. Type 0
 * loads topics from the Special list endpoint into specials. Any other type loads activities,
 * filtered by a_type, into activityBeans. Both lists are shared by reference with one
 * ActivityTitleAdapter, which is notified after each change. Refresh resets page to 1 and
 * load-more advances it before calling the same loader. Each loader remembers the page it asked
 * for, so a failed request rolls the counter back and a response that is no longer current is
 * ignored.
 */
package cn.pribevia.main.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActivityActivity extends BaseTitleActivity {
    private Activity activity;
    @BindView(R.id.rv_activity_news)
    RecyclerView rv_activity_news;
    @BindView(R.id.refresh)
    RefreshLayout refresh;
    private int type;
    /**
     * Page number of the latest request, counted from 1. It stays 0 until changeLaunguage sets it
     * to 1 for the first load.
     */
    private int page;
    /**
     * Sent as "limit", so each request asks for up to 15 entries.
     */
    private int size = 15;
    private List<Special> specials = new ArrayList<>();
    private List<ActivityBean> activityBeans = new ArrayList<>();
    private ActivityTitleAdapter titleAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setIBtnLeft(R.mipmap.icon_back);
        type = getIntent().getIntExtra("type", 0);
        rv_activity_news.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        // Type 0 opens a topic by its id. Other types open BrowseActivity with the position, type
        // and bean, which the "refresh_type" handler later uses to match its reply against the
        // list.
        titleAdapter = new ActivityTitleAdapter(activity, type, specials, activityBeans, (v, pos) -> {
            if (type == 0) {
                AppUtils.startActivity(activity, new Intent(activity, ActivityTopicActivity.class).putExtra("id", specials.get(pos).id), false);
            } else {
                AppUtils.startActivity(activity, new Intent(activity, BrowseActivity.class).putExtra("pos",pos).putExtra("type", type).putExtra("bean", activityBeans.get(pos)), false);
            }
        });
        rv_activity_news.setAdapter(titleAdapter);
        refresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            if (type == 0) {
                getTopic();
            } else {
                getActivity(type);
            }
            // This runs right after the request is sent, not when it completes, so the spinner
            // closes after 500 ms whatever the network does.
            refreshLayout.finishRefresh(500);
        });
        refresh.setOnLoadMoreListener(refreshLayout -> {
            // The page is advanced before the request. The error and failure handlers undo this if
            // nothing else has changed page in the meantime.
            page = page + 1;
            if (type == 0) {
                getTopic();
            } else {
                getActivity(type);
            }
            refreshLayout.finishLoadMore(500);
        });
        LiveEventBus.get("switch_launguage", String.class).observe(this, result -> changeLaunguage());
        LiveEventBus.get("refresh_type", String.class).observe(this, result -> {
            // The payload is a JSON object carrying "pos" (an int) and "bean" (a nested object).
            HashMap<String, Object> hashMap = JSON.parseObject(result, new TypeReference<HashMap<String, Object>>() {
            });
            if (hashMap != null) {
                int pos = (int) hashMap.get("pos");
                ActivityBean bean = JSON.toJavaObject((JSON) hashMap.get("bean"), ActivityBean.class);
                // Both the bounds check and the id match must pass. If the list has been reloaded
                // and position 3 now holds a different id, the update is dropped rather than
                // overwriting an unrelated row.
                if (activityBeans.size() > pos && activityBeans.get(pos).id.equals(bean.id)) {
                    activityBeans.set(pos, bean);
                    titleAdapter.notifyDataSetChanged();
                }
            }
        });
        // Performs the first load and sets the title on startup.
        changeLaunguage();
    }

    /**
     * Resets to page 1, sets the title, and reloads for types 0, 1 and 2. Any other type gets
     * neither a title nor an initial load.
     */
    private void changeLaunguage() {
        page = 1;
        if (type == 0) {
            setOnTitle(getResources().getString(R.string.activity_topic));
            getTopic();
        } else if (type == 1) {
            setOnTitle(getResources().getString(R.string.activity_public));
            getActivity(type);
        } else if (type == 2) {
            setOnTitle(getResources().getString(R.string.activity_user));
            getActivity(type);
        }
    }

    private void getTopic() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("page", page);
        hashMap.put("limit", size);
        // The page is captured so that the callbacks can compare it against page as it is when
        // they run.
        final int requestPage = page;
        RestClient.builder().url("api/Special/list").params(hashMap).success(response -> {
            BaseDataResponse<PageBean<Special>> baseDataResponse = JSON.parseObject(response, new TypeReference<BaseDataResponse<PageBean<Special>>>() {
            });
            // Suppose load-more requests page 3 and a refresh then sets page back to 1. When page
            // 3's response arrives late, 3 > 1, so it is skipped. A page-1 response clears the
            // list before appending.
            if (requestPage <= page && baseDataResponse.getData() != null) {
                if (requestPage == 1) {
                    specials.clear();
                }
                PageBean<Special> bean = baseDataResponse.getData();
                if (bean.getData() != null) {
                    specials.addAll(bean.getData());
                }
                titleAdapter.notifyDataSetChanged();
            }
        }).error((code, msg) -> {
            // The counter is rolled back only when no later request has moved page. Page 1 is
            // never rolled back, so page never drops below 1.
            if (requestPage > 1 && page == requestPage) {
                page = requestPage - 1;
            }
        }).failure(() -> {
            if (requestPage > 1 && page == requestPage) {
                page = requestPage - 1;
            }
        }).build().get();
    }

    private void getActivity(int type) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("page", page);
        hashMap.put("limit", size);
        // a_type carries the type this screen was opened with, so the server returns only that
        // kind of activity.
        hashMap.put("a_type", type);
        final int requestPage = page;
        RestClient.builder().url("api/Activity/list").params(hashMap).success(response -> {
            BaseDataResponse<PageBean<ActivityBean>> baseDataResponse = JSON.parseObject(response, new TypeReference<BaseDataResponse<PageBean<ActivityBean>>>() {
            });
            // Follows the same stale-page, clear-on-first-page and rollback rules as getTopic.
            if (requestPage <= page && baseDataResponse.getData() != null) {
                if (requestPage == 1) {
                    activityBeans.clear();
                }
                PageBean<ActivityBean> bean = baseDataResponse.getData();
                if (bean.getData() != null) {
                    activityBeans.addAll(bean.getData());
                }
                titleAdapter.notifyDataSetChanged();
            }
        }).error((code, msg) -> {
            if (requestPage > 1 && page == requestPage) {
                page = requestPage - 1;
            }
        }).failure(() -> {
            if (requestPage > 1 && page == requestPage) {
                page = requestPage - 1;
            }
        }).build().get();
    }
}

/*
 * Shows one topic page: it reads the topic id from the launching intent, fetches the topic from
 * "api/Special/detailNew", fills the header image, title and intro, and lists the topic's groups
 * in a RecyclerView. The first fetch runs through changeLaunguage during initView, and
 * pull-to-refresh and each language-switch event run the same fetch again. newsList is the one
 * list the adapter reads, so each fetch clears and refills it in place and then notifies the
 * adapter. Tapping a group opens DjActivity with that group; tapping an item inside a group opens
 * NewsDetailsActivity with the item's id.
 */
package cn.pribevia.main.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity;
import cn.pribevia.main.home.DJAdapter;
import cn.pribevia.main.home.DJBean;
import cn.pribevia.main.home.DJTopicBean;
import cn.pribevia.main.home.DjActivity;
import cn.pribevia.net.RestClient;
import cn.pribevia.net.result.BaseDataResponse;
import cn.pribevia.utils.AppUtils;
import cn.pribevia.utils.GlideUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 活动专题
 */
public class ActivityTopicActivity extends BaseTitleActivity {

    @BindView(R.id.rv_topic)
    RecyclerView rv_topic;
    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_intro)
    TextView tv_intro;
    @BindView(R.id.refresh)
    RefreshLayout refresh;
    private Activity activity;
    private DJAdapter adapter;
    /**
     * The adapter holds this same instance, so it must be cleared and refilled rather than
     * reassigned, or the list on screen would stop updating.
     */
    private List<DJTopicBean> newsList = new ArrayList<>();
    /**
     * Topic id from the "id" extra, sent as special_id; it is null when the extra is absent.
     */
    private String id;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_topic;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        activity = this;
        setIBtnLeft(R.mipmap.icon_back);
        id = getIntent().getStringExtra("id");
        // Sets the title and performs the first fetch, so initView needs no separate getDetails
        // call.
        changeLaunguage();
        rv_topic.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        // The first listener receives a group position; the second receives the group position and
        // the item's index within that group's newsData.
        adapter = new DJAdapter(activity, newsList, (view, position) -> {
            AppUtils.startActivity(activity, new Intent(activity, DjActivity.class).putExtra("dj", newsList.get(position)), false);
        }, (view, parentPos, position) -> {
            AppUtils.startActivity(activity, new Intent(activity, NewsDetailsActivity.class).putExtra("id", newsList.get(parentPos).newsData.get(position).id), false);
        });
        rv_topic.setAdapter(adapter);
        refresh.setOnRefreshListener(refreshLayout -> {
            getDetails();
            // The spinner closes after 500 ms whether or not the request has finished.
            refreshLayout.finishRefresh(500);
        });
        // Loading more is off because one response carries the whole topic.
        refresh.setEnableLoadMore(false);
        // Bound to this activity's lifecycle; each "switch_launguage" event resets the title and
        // fetches the details again.
        LiveEventBus.get("switch_launguage", String.class).observe(this, s -> {
            changeLaunguage();
        });
    }

    /**
     * 更换语言
     */

    private void changeLaunguage() {
        setOnTitle(getResources().getString(R.string.activity_topic));
        getDetails();
    }

    private void getDetails() {
        Map<String, Object> params = new HashMap<>();
        params.put("special_id", id);
        RestClient.builder()
                .url("api/Special/detailNew")
                .params(params)
                .success(response -> {
                    BaseDataResponse<DJBean> details = JSON.parseObject(response, new TypeReference<BaseDataResponse<DJBean>>() {
                    });
                    // A response with null data changes nothing, so the previous content stays on
                    // screen.
                    if (details.getData() != null) {
                        if (details.getData().special != null) {
                            SpecialDetails special = details.getData().special;
                            GlideUtils.glideLoad(activity, special.image, iv_img, true);
                            tv_title.setText(TextUtils.isEmpty(special.title) ? "" : special.title);
                            tv_intro.setText(TextUtils.isEmpty(special.intro) ? "" : special.intro);
                        }
                        // Cleared even when newsList is null, so a topic with no groups shows no
                        // rows left over from an earlier fetch.
                        newsList.clear();
                        if (details.getData().newsList != null) {
                            newsList.addAll(details.getData().newsList);
                        }
                        adapter.notifyDataSetChanged();
                    }
                })
                .error((code, msg) -> {

                })
                .failure(() -> {

                })
                .build()
                .get();
    }
}

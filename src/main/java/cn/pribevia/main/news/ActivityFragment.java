/*
 * Builds a screen of three horizontal lists: one of topics (Special) and two of activities split
 * by an a_type of 1 or 2. Each list is filled from the first page of a server list call.
 * onCreateView binds the views, styles the status bar, wires the adapters in initView and
 * subscribes to two bus events. initView ends in changeLaunguage, which sets every label and then
 * starts all three fetches, so a language switch both relabels and reloads. The three backing
 * lists are refilled in place on success and then their adapter is notified, while a refresh_type
 * event writes one edited activity back into its slot.
 */
package cn.pribevia.main.news;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import cn.pribevia.utils.LoadingDialog;
import cn.pribevia.utils.ScreenUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActivityFragment extends BaseFragment {

    /**
     * Host activity, read once in onCreateView and used as the context for the adapters, the
     * intents and the status bar height.
     */
    private Activity activity;
    @BindView(R.id.layout_top)
    LinearLayout layout_top;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rv_activity1)
    RecyclerView rv_activity1;
    @BindView(R.id.rv_activity2)
    RecyclerView rv_activity2;
    @BindView(R.id.rv_activity3)
    RecyclerView rv_activity3;
    @BindView(R.id.tv_more1)
    TextView tv_more1;
    @BindView(R.id.tv_more2)
    TextView tv_more2;
    @BindView(R.id.tv_more3)
    TextView tv_more3;
    private ImmersionBar immersionBar;
    private ActivityNewsAdapter specialsAdapter;
    private ActivityActivityAdapter activityAdapter1;
    private ActivityActivityAdapter activityAdapter2;
    private View viewParent;
    private Dialog mDialog;
    /**
     * These lists are handed to the adapters in initView and are only ever cleared, refilled or
     * set by index, never reassigned; each change is followed by a notify on the matching adapter.
     */
    private List<Special> specials = new ArrayList<>();
    private List<ActivityBean> activityBeans1 = new ArrayList<>();
    private List<ActivityBean> activityBeans2 = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewParent = inflater.inflate(R.layout.fragment_activity, null);
        activity = getActivity();
        // Binding must happen before any bound field is read, including layout_top just below and
        // tv_title in initView.
        ButterKnife.bind(this, viewParent);
        immersionBar = ImmersionBar.with(this);
        immersionBar.fullScreen(false).fitsSystemWindows(false)
                .statusBarDarkFont(true).flymeOSStatusBarFontColor(android.R.color.black)
                .keyboardEnable(true).navigationBarWithKitkatEnable(false)
                .init();
        // With fitsSystemWindows(false) the content starts under the status bar, so the top bar is
        // padded by the status bar height to keep its contents below it.
        layout_top.setPadding(0, ScreenUtils.getStatusBarHeight(activity), 0, 0);
        mDialog = LoadingDialog.createLoadingDialog(getActivity(), "");
        // initView has to run after binding and after viewParent is set, because changeLaunguage
        // uses both; it also triggers the first data load.
        initView();
        // Observed with the fragment as lifecycle owner, so callbacks arrive only while it is
        // active; a language switch re-sets every label and reloads all three lists.
        LiveEventBus.get("switch_launguage", String.class).observe(this, s -> {
            changeLaunguage();
        });
        LiveEventBus.get("refresh_type", String.class).observe(this, s -> {
            // The payload is a JSON string holding type, pos and bean. type 1 targets the first
            // activity list and any other value the second, matching the type extras put on the
            // BrowseActivity intents in initView.
            HashMap<String, Object> map = JSON.parseObject(s, new TypeReference<HashMap<String, Object>>() {});
            if (map != null) {
                int type = (int) map.get("type");
                int pos = (int) map.get("pos");
                ActivityBean activityBean = JSON.toJavaObject((JSON) map.get("bean"), ActivityBean.class);
                if (type == 1) {
                    // The write-back needs the slot to still exist and hold the same id, so an
                    // event arriving after a reload has changed the list is dropped; for example
                    // pos 4 against a 3-item list, or a different id at that pos, changes nothing.
                    if (activityBeans1.size() > pos && activityBeans1.get(pos).id.equals(activityBean.id)) {
                        activityBeans1.set(pos, activityBean);
                        activityAdapter1.notifyDataSetChanged();
                    }
                } else  {
                    if (activityBeans2.size() > pos && activityBeans2.get(pos).id.equals(activityBean.id)) {
                        activityBeans2.set(pos, activityBean);
                        activityAdapter2.notifyDataSetChanged();
                    }
                }
            }
        });
        return viewParent;
    }

    private void initView() {
        // rv_activity2, the middle list, shows topics, while rv_activity1 and rv_activity3 show
        // activities of type 1 and type 2.
        rv_activity2.setLayoutManager(new LinearLayoutManager(activity, LinearLayout.HORIZONTAL, false));
        specialsAdapter = new ActivityNewsAdapter(activity, specials, (view, position) -> {
            // Passes the tapped topic's id, found by indexing specials with the reported position.
            AppUtils.startActivity(activity, new Intent(activity, ActivityTopicActivity.class)
                    .putExtra("id", specials.get(position).id), false);
        });
        rv_activity2.setAdapter(specialsAdapter);
        rv_activity1.setLayoutManager(new LinearLayoutManager(activity, LinearLayout.HORIZONTAL, false));
        activityAdapter1 = new ActivityActivityAdapter(activity, activityBeans1, (view, position) -> {
            // Sends the slot position, list type 1 and the bean, the same three values the
            // refresh_type handler reads to locate the slot to update.
            AppUtils.startActivity(activity, new Intent(activity, BrowseActivity.class).
                            putExtra("pos", position).putExtra("type", 1)
                            .putExtra("bean", activityBeans1.get(position)),
                    false);
        });
        rv_activity1.setAdapter(activityAdapter1);
        rv_activity3.setLayoutManager(new LinearLayoutManager(activity, LinearLayout.HORIZONTAL, false));
        activityAdapter2 = new ActivityActivityAdapter(activity, activityBeans2, (view, position) -> {
            AppUtils.startActivity(activity, new Intent(activity, BrowseActivity.class).
                            putExtra("pos", position).putExtra("type", 2)
                            .putExtra("bean", activityBeans2.get(position)),
                    false);
        });
        rv_activity3.setAdapter(activityAdapter2);
        changeLaunguage();
        // The "more" links send type 1, 0 and 2; tv_more2, numbered with the topic title and topic
        // list, sends 0, which is not the a_type of either activity list.
        tv_more1.setOnClickListener(v -> {
            AppUtils.startActivity(activity, new Intent(activity, ActivityActivity.class)
                    .putExtra("type", 1), false);
        });
        tv_more2.setOnClickListener(v -> {
            AppUtils.startActivity(activity, new Intent(activity, ActivityActivity.class)
                    .putExtra("type", 0), false);
        });
        tv_more3.setOnClickListener(v -> {
            AppUtils.startActivity(activity, new Intent(activity, ActivityActivity.class)
                    .putExtra("type", 2), false);
        });
    }

    /**
     * Re-reads every label from resources, then starts all three fetches; it runs once from
     * initView and again on each switch_launguage event. The three section titles are looked up by
     * id each time because they have no bound fields.
     */
    private void changeLaunguage() {
        tv_title.setText(getResources().getString(R.string.main_activity));
        ((TextView) viewParent.findViewById(R.id.tv_title1)).setText(getResources().getString(R.string.activity_public));
        ((TextView) viewParent.findViewById(R.id.tv_title2)).setText(getResources().getString(R.string.activity_topic));
        ((TextView) viewParent.findViewById(R.id.tv_title3)).setText(getResources().getString(R.string.activity_user));
        String more = getResources().getString(R.string.activity_more);
        tv_more1.setText(more);
        tv_more2.setText(more);
        tv_more3.setText(more);
        // The three calls are independent, and each response touches only its own list and
        // adapter, so they may complete in any order.
        getTopic();
        getActivity(1);
        getActivity(2);
    }

    /**
     * Loads page 1, up to 10 items, of activities whose a_type equals type; type 1 fills
     * activityBeans1 and any other value fills activityBeans2. It overloads the name of Fragment's
     * getActivity() with an int parameter.
     */
    private void getActivity(int type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", 1);
        map.put("limit", 10);
        map.put("a_type", type);
        // Results are handled only in success; the error and failure callbacks are empty, so a
        // failed call leaves the list as it was and shows nothing.
        RestClient.builder().url("api/Activity/list").params(map)
                .success(response -> {
                    BaseDataResponse<PageBean<ActivityBean>> baseDataResponse =
                            JSON.parseObject(response, new TypeReference<BaseDataResponse<PageBean<ActivityBean>>>() {});
                    // A response with no data leaves the list untouched, while data whose inner
                    // list is null empties it; for example a response of {data:{data:null}} clears
                    // activityBeans1 and notifies an adapter that then has zero items.
                    if (baseDataResponse.getData() != null) {
                        if (type == 1) {
                            activityBeans1.clear();
                            PageBean<ActivityBean> pageBean = baseDataResponse.getData();
                            if (pageBean.getData() != null) {
                                activityBeans1.addAll(pageBean.getData());
                            }
                            activityAdapter1.notifyDataSetChanged();
                        } else {
                            activityBeans2.clear();
                            PageBean<ActivityBean> pageBean = baseDataResponse.getData();
                            if (pageBean.getData() != null) {
                                activityBeans2.addAll(pageBean.getData());
                            }
                            activityAdapter2.notifyDataSetChanged();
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

    /**
     * Same flow as getActivity but for topics: page 1, limit 10, with results replacing specials
     * in place before the topic adapter is notified.
     */
    private void getTopic() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", 1);
        map.put("limit", 10);
        RestClient.builder().url("api/Special/list").params(map)
                .success(response -> {
                    BaseDataResponse<PageBean<Special>> baseDataResponse =
                            JSON.parseObject(response, new TypeReference<BaseDataResponse<PageBean<Special>>>() {});
                    if (baseDataResponse.getData() != null) {
                        specials.clear();
                        PageBean<Special> pageBean = baseDataResponse.getData();
                        if (pageBean.getData() != null) {
                            specials.addAll(pageBean.getData());
                        }
                        specialsAdapter.notifyDataSetChanged();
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
     * With show/hide switching the view is kept and onCreateView does not run again, so the same
     * ImmersionBar settings are re-applied each time the fragment becomes visible to restore its
     * status bar style.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            immersionBar.fullScreen(false).fitsSystemWindows(false)
                    .statusBarDarkFont(true).flymeOSStatusBarFontColor(android.R.color.black)
                    .keyboardEnable(true).navigationBarWithKitkatEnable(false)
                    .init();
        }
    }
}

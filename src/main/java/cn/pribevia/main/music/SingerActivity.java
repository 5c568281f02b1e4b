/*
 * Shows a list of singers that can be filtered, with a side index bar and sticky group headers,
 * and opens a singer's detail screen when a row is tapped. Picking a sex or area option restyles
 * that option row, empties the shared singerBeans list and starts a two-step load through
 * getSinger: first the hot singers, then, from inside the first success callback, the full list
 * for the same filters. Each step appends to singerBeans. initAdapter rebuilds the sticky-header
 * decoration and the index bar over that list once the chain finishes or fails. A sequence counter
 * read by the callbacks lets a newer filter choice discard replies still in flight from an older
 * one.
 */
package cn.pribevia.main.music;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity;
import cn.pribevia.main.music.bean.SingerBean;
import cn.pribevia.net.RestClient;
import cn.pribevia.net.result.BaseListResponse;
import cn.pribevia.utils.AppUtils;
import cn.pribevia.weight.HeaderRecyclerAndFooterWrapperAdapter;
import cn.pribevia.weight.ViewHolder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SingerActivity extends BaseTitleActivity {
    /**
     * Holds this activity as the Context for the layout manager, adapter, decoration and
     * detail-screen intents.
     */
    private Activity activity;


    @BindView(R.id.indexBar)
    IndexBar indexBar;
    @BindView(R.id.tv_sex1)
    TextView tv_sex1;
    @BindView(R.id.tv_sex2)
    TextView tv_sex2;
    @BindView(R.id.tv_sex3)
    TextView tv_sex3;
    @BindView(R.id.tv_sex4)
    TextView tv_sex4;
    @BindView(R.id.tv_area1)
    TextView tv_area1;
    @BindView(R.id.tv_area2)
    TextView tv_area2;
    @BindView(R.id.tv_area3)
    TextView tv_area3;
    @BindView(R.id.tv_area4)
    TextView tv_area4;
    @BindView(R.id.tv_area5)
    TextView tv_area5;
    @BindView(R.id.tv_area6)
    TextView tv_area6;
    @BindView(R.id.rv_singer)
    RecyclerView rv_singer;
    @BindView(R.id.tvSideBarHint)
    TextView tvSideBarHint;
    /**
     * Current sex filter index, 0 to 3, sent as the "sex" request parameter; only setSex changes
     * it.
     */
    private int sex = 0;
    /**
     * Current area filter index, 0 to 5, sent as "area"; like sex it starts at 0, so the first
     * load asks for option 0 of both filters.
     */
    private int area = 0;
    // Incremented whenever a new hot-first request chain starts; older responses are ignored.
    private int requestSeq = 0;
    private SingerAdapter singerAdapter;
    private LinearLayoutManager linearLayoutManager;
    private HeaderRecyclerAndFooterWrapperAdapter mHeaderAdapter;
    /**
     * Null until the first initAdapter call; each completed load replaces it.
     */
    private SuspensionDecoration mDecoration;
    /**
     * The one list the adapter renders, the click handler indexes into, and the decoration and
     * index bar are handed; filter changes clear it in place rather than replacing it, so every
     * holder keeps the same reference.
     */
    private List<SingerBean> singerBeans = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_singer;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setOnTitle(getResources().getString(R.string.singer));
        setIBtnLeft(R.mipmap.icon_back);

        // The same vertical layout manager is given to the index bar below, so touching a letter
        // can scroll this list.
        linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        rv_singer.setLayoutManager(linearLayoutManager);

        // i is the position the tapped row stored as its tag; the id of the singer at that index
        // in the shared list is passed to SingerInfoActivity as the "id" extra.
        singerAdapter = new SingerAdapter(activity, singerBeans, (v, i) -> AppUtils.startActivity(activity, new Intent(activity, SingerInfoActivity.class).putExtra("id", singerBeans.get(i).getId()), false));
        // Header rows show their bound object, which must be a String, in tv_name; item rows are
        // delegated to singerAdapter.
        mHeaderAdapter = new HeaderRecyclerAndFooterWrapperAdapter(singerAdapter) {
            @Override
            protected void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object o) {
                holder.setText(R.id.tv_name, (String) o);
            }
        };
        // The RecyclerView shows the wrapper, not singerAdapter directly, so refreshes have to
        // reach mHeaderAdapter for rows to rebind.
        rv_singer.setAdapter(mHeaderAdapter);
        indexBar
                .setmPressedShowTextView(tvSideBarHint)//设置HintTextView
                .setNeedRealIndex(false)//设置不需要真实的索引
                .setmLayoutManager(linearLayoutManager);//设置RecyclerView的LayoutManager

        setOnClick();

        // Defers the first load until the main looper has nothing else queued; returning false
        // removes the handler, so it runs only once, and clearing first makes the load start from
        // an empty list.
        Looper.myQueue().addIdleHandler(() -> {
            singerBeans.clear();
            getSinger(true);
            return false;
        });

    }

    /**
     * 获取歌手信息
     *
     * @param isRecommend 是否获取热门歌手，热门获取完后再获取全部歌手
     */
    private void getSinger(boolean isRecommend) {
        // Only the hot request starts a new chain; the follow-up full-list request keeps the same
        // number, so both halves of one filter choice are accepted together and both are dropped
        // once a newer choice raises the counter. Example: filter A starts chain 1, filter B is
        // picked before A replies and moves the counter to 2; A's hot reply sees 1 != 2 and
        // returns without adding items or chaining.
        if (isRecommend) {
            requestSeq++;
        }
        // Captured copy that the callbacks compare against the live counter when the reply
        // arrives.
        final int seq = requestSeq;
        Map<String, Object> hashMap = new HashMap<>();
        // is_recommend is 1 for the hot step and 0 for the full step; area and sex are read at
        // call time, and since every filter change raises the counter, a chained request that
        // survives the check always carries the same filters as its hot step.
        hashMap.put("is_recommend", isRecommend ? 1 : 0);
        hashMap.put("area", area);
        hashMap.put("sex", sex);
        RestClient.builder()
                .url("api/music/Singer/list")
                .params(hashMap)
                .success((response) -> {
                    // Checked before parsing so a stale reply never adds to singerBeans, which the
                    // newer filter change has already cleared.
                    if (seq != requestSeq) {
                        return;
                    }
                    BaseListResponse<SingerBean> baseListResponse = JSON.parseObject(response, new TypeReference<BaseListResponse<SingerBean>>() {
                    });
                    // A reply with null data adds nothing, but the chain still continues or
                    // finishes below.
                    if (baseListResponse.getData() != null) {
                        for (int i = 0; i < baseListResponse.getData().size(); i++) {
                            SingerBean singerBean = baseListResponse.getData().get(i);
                            // Every hot singer gets the same fixed label as its first field, so
                            // they form one group; singers in the full list use their own name
                            // instead.
                            if (isRecommend) {
                                singerBean.setFirst("热门");
                            } else {
                                singerBean.setFirst(singerBean.getName());
                            }
                            // Appended in server order after any hot items; there is no sorting or
                            // de-duplication here, so a singer returned by both requests is listed
                            // twice.
                            singerBeans.add(singerBean);
                        }
                    }
                    // Only a successful hot step triggers the full step, and only a successful
                    // full step reaches initAdapter through this path.
                    if (isRecommend) {
                        getSinger(false);
                    } else {
                        initAdapter();
                    }
                })
                .failure(() -> {
                    // A failure in either step ends the current chain with whatever the list
                    // holds: if the hot step fails, the list is shown empty and the full list is
                    // never requested; if the full step fails, only the hot singers are shown.
                    if (seq == requestSeq) {
                        initAdapter();
                    }
                })
                .error((code, msg) -> {
                    // The error code and message are not used; a current chain ends exactly as on
                    // failure.
                    if (seq == requestSeq) {
                        initAdapter();
                    }
                })
                .build()
                .get();
    }

    /**
     * 初始化数据
     */
    private void initAdapter() {
        //使用indexBar
        rv_singer.removeItemDecoration(mDecoration);
        // The old decoration is removed before a new one is added so headers are not drawn twice
        // after reloads; the header count is passed so group positions skip the wrapper's header
        // rows.
        mDecoration = new SuspensionDecoration(activity, singerBeans).setHeaderViewCount(mHeaderAdapter.getHeaderViewCount());
        rv_singer.addItemDecoration(mDecoration);
        // The index bar receives the same list and header count so its letter-to-position mapping
        // matches the wrapper's offsets; invalidate redraws it with the new letters.
        indexBar.setmSourceDatas(singerBeans)//设置数据
                .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount())
                .invalidate();
        // Rebinds all rows through the wrapper the RecyclerView actually displays.
        mHeaderAdapter.notifyDataSetChanged();
        mDecoration.setmDatas(singerBeans);
    }

    /**
     * 设置点击事件
     */
    private void setOnClick() {
        // Sex buttons map to indexes 0 to 3 and area buttons to 0 to 5, in view order; tapping the
        // option already selected still clears and reloads the list.
        tv_sex1.setOnClickListener(v -> {
            setSex(0);
        });
        tv_sex2.setOnClickListener(v -> {
            setSex(1);
        });
        tv_sex3.setOnClickListener(v -> {
            setSex(2);
        });
        tv_sex4.setOnClickListener(v -> {
            setSex(3);
        });
        tv_area1.setOnClickListener(v -> {
            setArea(0);
        });
        tv_area2.setOnClickListener(v -> {
            setArea(1);
        });
        tv_area3.setOnClickListener(v -> {
            setArea(2);
        });
        tv_area4.setOnClickListener(v -> {
            setArea(3);
        });
        tv_area5.setOnClickListener(v -> {
            setArea(4);
        });
        tv_area6.setOnClickListener(v -> {
            setArea(5);
        });
    }

    /**
     * 设置性别
     *
     * @param sex 选中的性别筛选项下标
     */
    private void setSex(int sex) {
        // Only 0 to 3 are handled: any other value leaves the filter and styling unchanged but
        // still clears and reloads. The selected button gets the round_fd4548_10 background with
        // white text, and the rest get round_f3f7f9_10 with #333333 text.
        switch (sex) {
            case 0:
                this.sex = 0;
                tv_sex1.setBackgroundResource(R.drawable.round_fd4548_10);
                tv_sex1.setTextColor(Color.parseColor("#ffffff"));
                tv_sex2.setBackgroundResource(R.drawable.round_f3f7f9_10);
                tv_sex2.setTextColor(Color.parseColor("#333333"));
                tv_sex3.setBackgroundResource(R.drawable.round_f3f7f9_10);
                tv_sex3.setTextColor(Color.parseColor("#333333"));
                tv_sex4.setBackgroundResource(R.drawable.round_f3f7f9_10);
                tv_sex4.setTextColor(Color.parseColor("#333333"));
                break;
            case 1:
                this.sex = 1;
                tv_sex1.setBackgroundResource(R.drawable.round_f3f7f9_10);
                tv_sex1.setTextColor(Color.parseColor("#333333"));
                tv_sex2.setBackgroundResource(R.drawable.round_fd4548_10);
                tv_sex2.setTextColor(Color.parseColor("#ffffff"));
                tv_sex3.setBackgroundResource(R.drawable.round_f3f7f9_10);
                tv_sex3.setTextColor(Color.parseColor("#333333"));
                tv_sex4.setBackgroundResource(R.drawable.round_f3f7f9_10);
                tv_sex4.setTextColor(Color.parseColor("#333333"));
                break;
            case 2:
                this.sex = 2;
                tv_sex1.setBackgroundResource(R.drawable.round_f3f7f9_10);
                tv_sex1.setTextColor(Color.parseColor("#333333"));
                tv_sex2.setBackgroundResource(R.drawable.round_f3f7f9_10);
                tv_sex2.setTextColor(Color.parseColor("#333333"));
                tv_sex3.setBackgroundResource(R.drawable.round_fd4548_10);
                tv_sex3.setTextColor(Color.parseColor("#ffffff"));
                tv_sex4.setBackgroundResource(R.drawable.round_f3f7f9_10);
                tv_sex4.setTextColor(Color.parseColor("#333333"));
                break;
            case 3:
                this.sex = 3;
                tv_sex1.setBackgroundResource(R.drawable.round_f3f7f9_10);
                tv_sex1.setTextColor(Color.parseColor("#333333"));
                tv_sex2.setBackgroundResource(R.drawable.round_f3f7f9_10);
                tv_sex2.setTextColor(Color.parseColor("#333333"));
                tv_sex3.setBackgroundResource(R.drawable.round_f3f7f9_10);
                tv_sex3.setTextColor(Color.parseColor("#333333"));
                tv_sex4.setBackgroundResource(R.drawable.round_fd4548_10);
                tv_sex4.setTextColor(Color.parseColor("#ffffff"));
                break;
        }
        // The list is cleared and both adapters are notified before the request, so rows from the
        // old filter are not shown while loading and no bind reads a position that no longer
        // exists.
        singerBeans.clear();
        singerAdapter.notifyDataSetChanged();
        mHeaderAdapter.notifyDataSetChanged();
        // Starts a new chain, which makes any pending replies for the previous filters stale.
        getSinger(true);
    }

    /**
     * 设置区域
     *
     * @param area 选中的区域筛选项下标
     */
    private void setArea(int area) {
        // Same scheme as setSex across six buttons: only 0 to 5 change the filter and styling, and
        // every call clears and reloads.
        switch (area) {
            case 0:
                this.area = 0;
                tv_area1.setBackgroundResource(R.drawable.round_fd4548_10);
                tv_area1.setTextColor(Color.parseColor("#ffffff"));
                tv_area2.setBackgroundResource(R.drawable.round_f3f7f9_10);
                tv_area2.setTextColor(Color.parseColor("#333333"));
                tv_area3.setBackgroundResource(R.drawable.round_f3f7f9_10);
                tv_area3.setTextColor(Color.parseColor("#333333"));
                tv_area4.setBackgroundResource(R.drawable.round_f3f7f9_10);
                tv_area4.setTextColor(Color.parseColor("#333333"));
                tv_area5.setBackgroundResource(R.drawable.round_f3f7f9_10);
                tv_area5.setTextColor(Color.parseColor("#333333"));
                tv_area6.setBackgroundResource(R.drawable.round_f3f7f9_10);
                tv_area6.setTextColor(Color.parseColor("#333333"));
                break;
            case 1:
                this.area = 1;
                tv_area1.setBackgroundResource(R.drawable.round_f3f7f9_10);
                tv_area1.setTextColor(Color.parseColor("#333333"));
                tv_area2.setBackgroundResource(R.drawable.round_fd4548_10);
                tv_area2.setTextColor(Color.parseColor("#ffffff"));
                tv_area3.setBackgroundResource(R.drawable.round_f3f7f9_10);
                tv_area3.setTextColor(Color.parseColor("#333333"));
                tv_area4.setBackgroundResource(R.drawable.round_f3f7f9_10);
                tv_area4.setTextColor(Color.parseColor("#333333"));
                tv_area5.setBackgroundResource(R.drawable.round_f3f7f9_10);
                tv_area5.setTextColor(Color.parseColor("#333333"));
                tv_area6.setBackgroundResource(R.drawable.round_f3f7f9_10);
                tv_area6.setTextColor(Color.parseColor("#333333"));
                break;
            case 2:
                this.area = 2;
                tv_area1.setBackgroundResource(R.drawable.round_f3f7f9_10);
                tv_area1.setTextColor(Color.parseColor("#333333"));
                tv_area2.setBackgroundResource(R.drawable.round_f3f7f9_10);
                tv_area2.setTextColor(Color.parseColor("#333333"));
                tv_area3.setBackgroundResource(R.drawable.round_fd4548_10);
                tv_area3.setTextColor(Color.parseColor("#ffffff"));
                tv_area4.setBackgroundResource(R.drawable.round_f3f7f9_10);
                tv_area4.setTextColor(Color.parseColor("#333333"));
                tv_area5.setBackgroundResource(R.drawable.round_f3f7f9_10);
                tv_area5.setTextColor(Color.parseColor("#333333"));
                tv_area6.setBackgroundResource(R.drawable.round_f3f7f9_10);
                tv_area6.setTextColor(Color.parseColor("#333333"));
                break;
            case 3:
                this.area = 3;
                tv_area1.setBackgroundResource(R.drawable.round_f3f7f9_10);
                tv_area1.setTextColor(Color.parseColor("#333333"));
                tv_area2.setBackgroundResource(R.drawable.round_f3f7f9_10);
                tv_area2.setTextColor(Color.parseColor("#333333"));
                tv_area3.setBackgroundResource(R.drawable.round_f3f7f9_10);
                tv_area3.setTextColor(Color.parseColor("#333333"));
                tv_area4.setBackgroundResource(R.drawable.round_fd4548_10);
                tv_area4.setTextColor(Color.parseColor("#ffffff"));
                tv_area5.setBackgroundResource(R.drawable.round_f3f7f9_10);
                tv_area5.setTextColor(Color.parseColor("#333333"));
                tv_area6.setBackgroundResource(R.drawable.round_f3f7f9_10);
                tv_area6.setTextColor(Color.parseColor("#333333"));
                break;
            case 4:
                this.area = 4;
                tv_area1.setBackgroundResource(R.drawable.round_f3f7f9_10);
                tv_area1.setTextColor(Color.parseColor("#333333"));
                tv_area2.setBackgroundResource(R.drawable.round_f3f7f9_10);
                tv_area2.setTextColor(Color.parseColor("#333333"));
                tv_area3.setBackgroundResource(R.drawable.round_f3f7f9_10);
                tv_area3.setTextColor(Color.parseColor("#333333"));
                tv_area4.setBackgroundResource(R.drawable.round_f3f7f9_10);
                tv_area4.setTextColor(Color.parseColor("#333333"));
                tv_area5.setBackgroundResource(R.drawable.round_fd4548_10);
                tv_area5.setTextColor(Color.parseColor("#ffffff"));
                tv_area6.setBackgroundResource(R.drawable.round_f3f7f9_10);
                tv_area6.setTextColor(Color.parseColor("#333333"));
                break;
            case 5:
                this.area = 5;
                tv_area1.setBackgroundResource(R.drawable.round_f3f7f9_10);
                tv_area1.setTextColor(Color.parseColor("#333333"));
                tv_area2.setBackgroundResource(R.drawable.round_f3f7f9_10);
                tv_area2.setTextColor(Color.parseColor("#333333"));
                tv_area3.setBackgroundResource(R.drawable.round_f3f7f9_10);
                tv_area3.setTextColor(Color.parseColor("#333333"));
                tv_area4.setBackgroundResource(R.drawable.round_f3f7f9_10);
                tv_area4.setTextColor(Color.parseColor("#333333"));
                tv_area5.setBackgroundResource(R.drawable.round_f3f7f9_10);
                tv_area5.setTextColor(Color.parseColor("#333333"));
                tv_area6.setBackgroundResource(R.drawable.round_fd4548_10);
                tv_area6.setTextColor(Color.parseColor("#ffffff"));
                break;
        }
        // Cleared and notified before the new chain for the same reason as in setSex.
        singerBeans.clear();
        singerAdapter.notifyDataSetChanged();
        mHeaderAdapter.notifyDataSetChanged();
        getSinger(true);
    }
}

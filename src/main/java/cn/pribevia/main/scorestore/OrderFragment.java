/*
 * Shows one paged list of orders, selected by the "index" argument, and opens an order's details
 * when a row is tapped. onCreateView binds the views and defers initView until the main looper is
 * idle. initView wires the adapter, pull-to-refresh, load-more and a "refresh_order" event. Each
 * of these sets page and calls getOrder. getOrder sends page, limit and listType, and its
 * callbacks replace or extend the orders list that the adapter and the click handler read. Callers
 * and responses share the page field, so each request captures its own page number to decide
 * whether its result still applies.
 */
package cn.pribevia.main.scorestore;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderFragment extends BaseFragment {

    @BindView(R.id.refresh)
    RefreshLayout refresh;
    @BindView(R.id.rv_order)
    RecyclerView rv_order;

    private Activity activity;
    private Dialog mDialog;
    /**
     * The page the next request asks for, starting at 1. Load-more raises it, and it is lowered
     * again when that request fails.
     */
    private int page;
    /**
     * Page size, sent to the server as "limit".
     */
    private int size = 15;
    private OrderAdapter orderAdapter;
    private View viewParent;
    /**
     * Passed to OrderAdapter and read by the row click handler. getOrder clears and appends to
     * this same list object, then notifies the adapter.
     */
    private List<Order> orders = new ArrayList<>();
    /**
     * List selector taken from the arguments. The server receives it as listType index + 1, so
     * index 0 sends 1.
     */
    private int index;//标识

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        viewParent = inflater.inflate(R.layout.fragment_order, null);
        activity = getActivity();
        ButterKnife.bind(this,viewParent);
        mDialog = LoadingDialog.createLoadingDialog(getActivity(), "");
        // Read from the Bundle set by newsInstance. getInt yields 0 when the key is absent.
        index = getArguments().getInt("index");
        // Runs initView once, after the message queue drains. Returning false removes the handler,
        // so later idle periods do not call it again.
        Looper.myQueue().addIdleHandler(() -> {
            initView();
            return false;
        });
        return viewParent;
    }

    private void initView() {
        rv_order.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // The click handler reads the id from orders at the clicked position, so the list must
        // match what the adapter last showed.
        orderAdapter = new OrderAdapter(activity, orders, (view, i) ->
                AppUtils.startActivity(activity,new Intent(activity, OrderDetailsActivity.class).
                        putExtra("order_id", orders.get(i).id),false));
        rv_order.setAdapter(orderAdapter);

        refresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getOrder();
            // Ends the spinner after a fixed 500 ms, whether or not getOrder has returned.
            refreshLayout.finishRefresh(500);
        });
        refresh.setOnLoadMoreListener(refreshLayout -> {
            // Incremented before the request. The error and failure callbacks undo this when that
            // page does not load, so the next load-more retries the same page.
            page++;
            getOrder();
            refreshLayout.finishLoadMore(500);
        });

        page = 1;
        getOrder();

        // Observed with this fragment as lifecycle owner. Any post to "refresh_order" reloads from
        // page 1, and the String payload is ignored.
        LiveEventBus.get("refresh_order",String.class).observe(this,s -> {
            page = 1;
            getOrder();
        });
    }

    private void getOrder() {
        HashMap<String, Object> hashMap = new HashMap<>();
        // Captures the page this request is for, because page may change before the response
        // arrives.
        final int requestPage = page;
        hashMap.put("page", page);
        hashMap.put("limit", size);
        hashMap.put("listType",index +1);
        RestClient.builder().url("api/mall/Order/orderlist").params(hashMap).
                success(response -> {
                    BaseDataResponse<PageBean<Order>> baseResponse = JSON.parseObject(response, new TypeReference<BaseDataResponse<PageBean<Order>>>() {
                    });
                    // Drops responses for a page beyond the current one. Example: load-more asks
                    // for page 3, then a refresh resets page to 1. The late page-3 result has
                    // requestPage 3 > page 1 and is discarded, so it is not appended after the
                    // fresh first page.
                    if (requestPage <= page && baseResponse.getData() != null) {
                        PageBean<Order> pageBean = baseResponse.getData();
                        // A first-page result replaces the list and re-enables load-more.
                        if (requestPage == 1) {
                            orders.clear();
                            refresh.setNoMoreData(false);
                        }
                        // Marks the end when this page is at or past last_page. For example,
                        // requestPage 2 with last_page 2 turns load-more off.
                        if (requestPage >= pageBean.getLast_page()) {
                            refresh.setNoMoreData(true);
                        }
                        if (pageBean.getData() != null) {
                            orders.addAll(pageBean.getData());
                        }
                        orderAdapter.notifyDataSetChanged();
                    }
                }).error((code, msg) -> {
                    // Rolls page back only if it still equals the page that failed, so a page
                    // already moved by a later refresh or load-more is left alone. Page 1 is never
                    // decremented, so page stays at 1 or above.
                    if (requestPage > 1 && page == requestPage) {
                        page--;
                    }
        }).failure(() -> {
                    // A network failure takes the same rollback as a server error.
                    if (requestPage > 1 && page == requestPage) {
                        page--;
                    }
        }).build().get();
    }

    /**
     * Stores index in the arguments that onCreateView reads. A fragment built any other way gets
     * index 0.
     */
    public static OrderFragment newsInstance(int index){
        OrderFragment fragment = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index",index);
        fragment.setArguments(bundle);
        return fragment;
    }
}

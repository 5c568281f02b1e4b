/*
 * Shows the user's system messages as a paged list with pull-to-refresh and load-more; tapping a
 * row that has a notice opens its content in the in-app web view. onCreateView sets up the list
 * and listeners and fetches page 1. getMessage is the one fetch path: it reads the shared page
 * counter and fills the shared messages list the adapter shows. Each request remembers which page
 * it asked for, and its handlers use that page to replace the list, append to it, discard a stale
 * result, or step the counter back after a failed load-more.
 */
package cn.pribevia.main.mine.message;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pribevia.R;
import cn.pribevia.base.BaseFragment;
import cn.pribevia.main.WebviewActivity;
import cn.pribevia.net.RestClient;
import cn.pribevia.net.result.BaseDataResponse;
import cn.pribevia.net.result.PageBean;
import cn.pribevia.utils.AppUtils;
import cn.pribevia.utils.LoadingDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SysMessageFragment extends BaseFragment {
    @BindView(R.id.refresh)
    RefreshLayout refresh;
    @BindView(R.id.rv_message)
    RecyclerView rv_message;

    private SysMessageAdapter messageAdapter;
    private View viewParent;
    private Activity activity;
    private Dialog mDialog;
    /**
     * page is the 1-based page last requested; size is the number of items per page, 15.
     */
    private int page, size = 15;
    /**
     * Shared with the adapter, so it is only modified in place.
     */
    private List<SysMessage> messages = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewParent = inflater.inflate(R.layout.fragment_message, null);
        activity = getActivity();
        ButterKnife.bind(this, viewParent);
        mDialog = LoadingDialog.createLoadingDialog(getActivity(), "");
        rv_message.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        messageAdapter = new SysMessageAdapter(activity, messages, (view, position) -> {
            // Rows without a notice do nothing when tapped; otherwise the notice content is passed
            // to WebviewActivity with type 3.
            if (messages.get(position) != null && messages.get(position).messagenotice != null)
                AppUtils.startActivity(activity, new Intent(activity, WebviewActivity.class)
                        .putExtra("type", 3).putExtra("content", messages.get(position).messagenotice.message_content), false);
        });
        rv_message.setAdapter(messageAdapter);
        refresh.setOnRefreshListener(refreshlayout -> {
            // Refresh restarts at page 1; the success handler clears the list before adding that
            // page.
            page = 1;
            getMessage();
            refreshlayout.finishRefresh(500);
        });
        refresh.setOnLoadMoreListener(refreshlayout -> {
            // Advances before fetching so getMessage asks for the next page; a failed fetch steps
            // it back.
            page++;
            getMessage();
            refreshlayout.finishLoadMore(500);
        });
        page = 1;
        getMessage();

        return viewParent;
    }

    private void getMessage() {
        // Captured because page can change, through a refresh or further load-more, before the
        // response arrives.
        final int requestPage = page;
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", requestPage);
        params.put("limit", size);
        RestClient.builder()
                .url("api/Message/getlist")
                .params(params)
                .success(response -> {
                    BaseDataResponse<PageBean<SysMessage>> baseDataResponse =
                            JSON.parseObject(response, new TypeReference<BaseDataResponse<PageBean<SysMessage>>>(){});
                    // Ignores results for a page above the current counter, such as a page 2
                    // response arriving after a refresh set page back to 1, so stale rows are not
                    // appended to the new list.
                    if (requestPage <= page && baseDataResponse.getData() != null) {
                        PageBean<SysMessage> data = baseDataResponse.getData();
                        if (requestPage == 1) {
                            messages.clear();
                        }
                        if (data.getData() != null) {
                            messages.addAll(data.getData());
                        }
                        // Turns off load-more when this page is the server's last, for example
                        // page 4 with last_page 4.
                        if (requestPage >= data.getLast_page()) {
                            refresh.setNoMoreData(true);
                        }
                        messageAdapter.notifyDataSetChanged();
                    }
                })
                .error((code, msg) -> {
                    // Rolls back only when no newer request has moved page. For example, page 2
                    // fails with page still 2, so page becomes 1 and the next load-more requests 2
                    // again. A page 1 failure leaves page at 1.
                    if (requestPage > 1 && page == requestPage) {
                        page--;
                    }
                })
                .failure(() -> {
                    // Applies the same rollback as the error handler.
                    if (requestPage > 1 && page == requestPage) {
                        page--;
                    }
                })
                .build()
                .get();
    }
}

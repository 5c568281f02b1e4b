/*
 * Loads the user's feedback and its replies page by page from the feedback reply endpoint and
 * shows them with FeedbackReplyAdapter. Pull to refresh resets page to 1, load more advances it,
 * and a language switch rebinds the rows and reloads page 1; each of these goes through
 * getFeedback. page is shared between these triggers and the network callbacks, which compare it
 * with the page they requested so that a late answer cannot overwrite newer data. Tapping a
 * replied row's status flips its isShow flag to open or close the reply.
 */
package cn.pribevia.main.mine.feedback;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import cn.pribevia.utils.LoadingDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FeedbackReplyFragment extends BaseFragment {

    @BindView(R.id.refresh)
    RefreshLayout refresh;
    @BindView(R.id.rv_reply)
    RecyclerView rv_reply;

    private Activity activity;
    private FeedbackReplyAdapter replyAdapter;
    /**
     * The same list instance is handed to the adapter, so clearing or adding here is what the list
     * displays after a notify.
     */
    private List<Feedback> feedbacks = new ArrayList<>();
    private Dialog mDialog;

    private int page;
    /**
     * Rows requested per page, sent as the limit parameter.
     */
    private int size = 15;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback_reply, null);
        activity = getActivity();
        ButterKnife.bind(this, view);
        mDialog = LoadingDialog.createLoadingDialog(getActivity(), "");
        rv_reply.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        replyAdapter = new FeedbackReplyAdapter(activity, feedbacks, (v, position) -> {
            Feedback feedback = feedbacks.get(position);
            String status = TextUtils.isEmpty(feedback.status) ? "" : feedback.status;
            if (status.equals("2")) { // 已回复
                // The item is changed in place; the set call puts back the same object, and the
                // full rebind redraws the label text, its color and the panel.
                feedback.isShow = !feedback.isShow;
                feedbacks.set(position, feedback);
                replyAdapter.notifyDataSetChanged();
            }
        });
        rv_reply.setAdapter(replyAdapter);
        refresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getFeedback();
            // The spinner closes after a fixed delay rather than when the request answers.
            refreshLayout.finishRefresh(500);
        });
        refresh.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getFeedback();
            refreshLayout.finishLoadMore(500);
        });
        changeLaunguage();
        LiveEventBus.get("switch_launguage", String.class).observe(this, s -> {
            changeLaunguage();
        });
        return view;
    }

    private void changeLaunguage() {
        replyAdapter.notifyDataSetChanged();
        page = 1;
        getFeedback();
    }

    private void getFeedback() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("limit", size);
        // Captures the page for this request, since page may change before the callbacks run.
        final int requestPage = page;
        RestClient.builder()
                .url("api/Feedback/reply")
                .params(params)
                .success(response -> {
                    BaseDataResponse<PageBean<Feedback>> responseBody = JSON.parseObject(response, new TypeReference<BaseDataResponse<PageBean<Feedback>>>() {
                    });
                    // A response without data, or for a page older than the current one, leaves the
                    // list unchanged; a failed load-more steps the page back.
                    if (requestPage <= page && responseBody.getData() != null) {
                        PageBean<Feedback> pageBean = responseBody.getData();
                        // Page 1 replaces the list and re-enables load more; later pages append to
                        // it.
                        if (requestPage == 1){
                            feedbacks.clear();
                            refresh.setNoMoreData(false);
                        }
                        if (pageBean.getData() != null){
                            feedbacks.addAll(pageBean.getData());
                        }
                        // For example, with last_page 3, the answer for page 3 marks the list as
                        // having no more data.
                        if (requestPage >= pageBean.getLast_page()){
                            refresh.setNoMoreData(true);
                        }
                        replyAdapter.notifyDataSetChanged();
                    }
                })
                .error((code, msg) -> {
                    // Example: page is 3 after a load more and that request fails, so page goes
                    // back to 2 and the next load more asks for 3 again; if a refresh has already
                    // reset page to 1, it is left alone.
                    if (requestPage > 1 && page == requestPage) {
                        page--;
                    }
                })
                .failure(() -> {
                    if (requestPage > 1 && page == requestPage) {
                        page--;
                    }
                })
                .build().get();
    }
}

/*
 * Shows the comments of one news item, whose id comes from the "id" intent extra, in two lists:
 * hot comments (the request asks for three via "top") and a paged list of all comments. getComment
 * fetches one page and fills both lists. It is run on start, on pull-to-refresh, on load-more,
 * after a successful post and on the "login_success" event, and all of these share the page field.
 * Posting and liking first check the "IS_LOGIN" preference and open LoginActivity instead when it
 * is false. After a successful like request, commentLike toggles the like flag and count locally
 * in both lists, because the same comment can appear in each.
 */
package cn.pribevia.main.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity;
import cn.pribevia.main.login.LoginActivity;
import cn.pribevia.net.RestClient;
import cn.pribevia.net.callback.IRequest;
import cn.pribevia.net.result.BaseDataResponse;
import cn.pribevia.net.result.BaseResponse;
import cn.pribevia.net.result.PageBean;
import cn.pribevia.utils.AppUtils;
import cn.pribevia.utils.DBSharedPreferences;
import cn.pribevia.utils.MyToast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *新闻评论页
 */
public class CommentActivity extends BaseTitleActivity {

    @BindView(R.id.refresh)
    RefreshLayout refresh;
    @BindView(R.id.rv_hot)
    RecyclerView rv_hot;
    @BindView(R.id.rv_comment)
    RecyclerView rv_comment;
    @BindView(R.id.et_comment)
    EditText et_comment;

    /**
     * Current 1-based page. Load-more raises it before the request is sent, and getComment lowers
     * it again if that request fails.
     */
    private int page;
    /**
     * Page size, sent as "limit".
     */
    private int size=15;
    private Activity activity;
    /**
     * News id from the intent. It is sent with the list request and with every new comment.
     */
    private String id;
    private NewsCommentAdapter adapter,hotAdapter;
    /**
     * comments grows page by page and is cleared only when a page-1 response arrives. hotComments
     * is filled only from page-1 responses.
     */
    private List<Comment> comments=new ArrayList<>(),hotComments=new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_comment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity=this;
        setOnTitle(getResources().getString(R.string.comment));
        setIBtnLeft(R.mipmap.icon_back);
        id=getIntent().getStringExtra("id");

        rv_hot.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false));
        // Type 1 tells commentLike that position indexes hotComments; the list below passes type 2
        // for comments.
        hotAdapter=new NewsCommentAdapter(activity, hotComments, ((view, position) -> {
            if (!DBSharedPreferences.getPreferences().getResultBoolean("IS_LOGIN",false)){
                AppUtils.startActivity(activity,new Intent(activity, LoginActivity.class),false);
            }else {
                commentLike(1,position);
            }
        }));
        rv_hot.setAdapter(hotAdapter);
        rv_comment.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false));
        adapter=new NewsCommentAdapter(activity, comments, ((view, position) -> {
            if (!DBSharedPreferences.getPreferences().getResultBoolean("IS_LOGIN",false)){
                AppUtils.startActivity(activity,new Intent(activity, LoginActivity.class),false);
            }else {
                commentLike(2,position);
            }
        }));
        rv_comment.setAdapter(adapter);

        // Refresh restarts at page 1. finishRefresh(500) ends the animation after 500 ms, without
        // waiting for the response.
        refresh.setOnRefreshListener(refreshLayout -> {
            page=1;
            getComment();
            refreshLayout.finishRefresh(500);
        });
        // The page is raised before the request. If the request fails, getComment rolls it back,
        // so the next load-more asks for the same page again; for example, page 3 fails and page
        // returns to 2.
        refresh.setOnLoadMoreListener(refreshLayout -> {
            page=page+1;
            getComment();
            refreshLayout.finishLoadMore(500);
        });

        page=1;
        getComment();

        // Only the IME send action posts. TextUtils.isEmpty rejects only the empty string, so text
        // made of spaces is sent. Returning false leaves the event to the default handling.
        et_comment.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND){
                if (TextUtils.isEmpty(et_comment.getText().toString())){
                    MyToast.showCenterShort(activity,getResources().getString(R.string.commet_err));
                }else {
                    if (!DBSharedPreferences.getPreferences().getResultBoolean("IS_LOGIN",false)){
                        AppUtils.hideKeyBoard(activity);
                        AppUtils.startActivity(activity,new Intent(activity,LoginActivity.class),false);
                    }else {
                        comment();
                    }
                }
            }
            return false;
        });

        // The observer is tied to this activity's lifecycle and reloads from page 1 each time a
        // login event arrives.
        LiveEventBus.get("login_success", String.class).observe(this, s -> {
            page=1;
            getComment();
        });
    }

    /**
     * Posts the input text with the news id while a dialog is shown. On success it shows the
     * server message, hides the keyboard, clears the input and reloads page 1 so the new comment
     * appears. Error and failure do nothing, so the typed text stays.
     */
    private void comment() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("content",et_comment.getText().toString());
        hashMap.put("news_id",id);
        RestClient.builder()
                .url("api/comment/newComment")
                .params(hashMap)
                .success(response -> {
                    BaseResponse baseResponse= JSON.parseObject(response, new TypeReference<BaseResponse>(){});
                    if (!TextUtils.isEmpty(baseResponse.getMsg())) {
                        MyToast.showCenterShort(activity,""+baseResponse.getMsg());
                    }
                    AppUtils.hideKeyBoard(activity);
                    et_comment.setText("");
                    page=1;
                    getComment();
                })
                .error((code, msg) -> {

                })
                .failure(() -> {

                })
                .onRequest(new IRequest() {
                    @Override
                    public void onRequestStart() {
                        showDialog();
                    }

                    @Override
                    public void onRequestEnd() {
                        closeDialog();
                    }
                })
                .build()
                .post();
    }

    /**
     * Reads the comment id from the chosen list before the request, then indexes the same list
     * with position again on success, so position must still be valid when the response arrives.
     * Only success changes local state; nothing from the response body is used.
     */
    private void commentLike(int type,int position) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("comment_id",type==1?hotComments.get(position).id:comments.get(position).id);
        RestClient.builder()
                .url("api/Comment/newCommitLike")
                .params(hashMap)
                .success(response -> {
                    if (type==1){
                        Comment comment=hotComments.get(position);
                        // Toggle rule: is_like "1" becomes "0" and like drops by one only while it
                        // is above zero. Any other value (null, empty, "0") becomes "1" and like
                        // rises by one.
                        String isLike=TextUtils.isEmpty(comment.is_like)?"":comment.is_like;//(0:未点赞；1：已点赞)
                        if (isLike.equals("1")){//已点赞
                            comment.is_like="0";
                            try {
                                // Example: like "5" with is_like "1" gives "4" and "0". like "0"
                                // stays "0". A non-numeric like throws here, the exception is
                                // swallowed, and only the flag changes.
                                BigDecimal likeCount = new BigDecimal(TextUtils.isEmpty(comment.like)?"0":comment.like);
                                if (likeCount.compareTo(new BigDecimal("0")) == 1) {//第一个数大于第二个数
                                    comment.like= "" + likeCount.subtract(new BigDecimal("1"));
                                }
                            } catch (Exception e) {

                            }
                        }else {
                            comment.is_like="1";
                            try {
                                // Example: is_like null with an empty like gives is_like "1" and
                                // like "1".
                                comment.like= "" +(new BigDecimal(TextUtils.isEmpty(comment.like)?"0":comment.like).add(new BigDecimal("1")));
                            } catch (Exception e) {
                            }
                        }
                        hotComments.set(position,comment);
                        hotAdapter.notifyDataSetChanged();//刷新热评
                        // The same comment may also be in the full list. Each match there is
                        // toggled from its own flag and count, so both copies agree only if they
                        // agreed before.
                        for (int i=0;i<comments.size();i++){//遍历总评论
                            Comment comment1=comments.get(i);
                            if (comment.id.equals(comment1.id)){
                                String isLike1=TextUtils.isEmpty(comment1.is_like)?"":comment1.is_like;//(0:未点赞；1：已点赞)
                                if (isLike1.equals("1")){//已点赞
                                    comment1.is_like="0";
                                    try {
                                        BigDecimal likeCount = new BigDecimal(TextUtils.isEmpty(comment1.like)?"0":comment1.like);
                                        if (likeCount.compareTo(new BigDecimal("0")) == 1) {//第一个数大于第二个数
                                            comment1.like= "" + likeCount.subtract(new BigDecimal("1"));
                                        }
                                    } catch (Exception e) {

                                    }
                                }else {
                                    comment1.is_like="1";
                                    try {
                                        comment1.like= "" +(new BigDecimal(TextUtils.isEmpty(comment1.like)?"0":comment1.like).add(new BigDecimal("1")));
                                    } catch (Exception e) {
                                    }
                                }
                                comments.set(i,comment1);
                                adapter.notifyDataSetChanged();//刷新总评论
                            }
                        }
                    }else {
                        // Type 2: the same toggle applied to the full list first, then mirrored
                        // into the hot list.
                        Comment comment=comments.get(position);
                        String isLike=TextUtils.isEmpty(comment.is_like)?"":comment.is_like;//(0:未点赞；1：已点赞)
                        if (isLike.equals("1")){//已点赞
                            comment.is_like="0";
                            try {
                                BigDecimal likeCount = new BigDecimal(TextUtils.isEmpty(comment.like)?"0":comment.like);
                                if (likeCount.compareTo(new BigDecimal("0")) == 1) {//第一个数大于第二个数
                                    comment.like= "" + likeCount.subtract(new BigDecimal("1"));
                                }
                            } catch (Exception e) {

                            }
                        }else {
                            comment.is_like="1";
                            try {
                                comment.like= "" +(new BigDecimal(TextUtils.isEmpty(comment.like)?"0":comment.like).add(new BigDecimal("1")));
                            } catch (Exception e) {
                            }
                        }
                        comments.set(position,comment);
                        adapter.notifyDataSetChanged();//刷新总评论
                        // Mirrors the toggle into any hot comment with the same id, using that
                        // entry's own state.
                        for (int i=0;i<hotComments.size();i++){//遍历热评
                            Comment comment1=hotComments.get(i);
                            if (comment.id.equals(comment1.id)){
                                String isLike1=TextUtils.isEmpty(comment1.is_like)?"":comment1.is_like;//(0:未点赞；1：已点赞)
                                if (isLike1.equals("1")){//已点赞
                                    comment1.is_like="0";
                                    try {
                                        BigDecimal likeCount = new BigDecimal(TextUtils.isEmpty(comment1.like)?"0":comment1.like);
                                        if (likeCount.compareTo(new BigDecimal("0")) == 1) {//第一个数大于第二个数
                                            comment1.like= "" + likeCount.subtract(new BigDecimal("1"));
                                        }
                                    } catch (Exception e) {

                                    }
                                }else {
                                    comment1.is_like="1";
                                    try {
                                        comment1.like= "" +(new BigDecimal(TextUtils.isEmpty(comment1.like)?"0":comment1.like).add(new BigDecimal("1")));
                                    } catch (Exception e) {
                                    }
                                }
                                hotComments.set(i,comment1);
                                hotAdapter.notifyDataSetChanged();//刷新热评
                            }
                        }
                    }
                })
                .error((code, msg) -> {

                })
                .failure(() -> {

                })
                .onRequest(new IRequest() {
                    @Override
                    public void onRequestStart() {
                        showDialog();
                    }

                    @Override
                    public void onRequestEnd() {
                        closeDialog();
                    }
                })
                .build()
                .get();
    }

    /**
     * Loads one page with page, limit, news_id and top=3. requestPage freezes the page number at
     * send time, so a later response can be compared with the page the screen has moved to.
     */
    private void getComment() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("page",page);
        hashMap.put("limit",size);
        hashMap.put("news_id",id);
        hashMap.put("top",3);
        final int requestPage=page;
        RestClient.builder()
                .url("api/Comment/newCommentList")
                .params(hashMap)
                .success(response -> {
                    BaseDataResponse baseDataResponse= JSON.parseObject(response, new TypeReference<BaseDataResponse<CommentResult>>(){});
                    // A response is applied only if its page is not above the current one.
                    // Example: load-more sends page 3, then a refresh sets page to 1. When the
                    // page-3 response arrives, 3<=1 is false and it is dropped. A null data object
                    // is ignored.
                    if (requestPage<=page && null!=baseDataResponse.getData()){

                        // Page 1 replaces both lists and turns load-more back on.
                        if (requestPage==1){
                            comments.clear();
                            hotComments.clear();
                            refresh.setNoMoreData(false);
                        }
                        //总评论
                        if (null!= ((CommentResult) baseDataResponse.getData()).list) {
                            PageBean<Comment> pageBean= ((CommentResult) baseDataResponse.getData()).list;
                            if (pageBean.getData()!=null){
                                comments.addAll(pageBean.getData());
                            }
                            // Example: last_page 2 and requestPage 2 gives no more data, which
                            // disables further load-more until the next page-1 load.
                            if (requestPage>=pageBean.getLast_page()){
                                refresh.setNoMoreData(true);
                            }
                            adapter.notifyDataSetChanged();
                        }
                        //热评
                        if (requestPage==1 && null!=((CommentResult) baseDataResponse.getData()).hotList) {
                            hotComments.addAll(((CommentResult) baseDataResponse.getData()).hotList);
                        }
                        hotAdapter.notifyDataSetChanged();
                    }
                })
                .error((code, msg) -> {
                    // Rolls back only if no newer request has changed page since. Example: page 3
                    // fails while page is still 3, so page becomes 2. If a refresh has already set
                    // page to 1, it is left alone. A failed page 1 is never rolled back.
                    if (requestPage>1 && page==requestPage) page=page-1;
                })
                .failure(() -> {
                    // Same rollback rule as on error.
                    if (requestPage>1 && page==requestPage) page=page-1;
                })
                .build()
                .get();
    }
}

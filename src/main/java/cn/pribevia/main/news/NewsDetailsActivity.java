/*
 * Shows one news article, identified by the "id" Intent extra. It loads the article, renders its
 * HTML body in a WebView and fills in the title, source, like and comment counters, then pages its
 * comments into a RecyclerView. The fields details, url, comments and page are shared state.
 * getDetails fills details and url, and the like, share and collect actions wait for them.
 * getComment replaces or extends comments depending on page. Like, comment-like, collect,
 * complaint and comment actions first check the stored IS_LOGIN flag and open LoginActivity when
 * it is false. Event-bus messages for language, login and font size re-run the loads or re-apply
 * the WebView text zoom.
 */
package cn.pribevia.main.news;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity;
import cn.pribevia.main.login.LoginActivity;
import cn.pribevia.main.mine.ReadSetupActivity;
import cn.pribevia.net.RestClient;
import cn.pribevia.net.callback.IRequest;
import cn.pribevia.net.result.BaseDataResponse;
import cn.pribevia.net.result.BaseResponse;
import cn.pribevia.net.result.PageBean;
import cn.pribevia.utils.AppUtils;
import cn.pribevia.utils.DBSharedPreferences;
import cn.pribevia.utils.MyDialog;
import cn.pribevia.utils.MyToast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新闻详情
 */
public class NewsDetailsActivity extends BaseTitleActivity {

    @BindView(R.id.rv_comment)
    RecyclerView rv_comment;
    @BindView(R.id.refresh)
    RefreshLayout refresh;

    @BindView(R.id.iv_like)
    ImageView iv_like;
    @BindView(R.id.tv_friends)
    TextView tv_friends;
    @BindView(R.id.tv_weibo)
    TextView tv_weibo;
    @BindView(R.id.tv_wechat)
    TextView tv_wechat;

    @BindView(R.id.tv_like_count)
    TextView tv_like_count;
    @BindView(R.id.tv_comment_count)
    TextView tv_comment_count;
    @BindView(R.id.tv_news_title)
    TextView tv_news_title;
    @BindView(R.id.tv_source)
    TextView tv_source;

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.et_comment)
    EditText et_comment;
    @BindView(R.id.tv_tag)
    TextView tv_tag;
    /**
     * Article id from the launching Intent. It is sent as news_id or content_id with the detail,
     * comment, like, collect and score requests, and passed to CommentActivity and
     * ComplaintActivity.
     */
    private String id;
    private NewsCommentAdapter commentAdapter;
    /**
     * page is the 1-based comment page last requested (it starts at 0, but changeLaunguage sets it
     * to 1 before the first fetch); size is the page length sent as "limit".
     */
    private int page, size = 15;
    /**
     * Same list instance the adapter was built with; it is cleared and appended in place and then
     * the adapter is notified, so it must never be reassigned.
     */
    private List<Comment> comments = new ArrayList<>();
    /**
     * Thumbnail for the most recent share; share() rebuilds it on every call.
     */
    private UMImage image;
    private Activity activity;
    /**
     * Filled from details.shareUrl when the details load; while it is empty, share() returns
     * without doing anything and "copy link" copies empty text.
     */
    String url = "";//分享的连接地址
    /**
     * Kept after initWebview so the font-size handlers can change the text zoom later.
     */
    private WebSettings webSettings;
    /**
     * Null until the first detail response that carries data; like, share and the share dialog all
     * do nothing while it is null.
     */
    private NewsDetails details;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Stored so lambdas and anonymous callbacks below can use the activity as a Context.
        activity = this;
        setOnTitle("");
        setIBtnLeft(R.mipmap.icon_back);
        setIBtnRight(R.mipmap.icon_more);
        id = getIntent().getStringExtra("id");
        setOnClick();
        // Must run before changeLaunguage and the zoom block at the end. Those read webSettings,
        // and the detail response writes into webView.
        initWebview();
        rv_comment.setLayoutManager(new LinearLayoutManager(
                activity, LinearLayoutManager.VERTICAL, false));
        // The callback receives the adapter position, which commentLike uses as an index into
        // comments.
        commentAdapter = new NewsCommentAdapter(activity, comments, (v, position) -> {
            boolean isLogin = DBSharedPreferences.getPreferences().getResultBoolean("IS_LOGIN", false);
            if (!isLogin) {
                AppUtils.startActivity(activity, new Intent(activity, LoginActivity.class),
                        false);
            } else {
                commentLike(position);
            }
        });
        rv_comment.setAdapter(commentAdapter);
        // Only load-more is enabled; page 1 is reloaded by code (language, login, new comment),
        // never by pulling down.
        refresh.setEnableRefresh(false);//没有下拉刷新
        // Load-more advances page before fetching. If the request fails, getComment steps it back,
        // so the next pull retries the same page.
        refresh.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getComment();
            // The footer animation is ended after 500 ms whatever the response; getComment sets
            // no-more-data separately.
            refreshLayout.finishLoadMore(500);
        });

        // Also performs the initial load: it fetches the details and resets comments to page 1.
        changeLaunguage();
        //语言切换
        LiveEventBus.get("switch_launguage", String.class).observe(this, s -> {
            // Observing with this activity as lifecycle owner ties the subscription to the
            // activity's lifecycle.
            changeLaunguage();
        });
        //登录成功
        LiveEventBus.get("login_success", String.class).observe(this, s -> {
            // Refetched after login so is_like and is_collection reflect the newly logged-in user,
            // and comments are reloaded from page 1.
            getDetails();
            page = 1;
            getComment();
        });
        //刷新字体
        LiveEventBus.get("refresh_font_size", String.class).observe(this, s -> {
            // Maps the stored setting to a text zoom percentage: 1 gives 150, 2 gives 100, and any
            // other value gives 50.
            int fontSize = DBSharedPreferences.getPreferences().getResultInt("font_size", 2);
            if (webSettings != null) {
                if (fontSize == 1) {
                    webSettings.setTextZoom(150);
                } else if (fontSize == 2) {
                    webSettings.setTextZoom(100);
                } else {
                    webSettings.setTextZoom(50);
                }
            }
        });
        // Same mapping applied once at start-up; without a stored value the default 2 gives 100%
        // zoom.
        int fontSize = DBSharedPreferences.getPreferences().getResultInt("font_size", 2);
        if (webSettings != null) {
            if (fontSize == 1) {
                webSettings.setTextZoom(150);
            } else if (fontSize == 2) {
                webSettings.setTextZoom(100);
            } else {
                webSettings.setTextZoom(50);
            }
        }
    }
    /**
     * comment点赞
     *
     * @param i 评论位置
     */
    private void commentLike(int i) {
        // Sends only the comment id. The response body is not read: any success toggles the
        // comment's like state locally.
        Map<String, Object> params = new HashMap<>();
        params.put("comment_id", comments.get(i).id);
        RestClient.builder()
                .url("api/Comment/newCommitLike")
                .params(params)
                .success(response -> {
                    Comment comment = comments.get(i);
                    // Worked example: is_like "1" with like "5" becomes "0" and "4"; is_like null
                    // or "0" with like "5" becomes "1" and "6".
                    if ((TextUtils.isEmpty(comment.is_like) ? "" : comment.is_like).equals("1")) {
                        comment.is_like = "0";
                        try {
                            BigDecimal b = new BigDecimal(
                                    TextUtils.isEmpty(comment.like) ? "0" : comment.like);
                            // compareTo == 1 means strictly greater than zero, so a count of "0"
                            // stays "0" instead of going negative.
                            if (b.compareTo(new BigDecimal("0")) == 1) {
                                // If like holds a non-numeric string, BigDecimal throws, the catch
                                // leaves the count unchanged, and only is_like flips.
                                comment.like = b.subtract(new BigDecimal("1")) + "";
                            }
                        } catch (Exception e) {
                        }
                    } else {
                        comment.is_like = "1";
                        try {
                            comment.like = new BigDecimal(
                                    TextUtils.isEmpty(comment.like) ? "0" : comment.like)
                                    .add(new BigDecimal("1")) + "";
                        } catch (Exception e) {
                        }
                    }

                    // The element is the same object that was mutated above; notifyDataSetChanged
                    // redraws the whole list.
                    comments.set(i, comment);
                    commentAdapter.notifyDataSetChanged();
                })
                .error((code, msg) -> {
                })
                .failure(() -> {

                })
                .onRequest(new IRequest() {
                    @Override
                    public void onRequestStart() {
                        // showDialog and closeDialog bracket the request with the base class's
                        // loading dialog.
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
    @Override
    public void onClickIRight() {
        super.onClickIRight();
        // The title bar's right button opens the same share dialog as the share icon.
        showShare();
    }

    private void setOnClick() {
        //分享按钮
        findViewById(R.id.iv_share).setOnClickListener(v -> showShare());
        //喜欢/取消喜欢
        findViewById(R.id.layout_like).setOnClickListener(v -> {
            boolean isLogin = DBSharedPreferences.getPreferences().getResultBoolean("IS_LOGIN", false);
            if (!isLogin) {
                AppUtils.startActivity(activity, new Intent(activity, LoginActivity.class),
                        false);
            } else {
                // Ignored until the details have loaded, because like() reads and writes details.
                if (details != null) {
                    like();
                }
            }
        });
        //查看评论
        tv_comment_count.setOnClickListener(v -> {
            // Opens the comment screen for the same article id.
            AppUtils.startActivity(activity, new Intent(activity, CommentActivity.class).putExtra("id", id),
                    false);

        });

        //QQ
        findViewById(R.id.tv_qq).setOnClickListener(v -> {
            if (details == null) {
                return;
            }

            // Inline share buttons are not inside a dialog, so null is passed and share() skips
            // dismissing.
            share(null, 1);

        });
        //微信
        tv_wechat.setOnClickListener(v -> {
            if (details == null) {
                return;
            }

            share(null, 2);

        });
        //微信朋友圈
        tv_friends.setOnClickListener(v -> {
            if (details == null) {
                return;
            }

            share(null, 3);

        });
        //微博
        tv_weibo.setOnClickListener(v -> {
            if (details == null) {
                return;
            }

            share(null, 4);

        });
        //发表评论
        et_comment.setOnEditorActionListener((v, actionId, event) -> {
            // Only the IME send action is handled. Returning false leaves the event to the
            // editor's default handling.
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                // Only zero-length text is rejected; text made only of spaces still passes and is
                // sent.
                if (TextUtils.isEmpty(et_comment.getText().toString())) {
                    MyToast.showCenterShort(activity, getResources().getString(R.string.commet_err));
                } else {
                    boolean isLogin = DBSharedPreferences.getPreferences().getResultBoolean("IS_LOGIN", false);
                    if (!isLogin) {
                        // The keyboard is hidden before opening the login screen so it does not
                        // stay open over it.
                        AppUtils.hideKeyBoard(activity);
                        AppUtils.startActivity(activity, new Intent(activity, LoginActivity.class),
                                false);
                    } else {
                        comment();
                    }
                }
            }
            return false;
        });
    }

    /**
     * 点赞，取消点赞
     */
    private void like() {
        Map<String, Object> params = new HashMap<>();
        // Posts the article id only. On success the like state is toggled locally, without reading
        // the response.
        params.put("news_id", id);
        RestClient.builder()
                .url("api/News/like")
                .params(params)
                .success(response -> {
                    // A null or empty is_like counts as not liked, so the first tap likes.
                    // Example: is_like "0" with likes "12" becomes "1" and "13", with the filled
                    // icon.
                    String isLike = TextUtils.isEmpty(details.is_like) ? "" : details.is_like;
                    if (isLike.equals("1")) {
                        details.is_like = "0";
                        try {
                            BigDecimal b = new BigDecimal(
                                    TextUtils.isEmpty(details.likes) ? "0" : details.likes);
                            // Decrements only when the count is above zero; a non-numeric count is
                            // left unchanged by the empty catch.
                            if (b.compareTo(new BigDecimal("0")) == 1) {
                                details.likes = b.subtract(new BigDecimal("1")) + "";
                            }
                        } catch (Exception e) {
                        }

                        iv_like.setImageResource(R.mipmap.like);
                    } else {
                        details.is_like = "1";
                        try {
                            details.likes = new BigDecimal(TextUtils.isEmpty(details.likes) ? "0" : details.likes)
                                    .add(new BigDecimal("1")) + "";
                        } catch (Exception e) {

                        }

                        iv_like.setImageResource(R.mipmap.likeyes);
                    }

                    // Counter shows "0" when likes is null or empty.
                    tv_like_count.setText(TextUtils.isEmpty(details.likes) ? "0" : details.likes);
                })
                .error((code, msg) -> {
                })
                .failure(() -> {

                })
                .onRequest(new IRequest() {
                    @Override
                    public void onRequestStart() {
                    }

                    @Override
                    public void onRequestEnd() {
                    }
                })
                .build()
                .post();
    }

    /**
     * 发表评论
     */
    private void comment() {
        Map<String, Object> params = new HashMap<>();
        // Content is read at send time; the text field is only cleared after success.
        params.put("content", et_comment.getText().toString());
        params.put("news_id", id);
        RestClient.builder()
                .url("api/comment/newComment")
                .params(params)
                .success(response -> {
                    // Any server message is toasted, then the input and keyboard are cleared and
                    // page 1 is reloaded so the new comment appears.
                    BaseResponse result = JSON.parseObject(response,
                            new TypeReference<BaseResponse>() {
                            });
                    if (!TextUtils.isEmpty(result.getMsg())) {
                        MyToast.showCenterShort(activity, "" + result.getMsg());
                    }

                    AppUtils.hideKeyBoard(activity);
                    et_comment.setText("");

                    // Resetting page to 1 also makes getComment discard any later-page response
                    // still in flight (its requestPage is now greater than page).
                    page = 1;
                    getComment();//重新获取评论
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
     * 显示分享view
     */
    private void showShare() {
        // No dialog until the details have loaded, since the collect state and share data come
        // from them.
        if (details == null) {
            return;
        }
        View v = getLayoutInflater().inflate(R.layout.dialog_news_share, null);
        Dialog dialog = MyDialog.myBottomDialog(activity, v);
        TextView tv_collect = v.findViewById(R.id.tv_collect);
        ImageView iv_collect = v.findViewById(R.id.iv_collect);
        // A null or empty is_collection is treated as "0", which shows the uncollected icon and
        // label.
        String isCollect = TextUtils.isEmpty(details.is_collection) ? "0" : details.is_collection;
        if (isCollect.equals("1")) {
            iv_collect.setImageResource(R.mipmap.icon_collect_sel);
            tv_collect.setText(getResources().getString(R.string.collected));
        } else {
            iv_collect.setImageResource(R.mipmap.icon_collect);
            tv_collect.setText(getResources().getString(R.string.collect));
        }

        v.findViewById(R.id.tv_cancel).setOnClickListener(v1 -> dialog.dismiss());
        //QQ
        v.findViewById(R.id.tv_qq).setOnClickListener(v1 -> share(dialog, 1));
        //微信
        v.findViewById(R.id.tv_wechat).setOnClickListener(v1 -> share(dialog, 2));
        //微信朋友圈
        v.findViewById(R.id.tv_friends).setOnClickListener(v1 -> share(dialog, 3));
        //微博
        v.findViewById(R.id.tv_weibo).setOnClickListener(v1 -> share(dialog, 4));
        //字体设置
        v.findViewById(R.id.tv_font).setOnClickListener(v1 -> {
            // The dialog is dismissed before opening ReadSetupActivity. Font changes made there
            // come back through the refresh_font_size event.
            dialog.dismiss();
            AppUtils.startActivity(activity, new Intent(activity, ReadSetupActivity.class),
                    false);
        });
        //投诉建议
        v.findViewById(R.id.tv_complaint).setOnClickListener(v1 -> {

            // The dialog is dismissed first in both branches; logged-in users go to
            // ComplaintActivity with the article id.
            dialog.dismiss();
            boolean isLogin = DBSharedPreferences.getPreferences().getResultBoolean("IS_LOGIN", false);
            if (!isLogin) {
                AppUtils.hideKeyBoard(activity);
                AppUtils.startActivity(activity, new Intent(activity, LoginActivity.class),
                        false);
            } else {
                AppUtils.startActivity(activity, new Intent(activity, ComplaintActivity.class)
                                .putExtra("id", id),
                        false);
            }
        });
        //复制链接
        v.findViewById(R.id.tv_copy_url).setOnClickListener(v1 -> {
            // Copies the share link; if it has not loaded, an empty plain-text clip is set and the
            // "copied" toast still shows.
            ClipboardManager cm = (ClipboardManager) activity.getSystemService(
                    Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            cm.setPrimaryClip(ClipData.newPlainText("text", TextUtils.isEmpty(url) ? "" : url));
            MyToast.showCenterShort(activity, getResources().getString(R.string.copy));
            dialog.dismiss();
        });
        //收藏
        v.findViewById(R.id.layout_collect).setOnClickListener(v1 -> {
            boolean isLogin = DBSharedPreferences.getPreferences().getResultBoolean("IS_LOGIN", false);
            if (!isLogin) {
                AppUtils.startActivity(activity, new Intent(activity, LoginActivity.class),
                        false);
                // For guests the dialog is dismissed after login is opened, unlike the other guest
                // branches, which dismiss first or not at all.
                dialog.dismiss();
            } else {
                // Re-read at click time, so repeated taps in the same open dialog alternate
                // between cancel and collect as the state changes.
                String isCollect1 = TextUtils.isEmpty(details.is_collection) ? "0"
                        : details.is_collection;
                Map<String, Object> params = new HashMap<>();
                // Both the collect and cancel endpoints receive type 1 and content_id set to the
                // article id.
                params.put("type", 1);
                params.put("content_id", id);
                if (isCollect1.equals("1")) {
                    //收藏了，点击取消收藏
                    RestClient.builder()
                            .url("api/Collection/cancelNews")
                            .params(params)
                            .success(response -> {
                                BaseResponse result = JSON.parseObject(response,
                                        new TypeReference<BaseResponse>() {
                                        });
                                MyToast.showCenterShort(activity, "" + result.getMsg());
                                // Local state and the dialog's icon and label are updated only on
                                // success. Error and failure leave them untouched.
                                details.is_collection = "0";
                                iv_collect.setImageResource(R.mipmap.icon_collect);
                                tv_collect.setText(getResources().getString(R.string.collect));
                                // An empty refresh_collect event tells other observers that the
                                // collection changed.
                                LiveEventBus.get("refresh_collect").post("");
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
                } else {
                    //未收藏，点击收藏
                    RestClient.builder()
                            .url("api/Collection/news")
                            .params(params)
                            .success(response -> {
                                BaseResponse result = JSON.parseObject(response,
                                        new TypeReference<BaseResponse>() {
                                        });
                                MyToast.showCenterShort(activity, "" + result.getMsg());
                                // Mirror of the cancel branch: marks the article collected and
                                // shows the selected icon and "collected" label.
                                details.is_collection = "1";
                                iv_collect.setImageResource(R.mipmap.icon_collect_sel);
                                tv_collect.setText(getResources().getString(R.string.collected));
                                LiveEventBus.get("refresh_collect").post("");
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
            }

        });
    }

    /**
     * 分享到指定平台
     *
     * @param dialog 分享弹窗，可为null
     * @param type   1：qq，2：微信，3：微信朋友圈，4：微博
     */
    private void share(Dialog dialog, int type) {
        // Does nothing until both the details and the share link have loaded.
        if (details == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        UMWeb web = new UMWeb(url);

        // The title falls back to the app name when empty and is cut to 30 characters; a
        // 45-character title sends only its first 30.
        String title = TextUtils.isEmpty(details.title) ? getResources().getString(R.string.app_name)
                : details.title;
        if (title.length() > 30) {
            title = title.substring(0, 30);
        }

        web.setTitle(title);
        // Uses the first article image when present and non-empty, otherwise the bundled share_img
        // drawable.
        String img = (details.images != null && details.images.size() > 0) ?
                details.images.get(0) : "";
        if (TextUtils.isEmpty(img)) {
            image = new UMImage(activity, R.drawable.share_img);
        } else {
            image = new UMImage(activity, details.images.get(0));
        }
        web.setThumb(image);
        web.setDescription(getResources().getString(R.string.share_intro));
        if (type == 1) {
            // Each branch checks that the target app is present via AppUtils.isAvilible. If it is
            // not, a toast is shown and the method returns with the dialog still open. A type
            // outside 1 to 4 matches no branch, so nothing is shared.
            boolean isQQ = AppUtils.isAvilible(activity, 2);
            if (!isQQ) {
                MyToast.showCenterShort(activity, getResources().getString(R.string.uninstall_qq));
                return;
            }
            // shareListener receives the outcome; only a successful result triggers addScore.
            new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ)
                    .withMedia(web)
                    .setCallback(shareListener).share();
            if (dialog != null) {
                dialog.dismiss();
            }
        } else if (type == 2) {
            boolean isWX = AppUtils.isAvilible(activity, 1);
            if (!isWX) {
                MyToast.showCenterShort(activity, getResources().getString(R.string.uninstall_weixin));
                return;
            }
            new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                    .withMedia(web)
                    .setCallback(shareListener).share();
            if (dialog != null) {
                dialog.dismiss();
            }
        } else if (type == 3) {
            boolean isWX = AppUtils.isAvilible(activity, 1);
            if (!isWX) {
                MyToast.showCenterShort(activity, getResources().getString(R.string.uninstall_weixin));
                return;
            }

            // Type 3 uses the same app check as type 2 but targets the friends-circle platform
            // instead of chat.
            new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withMedia(web)
                    .setCallback(shareListener).share();

            if (dialog != null) {
                dialog.dismiss();
            }
        } else if (type == 4) {
            boolean isSina = AppUtils.isAvilible(activity, 3);
            if (!isSina) {
                MyToast.showCenterShort(activity, getResources().getString(R.string.uninstall_weibo));
                return;
            }
            new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA)
                    .withMedia(web)
                    .setCallback(shareListener).share();
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * 回调监听
     */
    private UMShareListener shareListener = new UMShareListener() {
        // Only onResult has a side effect beyond a toast: it requests share points for this
        // article.
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            MyToast.showCenterShort(activity, getResources().getString(R.string.share_sucess));
            // Runs once per successful share callback, so each completed share sends one score
            // request.
            addScore();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            MyToast.showCenterShort(activity, getResources().getString(R.string.share_faile));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            MyToast.showCenterShort(activity, getResources().getString(R.string.share_cancel));
        }
    };

    /**
     * 初始化webview
     */
    private void initWebview() {
        webSettings = webView.getSettings();
        // A wide viewport with overview mode scales the page to fit the screen width; JavaScript
        // and DOM storage are on for the loaded HTML.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setJavaScriptEnabled(true);
        // Zoom is supported but the on-screen zoom controls are hidden; text size comes from
        // setTextZoom instead.
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadsImagesAutomatically(true);

        webView.requestFocusFromTouch();//作用获得页面焦点
        // Any SSL error cancels that load, so resources with certificate errors are not shown.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
    }

    /**
     * 切换语言
     */
    private void changeLaunguage() {
        // Refetches the details and page 1 of comments and re-reads the static labels from
        // resources, since views keep text that was set earlier under the old locale.
        getDetails();
        ((TextView) findViewById(R.id.tv_share)).setText(getResources().getString(R.string.share));
        tv_wechat.setText(getResources().getString(R.string.wechat));
        tv_friends.setText(getResources().getString(R.string.friends));
        tv_weibo.setText(getResources().getString(R.string.weibo));
        ((TextView) findViewById(R.id.tv_comment_title)).setText(getResources().getString(R.string.comment));

        page = 1;
        getComment();
    }

    /**
     * 获取详情
     */
    private void getDetails() {
        // Runs without a loading dialog. The views are updated only when data is present; error,
        // failure and a null data field change nothing.
        Map<String, Object> params = new HashMap<>();
        params.put("news_id", id);
        RestClient.builder()
                .url("api/News/detail")
                .params(params)
                .success(response -> {
                    BaseDataResponse<NewsDetails> result = JSON.parseObject(response,
                            new TypeReference<BaseDataResponse<NewsDetails>>() {
                            });
                    if (result.getData() != null) {
                        // The body is wrapped by AppUtils.getHtmlContent and loaded with a fixed
                        // base URL so relative references in it resolve against that host.
                        details = result.getData();
                        //加载页面
                        webView.loadDataWithBaseURL(
                                "http://api.news-app.example/",
                                AppUtils.getHtmlContent(details.content),
                                "text/html",
                                "UTF-8",
                                null);
                        tv_like_count.setText(TextUtils.isEmpty(details.likes) ? "0" : details.likes);
                        // "1".equals(...) is null-safe; any other value, including null, shows the
                        // unliked icon.
                        iv_like.setImageResource("1".equals(details.is_like) ? R.mipmap.likeyes : R.mipmap.like);
                        tv_comment_count.setText(TextUtils.isEmpty(details.comments) ? "0" : details.comments);
                        // An empty title is displayed as "0", the same fallback used for the
                        // counters.
                        tv_news_title.setText(TextUtils.isEmpty(details.title) ? "0" : details.title);
                        // Label and value pairs for source and publish time, joined by a run of
                        // spaces; missing values become empty strings.
                        tv_source.setText(
                                getResources().getString(R.string.news_source) + (TextUtils.isEmpty(details.news_source) ? "" : details.news_source) +
                                        "         " + getResources().getString(R.string.news_time) + (TextUtils.isEmpty(details.publishtime) ? "" : details.publishtime)
                        );
                        // shareUrl may be null; share() and the copy action treat null as empty
                        // through TextUtils.isEmpty.
                        url = details.shareUrl;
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
     * 获取评论
     */
    private void getComment() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("limit", size);
        params.put("news_id", id);
        // The page number is captured at request time so the callbacks can tell whether page
        // changed while the request was in flight.
        final int requestPage = page;
        params.put("top", 0);
        RestClient.builder()
                .url("api/Comment/newCommentList")
                .params(params)
                .success(response -> {
                    BaseDataResponse<CommentResult> result = JSON.parseObject(response,
                            new TypeReference<BaseDataResponse<CommentResult>>() {
                            });
                    // Drops stale responses. If a page-3 load-more is pending and a reset sets
                    // page to 1, requestPage 3 > page 1 and the result is ignored.
                    if (requestPage <= page && result.getData() != null) {
                        if (result.getData().list != null) {
                            PageBean bean = result.getData().list;
                            // Page 1 replaces the list and re-enables load-more; later pages
                            // append.
                            if (requestPage == 1) {
                                comments.clear();
                                refresh.setNoMoreData(false);
                            }
                            if (bean.getData() != null) {
                                comments.addAll(bean.getData());
                            }

                            // Example: with last_page 3, receiving page 3 (or beyond) marks no
                            // more data, so the footer stops offering load-more.
                            if (requestPage >= bean.getLast_page()) {
                                refresh.setNoMoreData(true);
                            }

                            // The server's total overwrites the comment count shown from the
                            // details.
                            tv_comment_count.setText(bean.getTotal()+"");

                            commentAdapter.notifyDataSetChanged();
                        }
                    }
                })
                .error((code, msg) -> {
                    // Example: a failed load-more for page 3 sets page back to 2. Page 1 is never
                    // decremented, and nothing rolls back if page has already moved on.
                    if (requestPage > 1 && page == requestPage) {
                        page--;
                    }
                })
                .failure(() -> {
                    if (requestPage > 1 && page == requestPage) {
                        page--;
                    }
                })
                .onRequest(new IRequest() {
                    @Override
                    public void onRequestStart() {
                    }

                    @Override
                    public void onRequestEnd() {
                    }
                })
                .build()
                .get();
    }

    /**
     * 添加分享积分
     */
    private void addScore() {
        // Fire-and-forget. Every result handler is empty, so the user sees nothing whether points
        // are awarded or not.
        Map<String, Object> params = new HashMap<>();
        params.put("news_id", id);
        RestClient.builder()
                .url("api/Score/addShareNewsScore")
                .params(params)
                .success(response -> {

                })
                .error((code, msg) -> {
                })
                .failure(() -> {

                })
                .build()
                .post();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards the result to the share SDK so it can complete the flow it started and report
        // to shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutResId() {
        // Layout inflated by the base class; the view ids bound above must exist in it.
        return R.layout.activity_news_details;
    }


}

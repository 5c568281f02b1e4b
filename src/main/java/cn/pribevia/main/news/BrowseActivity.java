/*
 * Shows a web page in a WebView and offers sharing and favourites for it. onCreate reads the
 * intent's type: type 3 fetches a store address from the server and loads it, while any other type
 * takes pos and an ActivityBean from the intent and loads the bean's link. The url field, set on
 * either path, is reused by the refresh button and as the shared link. showShare builds a bottom
 * dialog that shares through Umeng's ShareAction, with shareListener reporting the result, and
 * toggles the bean's favourite state on the server. After a toggle it posts the changed bean with
 * its type and pos on the refresh_type event channel.
 */
package cn.pribevia.main.news;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pribevia.MyApplication;
import cn.pribevia.R;
import cn.pribevia.base.BaseActivity;
import cn.pribevia.main.login.LoginActivity;
import cn.pribevia.net.RestClient;
import cn.pribevia.net.callback.IRequest;
import cn.pribevia.net.result.BaseDataResponse;
import cn.pribevia.net.result.BaseResponse;
import cn.pribevia.utils.AppUtils;
import cn.pribevia.utils.DBSharedPreferences;
import cn.pribevia.utils.MyDialog;
import cn.pribevia.utils.MyToast;
import cn.pribevia.utils.ScreenUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：WebView 浏览
 *    1、公告
 *    2、资讯
 *    3、商城首页
 */

public class BrowseActivity extends BaseActivity {
    /**
     * Kept so the lambdas and the anonymous listener can pass this activity where a Context or
     * Activity is needed.
     */
    private Activity activity;
    /**
     * Defaults to 1 when the intent has no type extra; on load, every value other than 3 takes the
     * bean path.
     */
    private int type;//1、公告   2、资讯  3、商城首页
    /**
     * Null until a page address is known; for type 3 it stays null if the store request fails or
     * returns no data.
     */
    private String url;
    /**
     * Only read from the intent when type is not 3, and sent back unchanged in the refresh_type
     * event so a list can find the entry.
     */
    private int pos;// 收藏 类型,各类别集合中的位置
    /**
     * Null for type 3; the favourite code reads and updates its is_collection, id and title, and
     * that code is only reachable when type is not 3.
     */
    private ActivityBean bean;// 公告,资讯详情

    @BindView(R.id.layout_top)
    LinearLayout layout_top;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse);
        activity = this;
        ButterKnife.bind(this);
        MyApplication.addActivities(activity);

        ImmersionBar.with(this).fullScreen(false)
                .fitsSystemWindows(false).statusBarDarkFont(true)//状态栏黑色字体
                .flymeOSStatusBarFontColor(android.R.color.black)
                .keyboardEnable(true)// 键盘模式
                .navigationBarWithKitkatEnable(false)
                .init();
        // Pads the top bar by the status bar height because the ImmersionBar setup above leaves
        // fitsSystemWindows off, so content would otherwise draw under the status bar.
        layout_top.setPadding(0, ScreenUtils.getStatusBarHeight(activity), 0, 0);
        type = getIntent().getIntExtra("type", 1);
        // Store mode loads asynchronously once the address request returns; the else branch
        // requires a bean extra in the intent, because its link is read straight away.
        if (type == 3) {
            getStoreUrl();
        } else {
            pos = getIntent().getIntExtra("pos", 0);
            bean = (ActivityBean) getIntent().getSerializableExtra("bean");
            url = bean.link;
            webView.loadUrl(url);
        }
        findViewById(R.id.iv_back).setOnClickListener((v) -> {
            AppUtils.finishActivity(activity);
        });
        findViewById(R.id.iv_refresh).setOnClickListener((v) -> {// 刷新
            // Refresh only reloads a known address; for type 3 before the store request succeeds,
            // url is still empty and the click is ignored.
            if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
            }
        });
        findViewById(R.id.iv_share).setOnClickListener((v) -> {// 分享
            showShare();
        });
        initWeb();
    }

    /**
     * Sends a GET with an empty parameter map; on success the body is parsed as a BaseDataResponse
     * wrapping StoreUrl. The error and failure callbacks are empty, so on those paths the page
     * stays blank and url stays null.
     */
    private void getStoreUrl() {// 获取商城 h5 地址
        Map<String, Object> map = new HashMap<>();
        RestClient.builder()
                .url("api/content/getShopUrl")
                .params(map)
                .success((response) -> {
                    BaseDataResponse res = JSON.parseObject(response, new TypeReference<BaseDataResponse<StoreUrl>>() {
                    });
                    // A response without data leaves url unset, so nothing is loaded.
                    if (res.getData() != null) {
                        url = ((StoreUrl) res.getData()).url;
                        webView.loadUrl(url);
                    }
                })
                .error((code, msg) -> {
                })
                .failure(() -> {
                })
                .build()
                .get();
    }

    private void showShare() {
        View view = getLayoutInflater().inflate(R.layout.dialog_activity_share, null);
        Dialog dialog = MyDialog.myBottomDialog(activity, view);
        TextView textCollect = view.findViewById(R.id.tv_collect);
        ImageView iconCollect = view.findViewById(R.id.iv_collect);
        LinearLayout layout = view.findViewById(R.id.layout_collect);
        // INVISIBLE rather than GONE keeps the favourite slot's space in the dialog layout while
        // hiding it.
        if (type == 3) {// 商城 h5，不可点击
            layout.setVisibility(View.INVISIBLE);
            layout.setEnabled(false);
        } else {
            layout.setVisibility(View.VISIBLE);
            layout.setEnabled(true);

            // An empty or missing is_collection counts as "0", so only the exact string "1" shows
            // the collected state.
            String isCollect = bean.is_collection;
            if (TextUtils.isEmpty(isCollect)) {
                isCollect = "0";
            }
            if (isCollect.equals("1")) {// 已收藏
                iconCollect.setImageResource(R.mipmap.icon_collect_sel);
                textCollect.setText(getResources().getString(R.string.collected));
            } else {// 未收藏
                iconCollect.setImageResource(R.mipmap.icon_collect);
                textCollect.setText(getResources().getString(R.string.collect));
            }
        }

        // The thumbnail comes from a bundled drawable, not from the page.
        UMImage image = new UMImage(activity, R.drawable.share_img);//本地文件

        // Built from url when the dialog opens, so for type 3 it carries whatever address the
        // store request has produced by then.
        UMWeb web = new UMWeb(url);
        String title = getResources().getString(R.string.app_name);
        if (type == 3) {
            title = getResources().getString(R.string.share_store_title);
        } else if (type == 2 || type == 1) {
            String Title = TextUtils.isEmpty(bean.title) ? "" : bean.title;
            title = Title;
        }
        web.setTitle(title + "");//标题
        web.setThumb(image);  //缩略图
        String intro = "";
        if (type == 3) {
            intro = getResources().getString(R.string.share_store_intro);
        } else if (type == 1) {// 公告
            intro = getResources().getString(R.string.share_public_intro);
        } else if (type == 2) {// 资讯
            intro = getResources().getString(R.string.share_user_intro);
        }
        // Caps the description at 50 characters; for example, a 60-character intro keeps indices 0
        // through 49.
        if (intro.length() > 50) {
            intro = intro.substring(0, 50);
        }
        web.setDescription(intro);//描述

        view.findViewById(R.id.tv_qq).setOnClickListener((v) -> {// QQ
            // isAvilible is called with 2 here and with 1 for both WeChat targets; when it returns
            // false, a toast is shown and the dialog stays open for another choice.
            if (AppUtils.isAvilible(activity, 2)) {
                new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
                dialog.dismiss();
            } else {
                MyToast.showCenterShort(activity, getResources().getString(R.string.uninstall_qq));
            }
        });
        view.findViewById(R.id.tv_wechat).setOnClickListener((v) -> {// 微信好友
            if (AppUtils.isAvilible(activity, 1)) {
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
                dialog.dismiss();
            } else {
                MyToast.showCenterShort(activity, getResources().getString(R.string.uninstall_weixin));
            }
        });
        view.findViewById(R.id.tv_friends).setOnClickListener((v) -> {// 微信朋友圈
            if (AppUtils.isAvilible(activity, 1)) {
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
                dialog.dismiss();
            } else {
                MyToast.showCenterShort(activity, getResources().getString(R.string.uninstall_weixin));
            }
        });
        // When not logged in, this opens LoginActivity and closes the dialog without changing the
        // favourite. When logged in, it reads is_collection again at click time, so repeated
        // clicks in one dialog alternate between the cancel and add requests.
        layout.setOnClickListener((v) -> {
            boolean isLogin = DBSharedPreferences.getPreferences().getResultBoolean("IS_LOGIN", false);
            if (!isLogin) {// 未登录
                Intent mIntent = new Intent(activity, LoginActivity.class);
                AppUtils.startActivity(activity, mIntent, false);
                dialog.dismiss();
            } else {// 已登录
                String isCollect = bean.is_collection;// ==1 表示已经收藏了
                if (TextUtils.isEmpty(isCollect)) {
                    isCollect = "0";
                }

                Map<String, Object> map = new HashMap<>();
                // Server type code is 3 for announcements and 4 for every other type, so type 2
                // sends 4.
                map.put("type", type == 1 ? 3 : 4);
                map.put("content_id", bean.id);

                // Both branches post the same parameters and differ only in the endpoint, the new
                // is_collection value, and the icon and label they set.
                if (isCollect.equals("1")) {// 已经收藏了，取消收藏
                    RestClient.builder()
                            .url("api/Collection/cancelNews")
                            .params(map)
                            .success((response) -> {
                                BaseResponse res = JSON.parseObject(response, new TypeReference<BaseResponse>() {
                                });
                                // Shows the server's message as given; concatenating with an empty
                                // string turns a null message into the text "null" instead of
                                // throwing.
                                MyToast.showCenterShort(activity, res.getMsg() + "");
                                // Local state changes only inside success, so a server error or
                                // network failure leaves the icon, label and bean as they were.
                                bean.is_collection = "0";
                                // 取消收藏
                                iconCollect.setImageResource(R.mipmap.icon_collect);
                                textCollect.setText(getResources().getString(R.string.collect));
                                // 发送广播 更新 列表
                                Map<String, Object> mapEvent = new HashMap<>();
                                mapEvent.put("type", type);
                                mapEvent.put("pos", pos);
                                mapEvent.put("bean", bean);
                                // The event carries type, pos and the updated bean as one JSON
                                // string, so a subscriber must parse it back to refresh the entry
                                // at pos.
                                LiveEventBus.get("refresh_type").post(JSON.toJSONString(mapEvent));
                            })
                            .error((code, msg) -> {
                            })
                            .failure(() -> {
                            })
                            .onRequest(new IRequest() {
                                @Override
                                public void onRequestStart() {
                                    // Dialog methods inherited from BaseActivity are shown when
                                    // the request starts and closed when it ends.
                                    showDialog();
                                }

                                @Override
                                public void onRequestEnd() {
                                    closeDialog();
                                }
                            })
                            .build()
                            .post();
                } else {// 未收藏，进行收藏
                    RestClient.builder()
                            .url("api/Collection/news")
                            .params(map)
                            .success((response) -> {
                                BaseResponse res = JSON.parseObject(response, new TypeReference<BaseResponse>() {
                                });
                                MyToast.showCenterShort(activity, res.getMsg() + "");
                                // Mirror of the cancel branch: marking the bean as collected makes
                                // the next click in the same dialog take the cancel path.
                                bean.is_collection = "1";
                                // 收藏
                                iconCollect.setImageResource(R.mipmap.icon_collect_sel);
                                textCollect.setText(getResources().getString(R.string.collected));
                                // 发送广播 更新 列表
                                Map<String, Object> mapObject = new HashMap<>();
                                mapObject.put("type", type);
                                mapObject.put("pos", pos);
                                mapObject.put("bean", bean);
                                LiveEventBus.get("refresh_type").post(JSON.toJSONString(mapObject));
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
     * Shared by all three share buttons; each callback only shows a toast, and onStart does
     * nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {//分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {//分享成功的回调
            MyToast.showCenterShort(activity, getResources().getString(R.string.share_sucess));
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {//分享失败的回调
            MyToast.showCenterShort(activity, getResources().getString(R.string.share_faile));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {//分享取消的回调
            MyToast.showCenterShort(activity, getResources().getString(R.string.share_cancel));
        }
    };

    private void initWeb() {
        WebSettings webSettings = webView.getSettings();
        //设置自适应屏幕，两者合用
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        //缩放操作
        webSettings.setSupportZoom(true); //支持缩放
        webSettings.setBuiltInZoomControls(false); //不使用内置的缩放控件
        // DOM storage and JavaScript are switched on so pages that use web storage or scripts can
        // run.
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true); //支持js
        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        webView.requestFocusFromTouch();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // On any certificate error the load is cancelled, so such a page is not shown.
                handler.cancel();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to Umeng so a share that went through another app's activity can
        // report back to shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}

/*
 * Runs the member score screen. After setup it loads a banner list and the user's score summary
 * from the server. It fills in the score, the sign-in button and the task rows, and routes taps to
 * sign in, share the app, or open the store, order and browse screens. scoreInfo holds the latest
 * summary and is the only state the sign-in tap reads. Each action that can change the score
 * (signing in, a successful app share) ends with getSignInfo, so the screen reloads from the
 * server instead of patching values locally. Share results reach shareListener through the Umeng
 * SDK, which needs onActivityResult forwarded to UMShareAPI.
 */
package cn.pribevia.main.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity;
import cn.pribevia.main.news.BrowseActivity;
import cn.pribevia.main.scorestore.OrderActivity;
import cn.pribevia.main.scorestore.StoreActivity;
import cn.pribevia.net.RestClient;
import cn.pribevia.net.callback.IRequest;
import cn.pribevia.net.result.BaseDataResponse;
import cn.pribevia.net.result.BaseListResponse;
import cn.pribevia.net.result.BaseResponse;
import cn.pribevia.utils.AppUtils;
import cn.pribevia.utils.GlideUtils;
import cn.pribevia.utils.MyDialog;
import cn.pribevia.utils.MyToast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VipScoreActivity extends BaseTitleActivity {
    @BindView(R.id.banner)
    ConvenientBanner banner;
    @BindView(R.id.tv_score)
    TextView tv_score;
    @BindView(R.id.tv_sign)
    TextView tv_sign;
    @BindView(R.id.tv_read_count)
    TextView tv_read_count;
    @BindView(R.id.tv_share_art_count)
    TextView tv_share_art_count;
    @BindView(R.id.tv_invite_share_count)
    TextView tv_invite_share_count;
    @BindView(R.id.tv_store_in)
    TextView tv_store_in;

    /**
     * tv5 shows the sign-in text. tv10, tv13, tv16 and tv20 show the "+score" labels for reading,
     * sharing news, sharing the app and shopping. tv18 shows the shopping count text. All of them
     * are written only in getSignInfo.
     */
    @BindView(R.id.tv5)
    TextView tv5;
    @BindView(R.id.tv10)
    TextView tv10;
    @BindView(R.id.tv13)
    TextView tv13;
    @BindView(R.id.tv16)
    TextView tv16;
    @BindView(R.id.tv20)
    TextView tv20;
    @BindView(R.id.tv18)
    TextView tv18;
    /**
     * Shown only when exactly one banner arrives and hidden when there are several. Before any
     * banner response it keeps its layout default.
     */
    @BindView(R.id.layout_banenr)
    RelativeLayout layout_banenr;

    /**
     * The carousel is handed this same list instance. getBanner clears and refills it on each
     * response, so repeated loads never stack duplicates.
     */
    private List<ScoreStoreBanner> banners = new ArrayList<>();
    /**
     * Null until the first successful summary response that carries data. Until then the sign
     * button ignores taps.
     */
    private ScoreInfo scoreInfo;
    /**
     * Kept as the context for the lambdas, the anonymous listener and the inner holder class.
     */
    private Activity activity;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_vip_score;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;

        setOnTitle(getResources().getString(R.string.mine_vip_score));
        setIBtnLeft(R.mipmap.icon_back);

        setOnClick();
        // The two requests start once, the first time the main thread's message queue goes idle,
        // rather than inside initView itself. Returning false removes the idle handler, so the
        // requests do not repeat on every later idle moment.
        Looper.myQueue().addIdleHandler(() -> {
            getBanner();
            getSignInfo();

            return false;
        });
    }

    private void setOnClick() {
        findViewById(R.id.layout_change_record).setOnClickListener(view -> {
            AppUtils.startActivity(activity, new Intent(activity, OrderActivity.class), false);
        });

        // The tap does nothing until a summary with a sgin block has arrived.
        tv_sign.setOnClickListener(view -> {
            if (scoreInfo == null) {
                return;
            }
            if (scoreInfo.sgin == null) {
                return;
            }
            // A null or empty is_signin becomes "", so equals never runs on null. Only the exact
            // string "1" counts as already signed; "0", a missing value or anything else sends a
            // sign request.
            String is_signin = TextUtils.isEmpty(scoreInfo.sgin.is_signin) ? "" : scoreInfo.sgin.is_signin;
            if (!is_signin.equals("1")) {
                sign();
            }
        });
        // The read-article and share-article rows only close this screen through
        // AppUtils.finishActivity; they award nothing here.
        findViewById(R.id.layout_read_art).setOnClickListener(view -> {
            AppUtils.finishActivity(activity);
        });
        findViewById(R.id.layout_share_art).setOnClickListener(view -> {
            AppUtils.finishActivity(activity);
        });
        findViewById(R.id.layout_invite).setOnClickListener(view -> {
            shareApp();
        });
        findViewById(R.id.layout_shopping).setOnClickListener(view -> {
            // Finish is requested before the browse screen starts, with extra "type" set to 3.
            // This activity is still used as the launch context.
            AppUtils.finishActivity(activity);
            AppUtils.startActivity(activity, new Intent(activity, BrowseActivity.class).putExtra("type", 3), false);
        });
        findViewById(R.id.tv_store_in).setOnClickListener(view -> {
            AppUtils.startActivity(activity, new Intent(activity, StoreActivity.class), false);
        });
        layout_banenr.setOnClickListener(view -> {

        });
    }

    /**
     * Builds a new bottom dialog on every call. One UMWeb (app name as title, share_img thumbnail,
     * a one-space description) is reused by all three platform buttons. Each platform button
     * checks installation first: when the app is absent it shows a toast and leaves the dialog
     * open. The dialog closes only after a share has started or the link has been copied.
     */
    private void shareApp() {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_share, null);
        Dialog dialog = MyDialog.myBottomDialog(activity, dialogView);
        TextView tv_qq = dialogView.findViewById(R.id.tv_qq);
        TextView tv_wechat = dialogView.findViewById(R.id.tv_wechat);
        TextView tv_friends = dialogView.findViewById(R.id.tv_friends);
        TextView tv_copy_url = dialogView.findViewById(R.id.tv_copy_url);

        UMImage image = new UMImage(activity, R.drawable.share_img);
        String downUrl = "https://www.baidu.com";
        UMWeb web = new UMWeb(downUrl);
        web.setTitle(getResources().getString(R.string.app_name));//标题
        web.setThumb(image);  //缩略图
        web.setDescription(" ");//描述

        tv_qq.setOnClickListener(view -> {
            //qq分享
            if (!AppUtils.isAvilible(activity, 2)) {
                MyToast.showCenterShort(activity, getResources().getString(R.string.uninstall_qq));
                return;
            }
            new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ)
                    .withMedia(web)
                    .setCallback(shareListener)
                    .share();
            dialog.dismiss();
        });
        tv_wechat.setOnClickListener(view -> {
            //微信分享
            if (!AppUtils.isAvilible(activity, 1)) {
                MyToast.showCenterShort(activity, getResources().getString(R.string.uninstall_weixin));
                return;
            }
            new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                    .withMedia(web)
                    .setCallback(shareListener)
                    .share();
            dialog.dismiss();
        });
        tv_friends.setOnClickListener(view -> {
            //微信朋友圈分享
            if (!AppUtils.isAvilible(activity, 1)) {
                MyToast.showCenterShort(activity, getResources().getString(R.string.uninstall_weixin));
                return;
            }
            new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withMedia(web)
                    .setCallback(shareListener)
                    .share();
            dialog.dismiss();
        });
        // Copying the link bypasses shareListener, so it never triggers addScore.
        tv_copy_url.setOnClickListener(view -> {
            //复制链接
            AppUtils.copy(activity, downUrl);
            dialog.dismiss();
        });
    }

    /**
     * Shared by the QQ, WeChat and Moments buttons. Only onResult awards points; error and cancel
     * just show a toast.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @descrption 分享成功的回调
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            MyToast.showCenterShort(activity, getResources().getString(R.string.share_sucess));

            // Points are requested only after the SDK reports success, and the summary is reloaded
            // afterwards through addScore's success path.
            addScore();
        }

        /**
         * @descrption 分享失败的回调
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            MyToast.showCenterShort(activity, getResources().getString(R.string.share_faile));
        }

        /**
         * @descrption 分享取消的回调
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            MyToast.showCenterShort(activity, getResources().getString(R.string.share_cancel));
        }
    };

    //分享成功加分
    private void addScore() {
        // Sent with no parameters of its own.
        HashMap<String, String> httpParams = new HashMap<>();
        RestClient.builder()
                .url("api/Score/addShareAppScore")
                .params(httpParams)
                .success(s -> {
                    // The body is not parsed; any success callback just reloads the summary so the
                    // new score and counts appear.
                    getSignInfo();
                })
                .error((i, s) -> {

                })
                .failure(() -> {

                })
                .build()
                .get();
    }


    //签到
    private void sign() {
        HashMap<String, String> httpParams = new HashMap<>();
        RestClient.builder()
                .url("api/Signin/dosign")
                .params(httpParams)
                .success(s -> {
                    // The server's msg is shown whenever it is non-empty, whether or not the
                    // sign-in took effect. The summary is then reloaded so the button state comes
                    // from the server.
                    BaseResponse baseResponse = JSON.parseObject(s, new TypeReference<BaseResponse>() {
                    });
                    if (!TextUtils.isEmpty(baseResponse.getMsg())) {
                        MyToast.showCenterShort(activity, baseResponse.getMsg() + "");
                    }
                    getSignInfo();
                })
                .error((i, s) -> {

                })
                .failure(() -> {

                })
                .onRequest(new IRequest() {
                    // Only the sign request shows the progress dialog. It opens at request start
                    // and closes at request end.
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

    //获取签到信息
    private void getSignInfo() {
        HashMap<String, String> httpParams = new HashMap<>();

        RestClient.builder()
                .url("api/Score/info")
                .params(httpParams)
                .success(s -> {
                    // When data is null, nothing on screen changes and scoreInfo keeps its
                    // previous value.
                    BaseDataResponse<ScoreInfo> baseResponse = JSON.parseObject(s, new TypeReference<BaseDataResponse<ScoreInfo>>() {
                    });
                    if (baseResponse.getData() != null) {
                        scoreInfo = baseResponse.getData();
                        // An empty score shows as "0".
                        tv_score.setText(TextUtils.isEmpty(scoreInfo.score) ? "0" : scoreInfo.score);
                        if (scoreInfo.sgin != null) {
                            tv5.setText(TextUtils.isEmpty(scoreInfo.sgin.text) ? "" : scoreInfo.sgin.text);
                            String is_signin = TextUtils.isEmpty(scoreInfo.sgin.is_signin) ? "" : scoreInfo.sgin.is_signin;
                            // Example: is_signin "1" gives the signed text on the round_999999_9
                            // background. "0" or a missing value gives the sign text on
                            // round_eb3d3d_9, and a tap will then call sign().
                            if (is_signin.equals("1")) {
                                tv_sign.setText(getResources().getString(R.string.score_signed));
                                tv_sign.setBackgroundResource(R.drawable.round_999999_9);
                            } else {
                                tv_sign.setText(getResources().getString(R.string.score_sign));
                                tv_sign.setBackgroundResource(R.drawable.round_eb3d3d_9);
                            }
                        }
                        // Each task block is skipped when its object is null, leaving those views
                        // with their earlier text.
                        if (scoreInfo.readNews != null) {
                            // Example: a readNews.score of "5" shows the read intro string
                            // followed by "+5"; an empty score shows "+0".
                            tv10.setText(getResources().getString(R.string.score_read_intro) + "+" + (TextUtils.isEmpty(scoreInfo.readNews.score) ? "0" : scoreInfo.readNews.score));
                            tv_read_count.setText(TextUtils.isEmpty(scoreInfo.readNews.text) ? "" : scoreInfo.readNews.text);
                        }
                        if (scoreInfo.shareNews != null) {
                            tv13.setText(getResources().getString(R.string.score_share_intro) + "+" + (TextUtils.isEmpty(scoreInfo.shareNews.score) ? "0" : scoreInfo.shareNews.score));
                            tv_share_art_count.setText(TextUtils.isEmpty(scoreInfo.shareNews.text) ? "" : scoreInfo.shareNews.text);
                        }
                        if (scoreInfo.shareApp != null) {
                            tv16.setText(getResources().getString(R.string.score_invite_intro) + "+" + (TextUtils.isEmpty(scoreInfo.shareApp.score) ? "0" : scoreInfo.shareApp.score));
                            tv_invite_share_count.setText(TextUtils.isEmpty(scoreInfo.shareApp.text) ? "" : scoreInfo.shareApp.text);
                        }
                        if (scoreInfo.shopping != null) {
                            tv20.setText(getResources().getString(R.string.score_shop_intro) + "+" + (TextUtils.isEmpty(scoreInfo.shopping.score) ? "0" : scoreInfo.shopping.score));
                            tv18.setText(TextUtils.isEmpty(scoreInfo.shopping.text) ? "" : scoreInfo.shopping.text);
                        }
                    }

                })
                .error((i, s) -> {

                })
                .failure(() -> {

                })
                .build()
                .post();
    }

    private void getBanner() {
        HashMap<String, String> httpParams = new HashMap<>();

        RestClient.builder()
                .url("api/mall/Content/banner")
                .params(httpParams)
                .success(s -> {
                    // The carousel is built only when at least one banner arrived. A null or empty
                    // data list leaves banners empty and initBanner uncalled.
                    BaseListResponse<ScoreStoreBanner> baseResponse = JSON.parseObject(s, new TypeReference<BaseListResponse<ScoreStoreBanner>>() {
                    });
                    banners.clear();
                    if (baseResponse.getData() != null) {
                        banners.addAll(baseResponse.getData());
                    }
                    if (banners.size() > 0) {
                        initBanner();
                    }
                })
                .error((i, s) -> {

                })
                .failure(() -> {

                })
                .build()
                .get();
    }

    /**
     * Creates one holder per carousel page. initView finds iv_img in the item_score_banner layout,
     * and updateUI loads the banner's thumb into it through GlideUtils. It is an inner, non-static
     * class so it can use the activity field as the Glide context.
     */
    public class LocalImageHolderView extends Holder<ScoreStoreBanner> {
        private ImageView imageView;

        public LocalImageHolderView(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            imageView = itemView.findViewById(R.id.iv_img);
        }

        @Override
        public void updateUI(ScoreStoreBanner data) {
            GlideUtils.glideLoad(activity, data.thumb, imageView, false);
        }
    }

    /**
     * Pages use item_score_banner, and the indicator uses icon_point for normal dots and
     * icon_point_sel for the selected one. Example: 3 banners start auto-turning every 5000 ms
     * with looping and hide layout_banenr. 1 banner gets no turning and shows layout_banenr.
     */
    private void initBanner() {
        banner.setPages(new CBViewHolderCreator() {
            @Override
            public LocalImageHolderView createHolder(View itemView) {
                return new LocalImageHolderView(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_score_banner;
            }
        }, banners).setPageIndicator(new int[]{R.mipmap.icon_point,
                R.mipmap.icon_point_sel});
        if (banners.size() > 1) {
            //设置5秒切换
            banner.startTurning(5000).setCanLoop(true);
            layout_banenr.setVisibility(View.GONE);
        } else {
            layout_banenr.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results from the platform apps launched for sharing back to the Umeng SDK, which
        // then dispatches them to shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}

/*
 * Shows the "mine" screen: the user's avatar, nickname and score, plus a list of entries that open
 * other screens, most of them only after login. A login flag in DBSharedPreferences decides
 * whether a tap opens the target screen or LoginActivity, and whether the profile is fetched or
 * the login prompt is shown. Labels are reset from resources on creation and on each
 * "switch_launguage" event, and the profile is reloaded on "login_success". Tapping the avatar
 * runs a chain: storage permission, gallery pick with a square crop, file upload, profile update,
 * then the new image is shown. Sharing the app opens a bottom dialog, and a successful share
 * triggers a score request.
 */
package cn.pribevia.main.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pribevia.R;
import cn.pribevia.base.BaseFragment;
import cn.pribevia.main.login.LoginActivity;
import cn.pribevia.main.login.LoginUser;
import cn.pribevia.main.mine.address.AddressManageActivity;
import cn.pribevia.main.mine.feedback.FeedbackActivity;
import cn.pribevia.main.mine.message.MessageCenterActivity;
import cn.pribevia.main.scorestore.OrderActivity;
import cn.pribevia.net.RestClient;
import cn.pribevia.net.callback.IRequest;
import cn.pribevia.net.result.BaseDataResponse;
import cn.pribevia.utils.AppUtils;
import cn.pribevia.utils.DBSharedPreferences;
import cn.pribevia.utils.GlideEngine;
import cn.pribevia.utils.GlideUtils;
import cn.pribevia.utils.LoadingDialog;
import cn.pribevia.utils.MyDialog;
import cn.pribevia.utils.MyToast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.yanzhenjie.permission.AndPermission;

import java.util.HashMap;
import java.util.List;

public class MineFragment extends BaseFragment {
    /**
     * Kept after onCreateView so onHiddenChanged can apply the same status bar settings again.
     */
    private ImmersionBar immersionBar;
    /**
     * Root view of the screen; setOnClick looks up layout_user and iv_push_switch through it
     * because they have no bound fields.
     */
    private View viewParent;
    /**
     * Taken once in onCreateView and used as the context for every screen start, toast, share
     * action and image load in this class.
     */
    private Activity activity;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_score)
    TextView tv_score;
    @BindView(R.id.tv_vip_score)
    TextView tv_vip_score;
    @BindView(R.id.tv_activity_coupon)
    TextView tv_activity_coupon;
    @BindView(R.id.tv_collect)
    TextView tv_collect;
    @BindView(R.id.tv_message_center)
    TextView tv_message_center;
    @BindView(R.id.tv_setup)
    TextView tv_setup;
    @BindView(R.id.tv_push)
    TextView tv_push;
    @BindView(R.id.tv_feedback)
    TextView tv_feedback;
    @BindView(R.id.tv_service)
    TextView tv_service;
    @BindView(R.id.tv_invite)
    TextView tv_invite;
    @BindView(R.id.tv_about)
    TextView tv_about;
    @BindView(R.id.tv_exchange_record)
    TextView tv_exchange_record;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_login)
    TextView tv_login;
    /**
     * Shown only after a profile request returns data, and always toggled opposite to tv_login.
     */
    @BindView(R.id.layout_user_info)
    LinearLayout layout_user_info;
    /**
     * Shared loading dialog for upload and editInfo; it is created in onCreateView, so those
     * requests rely on the view having been created first.
     */
    private Dialog mDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; this view is what onCreateView returns to the framework.
        viewParent = inflater.inflate(R.layout.fragment_mine, null);
        activity = getActivity();
        // Binding has to come before initView, because changeLaunguage writes text into the bound
        // TextViews at once.
        ButterKnife.bind(this, viewParent);

        // The same settings are applied again in onHiddenChanged each time the fragment is shown.
        immersionBar = ImmersionBar.with(this);
        immersionBar.fullScreen(false)
                .fitsSystemWindows(false)
                .statusBarDarkFont(false)
                .flymeOSStatusBarFontColor(android.R.color.white)
                .keyboardEnable(true)
                .navigationBarWithKitkatEnable(false)
                .init();

        // Created before initView so that any request started from this screen already has a
        // dialog to show.
        mDialog = LoadingDialog.createLoadingDialog(getActivity(), "");
        // initView sets the labels, wires the click handlers, and subscribes to the language and
        // login events for the fragment's lifecycle.
        initView();
        return viewParent;

    }

    private void initView() {
        // Runs first so the labels and the logged-in or logged-out layout are correct before any
        // event arrives.
        changeLaunguage();

        setOnClick();

        //切换语言
        LiveEventBus.get("switch_launguage", String.class).observe(this, s -> changeLaunguage());

        //登录成功
        LiveEventBus.get("login_success", String.class).observe(this, s -> getUser());
    }

    /**
     * 点击事件
     */
    private void setOnClick() {
        //个人资料
        viewParent.findViewById(R.id.layout_user).setOnClickListener(view -> {
            // When the user is logged in, tapping this row does nothing; only the logged-out case
            // opens LoginActivity.
            if (!DBSharedPreferences.getPreferences().getResultBoolean("IS_LOGIN", false))
                AppUtils.startActivity(activity, new Intent(activity, LoginActivity.class), false);
        });

        //会员积分
        tv_vip_score.setOnClickListener(view -> {
            // The same gate repeats for most entries: if the "IS_LOGIN" flag is true, open the
            // target screen, otherwise open LoginActivity; a missing flag counts as false.
            if (DBSharedPreferences.getPreferences().getResultBoolean("IS_LOGIN", false)) {
                AppUtils.startActivity(activity, new Intent(activity, VipScoreActivity.class), false);
            } else {
                AppUtils.startActivity(activity, new Intent(activity, LoginActivity.class), false);
            }
        });

        //兑换记录
        tv_exchange_record.setOnClickListener(view -> {
            if (DBSharedPreferences.getPreferences().getResultBoolean("IS_LOGIN", false)) {
                AppUtils.startActivity(activity, new Intent(activity, OrderActivity.class), false);
            } else {
                AppUtils.startActivity(activity, new Intent(activity, LoginActivity.class), false);
            }
        });

        //收货地址
        tv_address.setOnClickListener(view -> {
            if (DBSharedPreferences.getPreferences().getResultBoolean("IS_LOGIN", false)) {
                // Passes type 0 to the address screen; how that screen reads the value is decided
                // there.
                AppUtils.startActivity(activity, new Intent(activity, AddressManageActivity.class).putExtra("type", 0), false);
            } else {
                AppUtils.startActivity(activity, new Intent(activity, LoginActivity.class), false);
            }
        });

        //活动与优惠券
        tv_activity_coupon.setOnClickListener(view -> {
            if (DBSharedPreferences.getPreferences().getResultBoolean("IS_LOGIN", false)) {
                AppUtils.startActivity(activity, new Intent(activity, CouponActivity.class), false);
            } else {
                AppUtils.startActivity(activity, new Intent(activity, LoginActivity.class), false);
            }
        });

        //我的收藏
        tv_collect.setOnClickListener(view -> {
            if (DBSharedPreferences.getPreferences().getResultBoolean("IS_LOGIN", false)) {
                AppUtils.startActivity(activity, new Intent(activity, CollectActivity.class), false);
            } else {
                AppUtils.startActivity(activity, new Intent(activity, LoginActivity.class), false);
            }
        });

        //消息中心
        tv_message_center.setOnClickListener(view -> {
            // Message center, settings and about open without checking the login flag.
            AppUtils.startActivity(activity, new Intent(activity, MessageCenterActivity.class), false);
        });

        //消息推送
        viewParent.findViewById(R.id.iv_push_switch).setOnClickListener(view -> {

        });

        //应用设置
        tv_setup.setOnClickListener(view -> {
            AppUtils.startActivity(activity, new Intent(activity, SetupActivity.class), false);
        });

        //意见反馈
        tv_feedback.setOnClickListener(view -> {
            if (DBSharedPreferences.getPreferences().getResultBoolean("IS_LOGIN", false)) {
                AppUtils.startActivity(activity, new Intent(activity, FeedbackActivity.class), false);
            } else {
                AppUtils.startActivity(activity, new Intent(activity, LoginActivity.class), false);
            }
        });

        //在线客服
        tv_service.setOnClickListener(view -> {
            if (DBSharedPreferences.getPreferences().getResultBoolean("IS_LOGIN", false)) {
                AppUtils.startActivity(activity, new Intent(activity, ServiceActivity.class), false);
            } else {
                AppUtils.startActivity(activity, new Intent(activity, LoginActivity.class), false);
            }
        });

        //邀请有礼
        tv_invite.setOnClickListener(view -> {
            if (DBSharedPreferences.getPreferences().getResultBoolean("IS_LOGIN", false)) {
                // Sharing is allowed only when logged in, because a successful share leads to a
                // score request for the current user.
                showShare();
            } else {
                AppUtils.startActivity(activity, new Intent(activity, LoginActivity.class), false);
            }
        });

        //关于我们
        tv_about.setOnClickListener(view -> {
            AppUtils.startActivity(activity, new Intent(activity, AboutActivity.class), false);
        });

        //头像
        iv_head.setOnClickListener(view -> {
            if (DBSharedPreferences.getPreferences().getResultBoolean("IS_LOGIN", false)) {
                // Asks for storage read permission at runtime; the gallery opens only when it is
                // granted, and a denial shows a toast.
                AndPermission.with(this)
                        .runtime()
                        .permission("android.permission.READ_EXTERNAL_STORAGE")
                        .onGranted(permissions -> {
                            chooseAlbum();
                        })
                        .onDenied(permissions -> {
                            MyToast.showCenterShort(getActivity(), getResources().getString(R.string.please_permission));
                        })
                        .start();
            } else {
                AppUtils.startActivity(activity, new Intent(activity, LoginActivity.class), false);
            }
        });
    }

    /**
     * 分享
     */
    private void showShare() {
        // Each call inflates a new dialog view, so the listeners below are attached to fresh views
        // every time the dialog opens.
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_share, null);
        MyDialog.myBottomDialog(activity, dialogView);
        TextView tv_qq = dialogView.findViewById(R.id.tv_qq);
        TextView tv_wechat = dialogView.findViewById(R.id.tv_wechat);
        TextView tv_friends = dialogView.findViewById(R.id.tv_friends);
        TextView tv_copy_url = dialogView.findViewById(R.id.tv_copy_url);

        // One web share object with title, thumbnail and description is built per dialog and
        // reused by the QQ, WeChat and Moments buttons.
        UMImage umShareImg = new UMImage(activity, R.drawable.share_img);
        UMWeb umWeb = new UMWeb("http://share.example/cc/Down/index");
        umWeb.setTitle(getResources().getString(R.string.share_app_title));
        umWeb.setThumb(umShareImg);
        String desc = getResources().getString(R.string.share_app_intro);
        // The description is cut to at most 50 characters; an 80-character intro keeps its first
        // 50, and a shorter one is left unchanged.
        if (desc.length() > 50) {
            desc = desc.substring(0, 50);
        }
        umWeb.setDescription(desc);
        tv_qq.setOnClickListener(view -> {
            // Before sharing, the app checks that the target client is installed; if it is not, a
            // toast appears and no share starts.
            if (!AppUtils.isAvilible(activity, 2)) {
                MyToast.showCenterShort(activity, getResources().getString(R.string.uninstall_qq));
                return;
            }
            new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ)
                    .withMedia(umWeb)
                    .setCallback(shareListener)
                    .share();
        });
        tv_wechat.setOnClickListener(view -> {
            if (!AppUtils.isAvilible(activity, 1)) {
                MyToast.showCenterShort(activity, getResources().getString(R.string.uninstall_weixin));
                return;
            }
            new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                    .withMedia(umWeb)
                    .setCallback(shareListener)
                    .share();
        });
        tv_friends.setOnClickListener(view -> {
            // Moments uses the same install check and toast as WeChat, and differs only in the
            // SHARE_MEDIA platform.
            if (!AppUtils.isAvilible(activity, 1)) {
                MyToast.showCenterShort(activity, getResources().getString(R.string.uninstall_weixin));
                return;
            }
            new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withMedia(umWeb)
                    .setCallback(shareListener)
                    .share();
        });
        tv_copy_url.setOnClickListener(view -> {
            // The copy button places the same link as the web share on the clipboard as plain
            // text, then shows a toast.
            ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            cm.setPrimaryClip(ClipData.newPlainText("text", "http://share.example/cc/Down/index"));
            MyToast.showCenterShort(activity, getResources().getString(R.string.copy));
        });
    }

    /**
     * Common callback for all three share buttons; only a successful result leads to a server
     * call.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The score request runs after every successful share; its outcome is not checked
            // here.
            MyToast.showCenterShort(activity, getResources().getString(R.string.share_sucess));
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
     * 增加积分
     */
    private void addScore() {
        // GET with empty params; the success, error and failure handlers are empty, so the screen
        // does not change afterwards.
        HashMap<String, String> params = new HashMap<>();
        RestClient.builder()
                .url("api/Score/addShareAppScore")
                .params(params)
                .success(response -> {

                })
                .error((code, msg) -> {

                })
                .failure(() -> {

                })
                .build()
                .get();
    }

    /**
     * 改变语言
     */
    private void changeLaunguage() {
        // Every label is read again from resources so it follows the current language; the login
        // prompt text is reset as well.
        tv_vip_score.setText(getResources().getString(R.string.mine_vip_score));
        tv_activity_coupon.setText(getResources().getString(R.string.mine_activity_coupon));
        tv_collect.setText(getResources().getString(R.string.mine_collect));
        tv_message_center.setText(getResources().getString(R.string.mine_message_center));
        tv_push.setText(getResources().getString(R.string.mine_push));
        tv_setup.setText(getResources().getString(R.string.mine_setup));
        tv_feedback.setText(getResources().getString(R.string.mine_feedback));
        tv_service.setText(getResources().getString(R.string.mine_service));
        tv_invite.setText(getResources().getString(R.string.mine_invite));
        tv_about.setText(getResources().getString(R.string.mine_about));
        tv_exchange_record.setText(getResources().getString(R.string.score_change_record));
        tv_address.setText(getResources().getString(R.string.mine_address));
        tv_login.setText(getResources().getString(R.string.login_un));

        // When logged in, the profile is fetched and the user section is shown once data arrives;
        // when logged out, the user section is hidden and the login prompt shown.
        if (DBSharedPreferences.getPreferences().getResultBoolean("IS_LOGIN", false)) {
            getUser();
        } else {
            layout_user_info.setVisibility(View.GONE);
            tv_login.setVisibility(View.VISIBLE);
        }
    }

    //个人资料
    private LoginUser userInfo;

    /**
     * Fetches the profile and, when the response has data, switches to the user section, stores
     * the profile in userInfo and fills the avatar, nickname and score.
     */
    private void getUser() {
        final HashMap<String, String> params = new HashMap<>();
        RestClient.builder()
                .url("api/User/profile")
                .params(params)
                .success(response -> {
                    // The response string is parsed into a generic wrapper whose data is a
                    // LoginUser.
                    BaseDataResponse<LoginUser> resultBase = JSON.parseObject(response, new TypeReference<BaseDataResponse<LoginUser>>() {
                    });
                    // If data is null, or the request fails, the layout stays as it was. An empty
                    // score shows as "0", so the text becomes the score label followed by 0.
                    if (resultBase.getData() != null) {
                        layout_user_info.setVisibility(View.VISIBLE);
                        tv_login.setVisibility(View.GONE);
                        userInfo = resultBase.getData();
                        //头像
                        GlideUtils.glideLoad(activity, userInfo.avatar, iv_head, false);
                        //昵称
                        tv_nickname.setText(TextUtils.isEmpty(userInfo.nickname) ? "" : userInfo.nickname);
                        //贡币
                        tv_score.setText(activity.getResources().getString(R.string.mine_score) + (TextUtils.isEmpty(userInfo.score) ? "0" : userInfo.score));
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
     * 选择相册
     */
    private void chooseAlbum() {
        // Opens the gallery for a single image (camera allowed), returns right after selection,
        // and forces a fixed 1:1 crop with compression before the result comes back.
        PictureSelector.create(MineFragment.this)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(true)
                .imageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.SINGLE)
                .isSingleDirectReturn(true)
                .isCamera(true)
                .isEnableCrop(true)
                .isCompress(true)
                .withAspectRatio(1, 1)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .rotateEnabled(false)
                .scaleEnabled(true)
                .isDragFrame(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // An empty result list is ignored, so nothing is uploaded.
                        if (result.size() > 0) {
                            // Uploads the cropped file path, not the original, so the server
                            // receives the square image.
                            upload(result.get(0).getCutPath());
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * 上传图片
     */
    private void upload(String filePath) {
        // Uploads the file and, on success with data, passes the returned url to editInfo; the
        // shared dialog covers the request from start to end.
        RestClient.builder()
                .url("api/Common/upload")
                .file(filePath)
                .success(response -> {
                    BaseDataResponse<Upload> resultBase = JSON.parseObject(response, new TypeReference<BaseDataResponse<Upload>>() {
                    });
                    // Without data in the response the chain stops and the avatar stays the same.
                    if (resultBase.getData() != null) {
                        editInfo(resultBase.getData().url);
                    }
                })
                .error((code, msg) -> {

                })
                .failure(() -> {

                })
                .onRequest(new IRequest() {
                    @Override
                    public void onRequestStart() {
                        mDialog.show();
                    }

                    @Override
                    public void onRequestEnd() {
                        LoadingDialog.closeDialog(mDialog);
                    }
                })
                .build()
                .upload();
    }

    /**
     * 编辑个人信息
     */
    private void editInfo(String avatar) {
        // Posts the new avatar url to the profile update endpoint; the loading dialog covers this
        // request as it did the upload.
        final HashMap<String, String> params = new HashMap<>();
        params.put("avatar", avatar);
        RestClient.builder()
                .url("api/User/update")
                .params(params)
                .success(response -> {
                    // userInfo is null if no profile response has set it, so the cached object is
                    // updated only when it exists.
                    if (userInfo != null) {
                        userInfo.avatar = avatar;
                    }
                    // The avatar view is reloaded from the url that was sent, not from any value
                    // in the response body.
                    GlideUtils.glideLoad(activity, avatar, iv_head, false);
                })
                .error((code, msg) -> {

                })
                .failure(() -> {

                })
                .onRequest(new IRequest() {
                    @Override
                    public void onRequestStart() {
                        mDialog.show();
                    }

                    @Override
                    public void onRequestEnd() {
                        LoadingDialog.closeDialog(mDialog);
                    }
                })
                .build()
                .post();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible again, and applies the same bar settings as
        // onCreateView.
        if (!hidden) {
            immersionBar.fullScreen(false)
                    .fitsSystemWindows(false)
                    .statusBarDarkFont(false)
                    .flymeOSStatusBarFontColor(android.R.color.white)
                    .keyboardEnable(true)
                    .navigationBarWithKitkatEnable(false)
                    .init();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed to the share SDK so it can finish share flows that went
        // through other apps.
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }
}

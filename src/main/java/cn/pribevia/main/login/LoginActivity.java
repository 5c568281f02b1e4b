/*
 * Signs a user in either with a mobile number and SMS code or through WeChat authorization, and
 * both paths end the same way: they store IS_LOGIN, uid, token and mobile in DBSharedPreferences,
 * post an empty "login_success" event on LiveEventBus, and finish. The phone path validates the
 * inputs on tv_login and then POSTs to api/User/mobilelogin. The WeChat path sends a SendAuth
 * request and then waits for a JSON string on the "login_weixin" event, which loginWx sends to
 * api/User/WechatLogin. GetcodeCountDownTimer locks the get-code button for 60 seconds after each
 * accepted SMS request, and onDestroy cancels it.
 */
package cn.pribevia.main.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.pribevia.MyApplication;
import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity;
import cn.pribevia.main.WebviewActivity;
import cn.pribevia.net.RestClient;
import cn.pribevia.net.callback.IRequest;
import cn.pribevia.net.result.BaseDataResponse;
import cn.pribevia.utils.AppUtils;
import cn.pribevia.utils.DBSharedPreferences;
import cn.pribevia.utils.MyToast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.HashMap;

public class LoginActivity extends BaseTitleActivity {
    @BindView(R.id.iv_choose)
    ImageView iv_choose;
    @BindView(R.id.et_mobile)
    EditText et_mobile;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_register)
    TextView tv_register;
    @BindView(R.id.tv_forget)
    TextView tv_forget;
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.tv_get_code)
    TextView tv_get_code;
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv_wechat)
    TextView tv_wechat;
    private Activity activity;
    /**
     * Agreement state starts true, so the terms count as accepted until iv_choose is tapped;
     * tv_login refuses to log in while it is false.
     */
    private boolean isAgreen = true;

    /*倒计时*/
    private GetcodeCountDownTimer downTimer;
    /**
     * Holds the last WeChat user parsed from a "login_weixin" event, so that loginWx can hand it
     * to ForgetActivity when the server status is not "1".
     */
    private WXUserInfo userInfo;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setIBtnLeft(R.mipmap.icon_close);

        // The timer runs 60,000 ms in total with a tick every 1,000 ms, so the label counts down
        // once per second until onFinish re-enables the button.
        downTimer = new GetcodeCountDownTimer(60 * 1000, 1000);
        // Prefills the field with the last stored mobile, or leaves it empty when none has been
        // saved.
        et_mobile.setText(DBSharedPreferences.getPreferences().getResultString("mobile", ""));
        setOnClick();
        changeLaunguage();
        // Observers are tied to this activity's lifecycle, so the labels are re-read from
        // resources whenever "switch_launguage" is posted while this activity observes.
        LiveEventBus.get("switch_launguage", String.class).observe(this, s -> changeLaunguage());
        //绑定当前观察者
        LiveEventBus.get("login_weixin", String.class).observe(this, s -> {
            userInfo = JSON.parseObject(s, new TypeReference<WXUserInfo>() {
            });
            loginWx(userInfo);
        });
        LiveEventBus.get("register_success", String.class).observe(this, s -> {
            // RegisterActivity saves the new mobile to preferences before posting
            // "register_success", so re-reading it here fills in the number that was just
            // registered.
            et_mobile.setText(DBSharedPreferences.getPreferences().getResultString("mobile", ""));
        });
        LiveEventBus.get("bind_mobile", String.class).observe(this, s -> {
            // A completed mobile binding is treated as a login: "login_success" is re-broadcast
            // for other listeners and this screen closes.
            LiveEventBus.get("login_success").post("");
            AppUtils.finishActivity(activity);
        });
    }

    /**
     * Re-reads every label from resources; it is called once in initView and again on each
     * language switch. tv_get_code is not set here, so a running countdown keeps its label.
     */
    private void changeLaunguage() {
        setOnTitle(getResources().getString(R.string.login));
        et_mobile.setHint(getResources().getString(R.string.mobile_hint));
        et_code.setHint(getResources().getString(R.string.code_hint));
        tv_register.setText(getResources().getString(R.string.register));
        tv_forget.setText(getResources().getString(R.string.forget));
        tv_login.setText(getResources().getString(R.string.login));
        tv_agreement.setText(getResources().getString(R.string.agreement));
        tv1.setText(getResources().getString(R.string.login_other));
        tv_wechat.setText(getResources().getString(R.string.wechat));
    }

    /**
     * Installs all click listeners. It is called once from initView after downTimer exists, which
     * the sendSms success handler relies on.
     */
    private void setOnClick() {
        tv_register.setOnClickListener(v -> {
            AppUtils.startActivity(activity, new Intent(activity, RegisterActivity.class), false);
        });
        tv_forget.setOnClickListener(v -> {
            AppUtils.startActivity(activity, new Intent(activity, ForgetActivity.class)
                    .putExtra("type", 1), false);
        });
        iv_choose.setOnClickListener(v -> {
            // Flips the agreement flag and swaps the icon to match: the selected icon when true,
            // the plain icon when false.
            isAgreen = !isAgreen;
            if (isAgreen)
                iv_choose.setImageResource(R.mipmap.icon_choose1_sel);
            else
                iv_choose.setImageResource(R.mipmap.icon_choose1);
        });

        tv_wechat.setOnClickListener(v -> {
            // Asks WeChat for the snsapi_userinfo scope with a fixed state string, sent through
            // the shared MyApplication.iwxapi. This listener does not wait for a result; login
            // continues only when a "login_weixin" event is observed.
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "gyh_wx_login";
            MyApplication.iwxapi.sendReq(req);

        });
        tv_agreement.setOnClickListener(v -> {
            AppUtils.startActivity(activity, new Intent(activity, WebviewActivity.class)
                    .putExtra("type", 1), false);
        });
        tv_login.setOnClickListener(v -> {
            // Checks run in the order mobile, code, agreement, and the first failure shows a toast
            // and stops. The mobile rule checks only length: exactly 11 characters, so 1380013800
            // (10 characters) is rejected while any 11 characters pass.
            if (et_mobile.getText().toString().length() != 11) {
                MyToast.showCenterShort(activity, getResources().getString(R.string.mobile_err));
                return;
            }
            if (TextUtils.isEmpty(et_code.getText().toString())) {
                MyToast.showCenterShort(activity, getResources().getString(R.string.code_hint));
                return;
            }
            if (!isAgreen) {
                MyToast.showCenterShort(activity, getResources().getString(R.string.agreement_err));
                return;
            }
            Login();

        });
        tv_get_code.setOnClickListener(v -> {
            // Uses the same 11-character rule as login; the code field is not needed to request an
            // SMS.
            if (et_mobile.getText().toString().length() != 11) {
                MyToast.showCenterShort(activity, getResources().getString(R.string.mobile_err));
                return;
            }
            sendSms();
        });
    }

    /*发送验证码*/
    private void sendSms() {
        // Requests an SMS code with event "ver_code"; RegisterActivity sends "register" to the
        // same endpoint.
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", et_mobile.getText().toString());
        map.put("event", "ver_code");
        RestClient.builder()
                .url("api/Sms/send")
                .params(map)
                .success(response -> {
                    MyToast.showCenterShort(activity, getResources().getString(R.string.send_success));
                    // Only a successful send starts the 60-second timer and greys out the button.
                    // The error and failure handlers do nothing, so the button stays enabled for a
                    // retry.
                    downTimer.start();
                    tv_get_code.setEnabled(false);
                    tv_get_code.setBackgroundResource(R.drawable.round_stroke_c9c9c9_14);
                    tv_get_code.setTextColor(Color.parseColor("#999999"));
                })
                .error((code, msg) -> {
                })
                .failure(() -> {
                })
                .onRequest(new IRequest() {
                    @Override
                    public void onRequestStart() {
                        // 在这里开启loading
                        showDialog();
                    }

                    @Override
                    public void onRequestEnd() {
                        //loading 结束
                        closeDialog();
                    }
                })
                .build()
                .post();

    }

    /**
     * Looks up the account for a WeChat unionid with a GET to api/User/WechatLogin. A null data
     * field in the reply leaves the screen unchanged with no message.
     */
    private void loginWx(WXUserInfo userInfo) {
        HashMap<String, String> map = new HashMap<>();
        map.put("unionid", userInfo.unionid);
        RestClient.builder()
                .url("api/User/WechatLogin")
                .params(map)
                .success(response -> {
                    BaseDataResponse<WXLogin> baseDataResponse = JSON.parseObject(response, new TypeReference<BaseDataResponse<WXLogin>>() {
                    });
                    if (baseDataResponse.getData() != null) {
                        // A missing or empty status is read as "0", so it takes the same branch as
                        // any value other than "1".
                        String status = TextUtils.isEmpty(baseDataResponse.getData().status) ? "0" : baseDataResponse.getData().status;
                        if (status.equals("1")) {
                            if (baseDataResponse.getData().userinfo != null) {
                                MyToast.showCenterShort(activity, baseDataResponse.getMsg() + "");
                                DBSharedPreferences.getPreferences().saveResultBoolean("IS_LOGIN", true);
                                DBSharedPreferences.getPreferences().saveResultString("uid", baseDataResponse.getData().userinfo.user_id);
                                DBSharedPreferences.getPreferences().saveResultString("token", baseDataResponse.getData().userinfo.token);
                                // Uses the same session keys as Login(). The stored mobile is
                                // whatever the mobile field holds at this moment, not a value from
                                // the reply.
                                DBSharedPreferences.getPreferences().saveResultString("mobile", et_mobile.getText().toString());
                                LiveEventBus.get("login_success").post("");
                                AppUtils.finishActivity(activity);
                            } else {
                                MyToast.showCenterShort(activity, getResources().getString(R.string.login_fail));
                            }
                        } else {
                            // Any status other than "1" opens ForgetActivity with type 2 and the
                            // WeChat user attached, and this screen stays open until a
                            // "bind_mobile" event closes it. Putting userInfo into the Intent
                            // requires WXUserInfo to be Serializable or Parcelable.
                            AppUtils.startActivity(activity, new Intent(activity, ForgetActivity.class)
                                    .putExtra("type", 2).putExtra("userInfo", userInfo), false);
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
                        // 在这里开启loading
                        showDialog();
                    }

                    @Override
                    public void onRequestEnd() {
                        //loading 结束
                        closeDialog();
                    }
                })
                .build()
                .get();
    }


    /**
     * POSTs mobile and captcha to api/User/mobilelogin; the inputs were already validated by the
     * tv_login listener.
     */
    private void Login() {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", et_mobile.getText().toString());
        map.put("captcha", et_code.getText().toString());
        RestClient.builder()
                .url("api/User/mobilelogin")
                .params(map)
                .success(response -> {
                    BaseDataResponse<Login> baseDataResponse = JSON.parseObject(response, new TypeReference<BaseDataResponse<Login>>() {
                    });
                    // The session is saved only when both data and data.userinfo are present; if
                    // either is null, login_fail is shown and the screen stays open.
                    if (baseDataResponse.getData() != null) {
                        if (baseDataResponse.getData().userinfo != null) {
                            MyToast.showCenterShort(activity, baseDataResponse.getMsg() + "");
                            DBSharedPreferences.getPreferences().saveResultBoolean("IS_LOGIN", true);
                            DBSharedPreferences.getPreferences().saveResultString("uid", baseDataResponse.getData().userinfo.user_id);
                            DBSharedPreferences.getPreferences().saveResultString("token", baseDataResponse.getData().userinfo.token);
                            DBSharedPreferences.getPreferences().saveResultString("mobile", et_mobile.getText().toString());
                            // The event is posted before finishing, so its observers receive it
                            // before this screen closes.
                            LiveEventBus.get("login_success").post("");
                            AppUtils.finishActivity(activity);
                        } else {
                            MyToast.showCenterShort(activity, getResources().getString(R.string.login_fail));
                        }
                    } else {
                        MyToast.showCenterShort(activity, getResources().getString(R.string.login_fail));
                    }
                })
                .error((code, msg) -> {
                })
                .failure(() -> {
                })
                .onRequest(new IRequest() {
                    @Override
                    public void onRequestStart() {
                        // 在这里开启loading
                        showDialog();
                    }

                    @Override
                    public void onRequestEnd() {
                        //loading 结束
                        closeDialog();
                    }
                })
                .build()
                .post();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks, so onTick and onFinish no longer update tv_get_code once
        // the activity is gone. The null check covers a destroy that happens before initView
        // created the timer.
        if (downTimer != null) downTimer.cancel();
    }

    /**
     * 验证码倒计时类
     */
    private class GetcodeCountDownTimer extends CountDownTimer {

        public GetcodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 42,700 ms left shows as "42s" followed by
            // the code_repeat text.
            tv_get_code.setText((millisUntilFinished / 1000) + "s" + getResources().getString(R.string.code_repeat));
        }

        @Override
        public void onFinish() {
            // Makes the button clickable again and switches it to the red outline style, reversing
            // what the sendSms success handler set.
            tv_get_code.setText(getResources().getString(R.string.get_code));
            tv_get_code.setEnabled(true);
            tv_get_code.setTextColor(Color.parseColor("#D11A2D"));
            tv_get_code.setBackgroundResource(R.drawable.round_stroke_d11a2d_14);
        }
    }
}

/*
 * Screen that either resets a password by SMS code or binds a mobile number to a WeChat user and
 * logs in, chosen by the intent's "type" extra. initView reads the type and, only for type 2, the
 * serialized WXUserInfo, then sets the title and texts. Tapping get-code checks the mobile length
 * and posts to the SMS endpoint, whose event name depends on type; on success a 60-second
 * countdown disables the button until it finishes. Submit checks mobile and code, then calls
 * forget for type 1 or loginWx otherwise, each posting through RestClient with a dialog shown from
 * request start to request end.
 */
package cn.pribevia.main.login;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity;
import cn.pribevia.net.RestClient;
import cn.pribevia.net.callback.IRequest;
import cn.pribevia.net.result.BaseDataResponse;
import cn.pribevia.net.result.BaseResponse;
import cn.pribevia.utils.AppUtils;
import cn.pribevia.utils.DBSharedPreferences;
import cn.pribevia.utils.MyToast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.HashMap;

public class ForgetActivity extends BaseTitleActivity {

    @BindView(R.id.btn_submit)
    TextView btn_submit;//提交

    @BindView(R.id.tv_get_code)
    TextView tv_get_code;//获取验证码

    @BindView(R.id.et_mobile)
    EditText et_mobile;//手机号

    @BindView(R.id.et_code)
    EditText et_code;//验证码
    @BindView(R.id.et_pwd)
    EditText et_pwd;//密码

    /**
     * Created once in initView, started after each successful SMS send, and cancelled in
     * onDestroy.
     */
    private GetcodeCountDownTimer downTimer;//时间记录

    private Activity activity;//当前页

    /**
     * 1 selects the password reset flow; any other value is treated as the WeChat binding flow in
     * onClick and sendSms.
     */
    private int type;//类型

    /**
     * Only assigned when type is 2, and read only by loginWx.
     */
    private WXUserInfo userInfo;//微信用户信息

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = ForgetActivity.this;
        setIBtnLeft(R.mipmap.icon_back);
        // 60000 ms total with 1000 ms ticks, so the label counts down about once per second for
        // one minute.
        downTimer = new GetcodeCountDownTimer(60000, 1000);

        // A missing extra gives 1, the reset flow.
        type = getIntent().getIntExtra("type", 1);
        if (type == 2) {
            userInfo = (WXUserInfo) getIntent().getSerializableExtra("userInfo");
        }
        changeLaunguage();

    }

    private void changeLaunguage() {
        // Only the title depends on type; the hints and button texts are the same for both flows.
        if (type == 2) {
            setOnTitle(getResources().getString(R.string.bind_mobile));//标题
        } else {
            setOnTitle(getResources().getString(R.string.forget_pwd));//找回密码
        }
        et_mobile.setHint(getResources().getString(R.string.mobile_hint));//手机号
        et_code.setHint(getResources().getString(R.string.code_hint));//验证码
        et_pwd.setHint(getResources().getString(R.string.pwd_hint));

        tv_get_code.setText(getResources().getString(R.string.get_code));//获取验证码
        btn_submit.setText(getResources().getString(R.string.confirm));//确认按钮
    }

    @Override
    @OnClick({R.id.btn_submit, R.id.tv_get_code})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_get_code:
                // Only the character count is checked, so "1380013800" (10 characters) is
                // rejected, but any 11 characters pass.
                if (et_mobile.getText().toString().length() != 11) {
                    MyToast.showCenterShort(activity, getResources().getString(R.string.mobile_err));
                    return;
                }
                sendSms();
                break;
            case R.id.btn_submit:
                if (et_mobile.getText().toString().length() != 11) {
                    MyToast.showCenterShort(activity, getResources().getString(R.string.mobile_err));
                    return;
                }
                // Only the code is checked for emptiness here; the password field is sent as
                // typed.
                if (TextUtils.isEmpty(et_code.getText().toString())) {
                    MyToast.showCenterShort(activity, getResources().getString(R.string.code_hint));
                    return;
                }
                // Type 1 resets the password; every other type goes through the WeChat binding
                // call.
                if (type == 1) {
                    forget();
                } else {
                    loginWx();
                }
                break;
        }
    }

    /**
     * 微信绑定手机号登录注册
     */
    private void loginWx() {
        // Combines the WeChat profile fields from userInfo with the typed mobile and code.
        HashMap params = new HashMap();
        params.put("open_id", userInfo.openid);
        params.put("mobile", et_mobile.getText().toString());
        params.put("code", et_code.getText().toString());
        params.put("nickname", userInfo.nickname);
        params.put("avatar", userInfo.headimgurl);
        params.put("unionid", userInfo.unionid);

        RestClient.builder()
                .url("api/User/bindPhone")
                .params(params)
                .success(response -> {
                    // Success is judged by non-null data, not by a status code; the message is
                    // shown only when it is non-empty.
                    BaseDataResponse<LoginUser> baseDataResponse = JSON.parseObject(response, new TypeReference<BaseDataResponse<LoginUser>>() {
                    });
                    if (baseDataResponse.getData() != null) {
                        if (!TextUtils.isEmpty(baseDataResponse.getMsg())) {
                            MyToast.showCenterShort(activity, "" + baseDataResponse.getMsg());
                        }

                        // Stores the login flag, user id, token and mobile, then posts an empty
                        // "bind_mobile" event for observers before closing this screen.
                        DBSharedPreferences.getPreferences().saveResultBoolean("IS_LOGIN", true);//保存登录状态
                        DBSharedPreferences.getPreferences().saveResultString("uid", baseDataResponse.getData().user_id);
                        DBSharedPreferences.getPreferences().saveResultString("token", baseDataResponse.getData().token);
                        DBSharedPreferences.getPreferences().saveResultString("mobile", et_mobile.getText().toString());
                        LiveEventBus.get("bind_mobile").post("");
                        AppUtils.finishActivity(activity);

                    } else {
                        // Null data is reported as a login failure, whatever message the server
                        // sent.
                        MyToast.showCenterShort(activity, getResources().getString(R.string.login_fail));//登录失败
                    }

                })
                .error((code, msg) -> {
                })
                .failure(() -> {
                })
                .onRequest(new IRequest() {
                    @Override
                    public void onRequestStart() {
                        // The same dialog pair wraps every request in this screen.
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

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_forget;

    }

    /**
     * 重置登录密码
     */
    private void forget() {
        // Blocks repeat submits while the request runs; error and failure re-enable it, while
        // success finishes the activity.
        btn_submit.setEnabled(false);
        HashMap params = new HashMap();
        params.put("mobile", et_mobile.getText().toString());
        // The server field is "newpassword" and the code goes under "captcha", unlike "code" in
        // the binding call.
        params.put("newpassword", et_pwd.getText().toString());
        params.put("captcha", et_code.getText().toString());

        RestClient.builder()
                .url("api/User/resetpwd")
                .params(params)
                .success(response -> {
                    // Any response reaching success is shown as a toast and closes the screen,
                    // without inspecting a status in the body.
                    BaseResponse baseResponse = JSON.parseObject(response, new TypeReference<BaseResponse>() {
                    });
                    MyToast.showCenterShort(activity, "" + baseResponse.getMsg());
                    AppUtils.finishActivity(activity);
                })
                .error((code, msg) -> {
                    btn_submit.setEnabled(true);
                })
                .failure(() -> {
                    btn_submit.setEnabled(true);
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
     * 发送短信
     */
    private void sendSms() {
        HashMap params = new HashMap();
        params.put("mobile", et_mobile.getText().toString());
        // The SMS event is "resetpwd" for type 1 and "ver_code" otherwise, matching the flow
        // submit will take.
        params.put("event", type == 1 ? "resetpwd" : "ver_code");

        RestClient.builder()
                .url("api/Sms/send")
                .params(params)
                .success(response -> {
                    MyToast.showCenterShort(activity, getResources().getString(R.string.send_success));
                    // The button is greyed out and disabled only after a successful send, so a
                    // failed send leaves it usable.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from updating views after the activity is gone.
        if (downTimer != null) {
            downTimer.cancel();
        }
    }

    /**
     * 获取验证码的倒计时任务
     */
    private class GetcodeCountDownTimer extends CountDownTimer {

        /**
         * Arguments are the total duration and the tick interval in milliseconds.
         */
        GetcodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 42500 ms left shows "42s" followed by the code_repeat
            // text.
            tv_get_code.setText((millisUntilFinished / 1000) + "s" + getResources().getString(R.string.code_repeat));
        }

        public void onFinish() {
            // Reverses the changes sendSms made on success: label, enabled state, red text and red
            // stroke background.
            tv_get_code.setText(getResources().getString(R.string.get_code));
            tv_get_code.setEnabled(true);
            tv_get_code.setTextColor(Color.parseColor("#d11a2d"));
            tv_get_code.setBackgroundResource(R.drawable.round_stroke_d11a2d_14);
        }
    }

}

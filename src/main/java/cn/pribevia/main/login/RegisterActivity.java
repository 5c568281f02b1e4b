/*
 * Registers a new account with a mobile number and SMS code. Butter Knife routes the agreement
 * toggle, agreement link, get-code and submit clicks into onClick, which validates the same way as
 * LoginActivity before calling sendSms or register. A successful register stores the mobile in
 * DBSharedPreferences and posts "register_success", which LoginActivity uses to refill its mobile
 * field, then closes this screen. GetcodeCountDownTimer locks the get-code button for 60 seconds
 * after each accepted SMS request and is cancelled in onDestroy.
 */
package cn.pribevia.main.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity;
import cn.pribevia.main.WebviewActivity;
import cn.pribevia.net.RestClient;
import cn.pribevia.net.callback.IRequest;
import cn.pribevia.net.result.BaseResponse;
import cn.pribevia.utils.AppUtils;
import cn.pribevia.utils.DBSharedPreferences;
import cn.pribevia.utils.MyToast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.HashMap;

public class RegisterActivity extends BaseTitleActivity {
    @BindView(R.id.iv_choose)
    ImageView iv_choose;
    @BindView(R.id.btn_submit)
    TextView btn_submit;
    @BindView(R.id.et_mobile)
    EditText et_mobile;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_get_code)
    TextView tv_get_code;
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;
    private Activity activity;
    /**
     * Agreement starts as accepted; it is toggled from layout_choose and checked before register
     * runs.
     */
    private boolean isAgreen = true;

    /*倒计时*/
    private GetcodeCountDownTimer downTimer;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setIBtnLeft(R.mipmap.icon_back);

        // The timer runs 60,000 ms with 1,000 ms ticks and is created before any click can reach
        // sendSms, whose success handler starts it.
        downTimer = new GetcodeCountDownTimer(60 * 1000, 1000);
        changeLaunguage();
        // Re-applies all labels whenever "switch_launguage" is posted while this activity
        // observes.
        LiveEventBus.get("switch_launguage", String.class).observe(this, s -> {
            changeLaunguage();
        });
    }

    private void changeLaunguage() {
        setOnTitle(getResources().getString(R.string.register));
        et_mobile.setHint(getResources().getString(R.string.mobile_hint));
        et_code.setHint(getResources().getString(R.string.code_hint));
        btn_submit.setText(getResources().getString(R.string.register));
        tv_agreement.setText(getResources().getString(R.string.agreement));
        // Unlike LoginActivity, this resets tv_get_code; during a countdown, the next onTick
        // rewrites the seconds at most a second later.
        tv_get_code.setText(getResources().getString(R.string.get_code));
    }

    @Override
    @OnClick({R.id.layout_choose, R.id.tv_agreement, R.id.tv_get_code, R.id.btn_submit})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_submit:
                // Validation order is mobile length (exactly 11 characters), then non-empty code,
                // then agreement. Each failure shows a toast and returns before register runs.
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
                register();
                break;
            case R.id.layout_choose:
                isAgreen = !isAgreen;
                if (isAgreen)
                    iv_choose.setImageResource(R.mipmap.icon_choose1_sel);
                else
                    iv_choose.setImageResource(R.mipmap.icon_choose1);
                break;
            case R.id.tv_agreement:
                AppUtils.startActivity(activity, new Intent(activity, WebviewActivity.class)
                        .putExtra("type", 1), false);
                break;
            case R.id.tv_get_code:
                // A return inside the switch leaves onClick at once, so only an 11-character
                // mobile reaches sendSms.
                if (et_mobile.getText().toString().length() != 11) {
                    MyToast.showCenterShort(activity, getResources().getString(R.string.mobile_err));
                    return;
                }
                sendSms();
                break;
            default: {
                break;
            }
        }
    }

    private void register() {
        // Disabling submit before the request blocks duplicate registrations while it runs. Error
        // and failure re-enable it, and success needs no reset because the activity finishes.
        btn_submit.setEnabled(false);
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", et_mobile.getText().toString());
        map.put("code", et_code.getText().toString());
        RestClient.builder()
                .url("api/User/register")
                .params(map)
                .success(response -> {
                    // Any success callback is treated as a completed registration: the server
                    // message is shown, the mobile is saved for LoginActivity to prefill,
                    // "register_success" is posted, and the screen closes.
                    BaseResponse baseResponse = JSON.parseObject(response, new TypeReference<BaseResponse>() {
                    });
                    MyToast.showCenterShort(activity, baseResponse.getMsg() + "");
                    DBSharedPreferences.getPreferences().saveResultString("mobile", et_mobile.getText().toString());
                    LiveEventBus.get("register_success").post("");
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
     * Works the same as LoginActivity's countdown: each tick shows whole seconds left (8,400 ms
     * shows as "8s" plus code_repeat), and onFinish restores the enabled red-outline button.
     */
    private class GetcodeCountDownTimer extends CountDownTimer {

        public GetcodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_get_code.setText((millisUntilFinished / 1000) + "s" + getResources().getString(R.string.code_repeat));
        }

        @Override
        public void onFinish() {
            tv_get_code.setText(getResources().getString(R.string.get_code));
            tv_get_code.setEnabled(true);
            tv_get_code.setTextColor(Color.parseColor("#D11A2D"));
            tv_get_code.setBackgroundResource(R.drawable.round_stroke_d11a2d_14);
        }
    }

    /*发送验证码*/
    private void sendSms() {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", et_mobile.getText().toString());
        // Sends event "register" where LoginActivity sends "ver_code" to the same api/Sms/send
        // endpoint.
        map.put("event", "register");
        RestClient.builder()
                .url("api/Sms/send")
                .params(map)
                .success(response -> {
                    MyToast.showCenterShort(activity, getResources().getString(R.string.send_success));
                    // Only on success does this start the timer and disable and grey out the
                    // button; error and failure leave it enabled.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from updating tv_get_code after destruction; the null check
        // covers a destroy that happens before initView ran.
        if (downTimer != null) downTimer.cancel();
    }
}

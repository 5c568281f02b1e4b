/*
 * Shows the launch screen, loads an ad image into it, and after a fixed delay sends the user
 * onward. onCreate sets the layout and binds views, then schedules the delayed routing and starts
 * the ad request. The two run independently, so a slow or failed request only leaves the image
 * unchanged. When the stored first-run flag is false the main screen opens; otherwise
 * showAgreement shows a dialog that cannot be cancelled, whose title links open WebviewActivity
 * and whose buttons either close the launcher or open the main screen.
 */
package cn.pribevia.main.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pribevia.MyApplication;
import cn.pribevia.R;
import cn.pribevia.base.BaseActivity;
import cn.pribevia.main.MainActivity;
import cn.pribevia.main.WebviewActivity;
import cn.pribevia.net.RestClient;
import cn.pribevia.net.callback.IRequest;
import cn.pribevia.net.result.BaseDataResponse;
import cn.pribevia.utils.AppUtils;
import cn.pribevia.utils.DBSharedPreferences;
import cn.pribevia.utils.GlideUtils;
import cn.pribevia.utils.MyDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;

/**
 * 启动界面
 */
public class LauncherActivity extends BaseActivity {
    @BindView(R.id.iv_launcher)
    ImageView iv_launcher;

    /**
     * Kept as the activity so lambdas and anonymous span classes can pass it as a Context; inside
     * an anonymous ClickableSpan, this would be the span.
     */
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        activity = this;
        // Must follow setContentView, because binding looks up iv_launcher in the window's view
        // tree and throws if it is absent.
        ButterKnife.bind(this);
        MyApplication.addActivities(activity);
        AppUtils.delfaultLaunguage(activity);

        // Runs after 3000 ms on the main thread whether or not the ad request below has finished.
        // A missing "is_first" key counts as a first run, so a fresh install shows the agreement
        // dialog. A launcher closed with back before then opens nothing.
        findViewById(R.id.iv_launcher).postDelayed(() -> {
            if (isFinishing()) {
                return;
            }
            boolean is_first = DBSharedPreferences.getPreferences().getResultBoolean("is_first", true);
            if (!is_first) {
                Intent intent = new Intent(activity, MainActivity.class);
                AppUtils.startActivity(activity, intent, true);
            } else {
                showAgreement();
            }
        }, 3000);

        HashMap params = new HashMap<>();
        // The error, failure and request start/end callbacks do nothing, so the delayed routing
        // goes ahead whatever the outcome.
        RestClient.builder().url("api/content/appAd").params(params).success(s -> {
            // The TypeReference keeps the generic Launcher type, so getData() returns a Launcher
            // rather than a plain JSON object.
            BaseDataResponse<Launcher> baseDataResponse = JSON.parseObject(s, new TypeReference<BaseDataResponse<Launcher>>() {
            });
            // With no data, the image stays as the layout set it.
            if (baseDataResponse.getData() != null) {
                GlideUtils.glideLoad(activity, baseDataResponse.getData().image, iv_launcher, false);
            }
        }).error((code, msg) -> {
        }).failure(() -> {
        }).onRequest(new IRequest() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestEnd() {
            }
        }).build().get();
    }

    /**
     * 协议条款
     */
    private void showAgreement() {
        View view = getLayoutInflater().inflate(R.layout.dialog_agreement, null);
        Dialog dialog = MyDialog.myCenterDialog(activity, view);
        // Outside touches and back are both blocked, so the dialog closes only through one of its
        // two buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        TextView tv_content1 = view.findViewById(R.id.tv_content1);
        TextView tv_content2 = view.findViewById(R.id.tv_content2);

        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            // Declining closes the launcher without opening the main screen.
            dialog.dismiss();
            finish();
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dialog.dismiss();
            Intent intent = new Intent(activity, MainActivity.class);
            AppUtils.startActivity(activity, intent, true);
        });

        // All three color spans below use #222222. They split the text at 53, the length of the
        // lead sentence before the title, and at the end of the title.
        SpannableString spannableString1 = new SpannableString("感谢您的信任与使用！蓝松果客户端非常重视用户的个人信息和隐私保护。我们依据最新的法律法规要求，更新并制定了" + "《蓝松果客户端用户隐私协议》" + "。");
        spannableString1.setSpan(new ForegroundColorSpan(Color.parseColor("#222222")), 0, 53, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString1.setSpan(new ForegroundColorSpan(Color.parseColor("#222222")), 53, ("感谢您的信任与使用！蓝松果客户端非常重视用户的个人信息和隐私保护。我们依据最新的法律法规要求，更新并制定了" + "《蓝松果客户端用户隐私协议》").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString1.setSpan(new ForegroundColorSpan(Color.parseColor("#222222")), ("感谢您的信任与使用！蓝松果客户端非常重视用户的个人信息和隐私保护。我们依据最新的法律法规要求，更新并制定了" + "《蓝松果客户端用户隐私协议》").length(), ("感谢您的信任与使用！蓝松果客户端非常重视用户的个人信息和隐私保护。我们依据最新的法律法规要求，更新并制定了" + "《蓝松果客户端用户隐私协议》" + "。").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_content1.setText(spannableString1);
        tv_content1.setMovementMethod(LinkMovementMethod.getInstance());


        // Offsets come from length() of the same concatenated pieces, so they follow the text,
        // except the literal 12 used as the lead-in length. For example, the lead-in is 0 to 12,
        // the first title 12 to 24, the separator 24 to 25 and the second title 25 to 37. If the
        // lead-in text changes, the literal 12 must change with it.
        SpannableString spannableString2 = new SpannableString("您可点击下述链接阅读完整" + "《蓝松果客户端用户协议》" + "、" + "《蓝松果客户端隐私政策》" + "了解具体内容。如您对协议内容有任何疑问、意见或建议，可通过客服与我们联系。");
        spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#222222")), 0, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Both titles are drawn in #D11A2D and the rest in #222222.
        spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#D11A2D")), 12, ("您可点击下述链接阅读完整" + "《蓝松果客户端用户协议》").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#222222")), ("您可点击下述链接阅读完整" + "《蓝松果客户端用户协议》").length(), ("您可点击下述链接阅读完整" + "《蓝松果客户端用户协议》" + "、").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#D11A2D")), ("您可点击下述链接阅读完整" + "《蓝松果客户端用户协议》" + "、").length(), ("您可点击下述链接阅读完整" + "《蓝松果客户端用户协议》" + "、" + "《蓝松果客户端隐私政策》").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#222222")), ("您可点击下述链接阅读完整" + "《蓝松果客户端用户协议》" + "、" + "《蓝松果客户端隐私政策》").length(), ("您可点击下述链接阅读完整" + "《蓝松果客户端用户协议》" + "、" + "《蓝松果客户端隐私政策》" + "了解具体内容。如您对协议内容有任何疑问、意见或建议，可通过客服与我们联系。").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Makes the first title tappable; it opens WebviewActivity with type 1.
        spannableString2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(activity, WebviewActivity.class).putExtra("type", 1);
                AppUtils.startActivity(activity, intent, false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Because super is not called, ClickableSpan does not apply the link color or the
                // underline, so the red foreground span stays visible. The background is set to
                // transparent.
                ds.setUnderlineText(false);
                ds.bgColor = Color.parseColor("#00000000");
            }
        }, 12, ("您可点击下述链接阅读完整" + "《蓝松果客户端用户协议》").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Makes the second title tappable with the same styling; it opens WebviewActivity with
        // type 4.
        spannableString2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(activity, WebviewActivity.class).putExtra("type", 4);
                AppUtils.startActivity(activity, intent, false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.bgColor = Color.parseColor("#00000000");
            }
        }, ("您可点击下述链接阅读完整" + "《蓝松果客户端用户协议》" + "、").length(), ("您可点击下述链接阅读完整" + "《蓝松果客户端用户协议》" + "、" + "《蓝松果客户端隐私政策》").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_content2.setText(spannableString2);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        tv_content2.setMovementMethod(LinkMovementMethod.getInstance());
    }

}

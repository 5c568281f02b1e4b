/*
 * Shows an about page whose body is fetched from the "api/content/contact" endpoint and rendered
 * in a WebView. initView sets up the WebView first. changeLaunguage then sets the localized title
 * and label and starts the fetch. It runs again whenever a "switch_launguage" event arrives, so
 * the text and content refresh on each language switch. The fetch callback writes HTML into the
 * WebView, so initWeb must run before it.
 */
package cn.pribevia.main.mine;

import android.app.Activity;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity;
import cn.pribevia.net.RestClient;
import cn.pribevia.net.result.BaseDataResponse;
import cn.pribevia.utils.AppUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.HashMap;

public class AboutActivity extends BaseTitleActivity {
    @BindView(R.id.webView)
    WebView webView;
    private Activity activity;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setIBtnLeft(R.mipmap.icon_back);

        initWeb();
        changeLaunguage();

        // Observing with this activity as lifecycle owner ties the subscription to the activity's
        // lifecycle, so it is removed when the activity is destroyed.
        LiveEventBus.get("switch_launguage", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                changeLaunguage();
            }
        });
    }

    private void initWeb() {
        WebSettings webSettings = webView.getSettings();

        // Wide viewport together with overview mode makes pages laid out for a wider width fit the
        // screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 支持javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);



        webSettings.setLoadsImagesAutomatically(true);
        webView.requestFocusFromTouch();
        // Any certificate error cancels the load instead of proceeding.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                handler.cancel();
            }
        });
    }

    private void getAbout() {
        // The request is sent with an empty parameter map.
        HashMap<String, Object> params = new HashMap<>();
        RestClient.builder()
                .url("api/content/contact")
                .params(params)
                .success(response -> {
                    // A TypeReference makes the data field parse as an About; because the raw
                    // BaseDataResponse type is used, the cast below is still needed.
                    BaseDataResponse dataResponse = JSON.parseObject(response, new TypeReference<BaseDataResponse<About>>() {
                    });
                    // With no data, the WebView keeps whatever it showed before.
                    if (dataResponse.getData() != null) {
                        About about = (About) dataResponse.getData();
                        // Null or empty about text becomes "", so getHtmlContent always gets a
                        // non-null string.
                        String contact = "";
                        if (!TextUtils.isEmpty(about.about)) {
                            contact = about.about;
                        } else {
                            contact = "";
                        }
                        // Relative links and images in the HTML resolve against the base URL; the
                        // text is loaded as UTF-8 HTML.
                        webView.loadDataWithBaseURL("http://api.example/", AppUtils.getHtmlContent(contact), "text/html", "UTF-8", null);
                    }
                })
                .error((code, msg) -> {
                })
                .failure(() -> {
                })
                .build()
                .get();

    }

    private void changeLaunguage() {
        setOnTitle(getResources().getString(R.string.mine_about));
        // tv1 is looked up on each call rather than bound.
        TextView tv1 = findViewById(R.id.tv1);
        tv1.setText(getResources().getString(R.string.about_content));
        // Fetching here means every language switch requests the content again.
        getAbout();
    }


}

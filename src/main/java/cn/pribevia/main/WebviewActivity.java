/*
 * Shows a WebView whose title and content are picked by the integer "type" intent extra. Types 1
 * and 4 fetch an agreement text from the server, type 3 shows HTML passed in the "content" extra,
 * and any other value loads the "url" extra. initView runs initWeb before choosing a source, so
 * every load uses the same settings and SSL handling. Both fetch methods do a GET with no
 * parameters, parse the reply with fastjson into a generic response wrapper, and load the returned
 * HTML only when data is present.
 */
package cn.pribevia.main;

import android.app.Activity;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity;
import cn.pribevia.main.login.Agreement;
import cn.pribevia.net.RestClient;
import cn.pribevia.net.result.BaseDataResponse;
import cn.pribevia.utils.AppUtils;
import cn.pribevia.utils.LogUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;

/**
 * 网页加载
 */

public class WebviewActivity extends BaseTitleActivity {
    private Activity activity;
    @BindView(R.id.webView)
    WebView webView;
    /**
     * Read once in initView; it defaults to 1 when the extra is absent.
     */
    private int type;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initView(Bundle state) {
        activity=this;
        setIBtnLeft(R.mipmap.icon_back);
        type=getIntent().getIntExtra("type",1);
        // This must run before any load, so that the settings and the SSL handler already apply to
        // the first page.
        initWeb();
        // Types 1 and 4 load asynchronously, so the page stays empty until the request succeeds.
        // Type 3 and the fallback load at once. Type 2 and any unknown value take the URL branch
        // with an empty title.
        if(type==1){
            setOnTitle(getResources().getString(R.string.agreement1));
            getAgreement();
        }else if(type==4){
            setOnTitle(getResources().getString(R.string.agreement2));
            getAgreement2();
        }else if(type==3){
            setOnTitle(getResources().getString(R.string.message_title2));
            webView.loadDataWithBaseURL("http://api.appstore.example/",AppUtils.getHtmlContent(getIntent().getStringExtra("content")),"text/html","UTF-8",null);
        }else{
            setOnTitle("");
            LogUtils.e(getIntent().getStringExtra("url")+"");
            webView.loadUrl(getIntent().getStringExtra("url")+"");
        }
    }

    /**
     * Fetches from api/content/conceal and shows the conceal field. A null data payload, an error
     * or a failure leaves the page unchanged.
     */
    private void getAgreement2(){
        HashMap<String,Object> params=new HashMap<>();
        RestClient.builder()
                .url("api/content/conceal")
                .params(params)
                .success(response -> {
                    // The result is held as a raw BaseDataResponse, so getData returns Object and
                    // needs the cast to Agreement below.
                    BaseDataResponse res= JSON.parseObject(response,new TypeReference<BaseDataResponse<Agreement>>(){});
                    if(res.getData()!=null){
                        Agreement ag=(Agreement)res.getData();
                        webView.loadDataWithBaseURL("http://api.appstore.example/",AppUtils.getHtmlContent(ag.conceal),"text/html","UTF-8",null);
                    }
                })
                .error((code,msg) ->{
                })
                .failure(()->{

                })
                .build()
                .get();
    }
    /**
     * Works like getAgreement2 but reads api/content/contract and shows the contract field.
     */
    private void getAgreement(){
        HashMap<String,Object> params=new HashMap<>();
        RestClient.builder()
                .url("api/content/contract")
                .params(params)
                .success(response -> {
                    BaseDataResponse res= JSON.parseObject(response,new TypeReference<BaseDataResponse<Agreement>>(){});
                    if(res.getData()!=null){
                        Agreement agreement=(Agreement)res.getData();
                        webView.loadDataWithBaseURL("http://api.appstore.example/",AppUtils.getHtmlContent(agreement.contract),"text/html","UTF-8",null);
                    }
                })
                .error((code,msg) ->{
                })
                .failure(()->{

                })
                .build()
                .get();
    }

    //设置WebView属性
    private void initWeb() {
        // Wide viewport with overview mode fits pages to the screen width. Pinch zoom is supported
        // while the on-screen zoom buttons are hidden.
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.requestFocusFromTouch();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // A certificate error cancels the load rather than proceeding, so a page with a
                // bad certificate is not shown.
                handler.cancel();
            }
        });

    }
}

/*
 * Shows one store goods item: an image banner, name, score price, exchanged count, stock and an
 * HTML description, all filled from one detail request keyed by the goods id from the Intent. The
 * WebView is set up before the request is queued for the first idle moment, so the body always
 * loads into a configured view. The response is kept in details, which also gates the exchange
 * button: until it arrives a tap does nothing, and afterwards the button opens CreateOrderActivity
 * with the same extras GoodsActivity sends.
 */
package cn.pribevia.main.scorestore;

import android.app.Activity;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity;
import cn.pribevia.net.RestClient;
import cn.pribevia.net.result.BaseDataResponse;
import cn.pribevia.utils.AppUtils;
import cn.pribevia.utils.GlideUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.HashMap;

public class GoodsDetailsActivity extends BaseTitleActivity {

    private Activity activity;
    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.banner)
    ConvenientBanner banner;



    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_score)
    TextView tv_score;

    @BindView(R.id.tv_sales)
    TextView tv_sales;

    @BindView(R.id.tv_stock)
    TextView tv_stock;

    /**
     * Null until the detail request succeeds; read by the exchange button and by initBanner.
     */
    private GoodsDetails details;
    private String goods_id;


    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setOnTitle(getResources().getString(R.string.score_goods_details));
        setIBtnLeft(R.mipmap.icon_back);
        goods_id = getIntent().getStringExtra("goods_id");
        findViewById(R.id.tv_exchange).setOnClickListener(v->{
            if(details!=null){
                AppUtils.startActivity(activity,new Intent(activity,CreateOrderActivity.class)
                        .putExtra("goods_id",goods_id)
                        .putExtra("img",details.thumb)
                        .putExtra("name",details.name)
                        .putExtra("score",details.scoreprice)
                        .putExtra("stock",details.stock),
                        false);
            }

        });
        initWeb();
        Looper.myQueue().addIdleHandler(() -> {
            getGoodsDetails();
            return false;
        });
    }

    private void getGoodsDetails(){
        HashMap<String,Object> map=new HashMap<String,Object>();
        // The detail endpoint takes the id under the key gid.
        map.put("gid",goods_id);
        RestClient.builder()
                .url("api/mall/Goods/detail")
                .params(map)
                .success(response -> {

                    BaseDataResponse<GoodsDetails> data = JSON.parseObject(response, new TypeReference<BaseDataResponse<GoodsDetails>>(){});

                    if(data.getData()!=null){
                        details = data.getData();
                        // The banner is set up only when there is at least one picture, so a null
                        // or empty list leaves it unconfigured.
                        if(details.pics!=null&&details.pics.size()>0){
                            initBanner();
                        }
                        tv_name.setText(TextUtils.isEmpty(details.name)?"":details.name);
                        // Missing values fall back to "0" for the score and to nothing after the
                        // sales and stock labels.
                        tv_score.setText((TextUtils.isEmpty(details.scoreprice)?"0":details.scoreprice)+getResources().getString(R.string.score1));
                        tv_sales.setText(getResources().getString(R.string.score_sales)+(TextUtils.isEmpty(details.usenum)?"":details.usenum));
                        tv_stock.setText(getResources().getString(R.string.score_stock)+(TextUtils.isEmpty(details.stock)?"":details.stock));
                        // The body goes through AppUtils.getHtmlContent and is loaded with a fixed
                        // base URL, against which relative links and images in it resolve.
                        webView.loadDataWithBaseURL("http://api.shop.example/", AppUtils.getHtmlContent(!TextUtils.isEmpty(details.body)?details.body:""), "text/html", "UTF-8", null);
                    }

                }).error((code, msg) -> {
        }).failure(() -> {
        }).build().get();
    }

    /**
     * Builds one banner page per picture URL, each inflated from item_score_banner and filled by
     * LocalImageHolderView; the two indicator images mark unselected and selected pages, and
     * looping lets the last page wrap to the first.
     */
    private void initBanner(){
        banner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new LocalImageHolderView(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_score_banner;
            }} , details.pics)
                .setPageIndicator(new int[]{R.mipmap.icon_point,R.mipmap.icon_point_sel})
                .setCanLoop(true);
    }

    /**
     * An inner, non-static class, so updateUI can use the enclosing activity as the image-loading
     * context; initView finds the image view once per page and updateUI loads each URL into it.
     */
    public class LocalImageHolderView extends Holder<String> {

        private ImageView imageView;

        public LocalImageHolderView(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            imageView = itemView.findViewById(R.id.iv_img);

        }

        @Override
        public void updateUI(String data) {
            GlideUtils.glideLoad(activity, data,imageView,false);
        }
    }

    private void initWeb(){

        WebSettings webSettings = webView.getSettings();
        // Wide viewport with overview mode scales the HTML to fit the view's width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // Lets scripts in the description HTML run and use DOM storage.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);

        //dom加载
        webSettings.setDomStorageEnabled(true);

        //设置支持缩放功能
        webSettings.setSupportZoom(true);

        //自动加载图片
        webSettings.setLoadsImagesAutomatically(true);

        webView.requestFocusFromTouch();


        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

                // Cancelling stops any page or resource that has a certificate error from loading.
                handler.cancel();

            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_goods_details;
    }


}

/*
 * Shows a contact-information page whose labels come from string resources and whose values are
 * fetched from the server. initView sets the back button, calls changeLaunguage and observes
 * switch_launguage so that each language change runs it again. changeLaunguage in turn calls
 * getAbout, so every relabel also refetches the values. getAbout fills the value TextViews from
 * the response, and setOnClick lets a long press on a row copy that row's current value text.
 */
package cn.pribevia.main.mine;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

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
import java.util.Map;

public class ServiceActivity extends BaseTitleActivity {

    private Activity activity;

    /**
     * Each view ending in _title is a localized label set by changeLaunguage; its partner without
     * _title holds the value that getAbout fills in.
     */
    @BindView(R.id.tv_company_address_title)
    TextView tv_company_address_title;
    @BindView(R.id.tv_company_address)
    TextView tv_company_address;
    @BindView(R.id.tv_company_website_title)
    TextView tv_company_website_title;
    @BindView(R.id.tv_company_website)
    TextView tv_company_website;
    @BindView(R.id.tv_company_weibo_title)
    TextView tv_company_weibo_title;
    @BindView(R.id.tv_company_weibo)
    TextView tv_company_weibo;
    @BindView(R.id.tv_wechat_title)
    TextView tv_wechat_title;
    @BindView(R.id.tv_wechat)
    TextView tv_wechat;
    @BindView(R.id.tv_wechat_number_title)
    TextView tv_wechat_number_title;
    @BindView(R.id.tv_wechat_number)
    TextView tv_wechat_number;
    @BindView(R.id.tv_wechat_subscription_number_title)
    TextView tv_wechat_subscription_number_title;
    @BindView(R.id.tv_wechat_subscription_number)
    TextView tv_wechat_subscription_number;
    @BindView(R.id.tv_business_cooperation_title)
    TextView tv_business_cooperation_title;
    @BindView(R.id.tv_business_cooperation)
    TextView tv_business_cooperation;
    @BindView(R.id.tv_work_time)
    TextView tv_work_time;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_service;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setIBtnLeft(R.mipmap.icon_back);
        changeLaunguage();
        // The observer is tied to this activity as its lifecycle owner; the String payload is
        // ignored, and the labels are simply read again from resources.
        LiveEventBus.get("switch_launguage", String.class).observe(this, s -> {
            changeLaunguage();
        });
        setOnClick();
    }

    private void setOnClick() {
        // Each handler copies the text shown at that moment, which stays empty until getAbout has
        // succeeded; returning false reports the long click as not consumed.
        findViewById(R.id.layout_company_address).setOnLongClickListener(view -> {
            AppUtils.copy(activity, tv_company_address.getText().toString());
            return false;
        });
        findViewById(R.id.layout_company_website).setOnLongClickListener(view -> {
            AppUtils.copy(activity, tv_company_website.getText().toString());
            return false;
        });
        findViewById(R.id.layout_company_weibo).setOnLongClickListener(view -> {
            AppUtils.copy(activity, tv_company_weibo.getText().toString());
            return false;
        });
        findViewById(R.id.layout_wechat).setOnLongClickListener(view -> {
            AppUtils.copy(activity, tv_wechat.getText().toString());
            return false;
        });
        findViewById(R.id.layout_wechat_number).setOnLongClickListener(view -> {
            AppUtils.copy(activity, tv_wechat_number.getText().toString());
            return false;
        });
        findViewById(R.id.layout_business_cooperation).setOnLongClickListener(view -> {
            AppUtils.copy(activity, tv_business_cooperation.getText().toString());
            return false;
        });
    }

    private void changeLaunguage() {
        setOnTitle(getResources().getString(R.string.service_us));
        tv_company_address_title.setText(getResources().getString(R.string.service_company_address));
        tv_company_website_title.setText(getResources().getString(R.string.service_web));
        tv_company_weibo_title.setText(getResources().getString(R.string.service_sina));
        tv_wechat_title.setText(getResources().getString(R.string.service_wechat));
        tv_wechat_number_title.setText(getResources().getString(R.string.service_wechat_gzh));
        tv_wechat_subscription_number_title.setText(getResources().getString(R.string.service_wechat_subscription_number));
        tv_business_cooperation_title.setText(getResources().getString(R.string.service_business_cooperation));
        // Refetching here also rebuilds tv_work_time, whose text begins with the localized
        // service_time label, so that text follows a language switch too.
        getAbout();
    }

    private void getAbout() {
        // The request sends an empty parameter map.
        Map<String, Object> map = new HashMap<>();

        RestClient.builder()
                .url("api/content/contact")
                .params(map)
                .success(response -> {
                    // fastjson uses the TypeReference to build the data field as an About; if data
                    // is null, none of the views change.
                    BaseDataResponse btr = JSON.parseObject(response, new TypeReference<BaseDataResponse<About>>() {
                    });
                    if (btr.getData() != null){
                        About info = (About) btr.getData();
                        // Missing values become empty strings, but the label for work_time is
                        // still shown: a label L with work_time 9-18 gives L9-18, and a null
                        // work_time gives just L.
                        tv_work_time.setText(getResources().getString(R.string.service_time) + (TextUtils.isEmpty(info.work_time) ? "" : info.work_time));
                        tv_company_address.setText(TextUtils.isEmpty(info.address) ? "" : info.address);
                        tv_company_website.setText(TextUtils.isEmpty(info.website) ? "" : info.website);
                        tv_company_weibo.setText(TextUtils.isEmpty(info.weibo) ? "" : info.weibo);
                        tv_wechat.setText(TextUtils.isEmpty(info.cooperation_wechat) ? "" : info.cooperation_wechat);
                        tv_wechat_number.setText(TextUtils.isEmpty(info.wechat_server) ? "" : info.wechat_server);
                        tv_wechat_subscription_number.setText(TextUtils.isEmpty(info.wechat_subscribe) ? "" : info.wechat_subscribe);
                        tv_business_cooperation.setText(!TextUtils.isEmpty(info.cooperation_tel) ? info.cooperation_tel : "");
                    }
                })
                .error((code, msg) -> {

                })
                .failure(() -> {

                })
                .build()
                .get();
    }

}

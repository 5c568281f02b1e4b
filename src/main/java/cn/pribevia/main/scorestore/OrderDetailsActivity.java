/*
 * Shows the details of one order, chosen by the order_id string extra on the launching intent, and
 * lets the user confirm an order whose status is 2. initView reads the id, queues getOrderDetails
 * for the main thread's next idle moment and wires the confirm button. getOrderDetails sends a GET
 * to api/mall/Order/Detail and fills the views from the returned OrderDetails, with the status
 * deciding which shipping rows and whether the confirm button are visible. confirm POSTs the id to
 * api/mall/Order/orderSign, shows any server message, posts a refresh_order event and reloads the
 * details so the screen shows the new status. Both requests show a progress dialog while running;
 * their error and failure callbacks do nothing.
 */
package cn.pribevia.main.scorestore;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity;
import cn.pribevia.net.RestClient;
import cn.pribevia.net.callback.IRequest;
import cn.pribevia.net.result.BaseDataResponse;
import cn.pribevia.net.result.BaseResponse;
import cn.pribevia.utils.GlideUtils;
import cn.pribevia.utils.MyToast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.HashMap;

public class OrderDetailsActivity extends BaseTitleActivity {

    private Activity activity;

    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.tv_goods_name)
    TextView tv_goods_name;
    @BindView(R.id.tv_score)
    TextView tv_score;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_total)
    TextView tv_total;
    @BindView(R.id.tv_order_no)
    TextView tv_order_no;
    @BindView(R.id.tv_pay_time)
    TextView tv_pay_time;
    @BindView(R.id.tv_company)
    TextView tv_company;
    @BindView(R.id.layout_company)
    LinearLayout layout_company;
    @BindView(R.id.layout_company_no)
    LinearLayout layout_company_no;
    @BindView(R.id.tv_company_no)
    TextView tv_company_no;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    /**
     * Last OrderDetails received; replaced on each successful reload.
     */
    private OrderDetails details;
    private String order_id;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_order_details;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setOnTitle(getResources().getString(R.string.order_details));
        setIBtnLeft(R.mipmap.icon_back);
        // The id is sent unchanged in both requests; if the extra is absent it is null.
        order_id = getIntent().getStringExtra("order_id");

        // Returning false makes this a one-time idle handler, so the detail request starts once,
        // after initView returns and the main queue is idle.
        Looper.myQueue().addIdleHandler(() -> {
            getOrderDetails();
            return false;
        });

        // The button needs only order_id, not the loaded details.
        tv_confirm.setOnClickListener(view -> {
            confirm();
        });
    }

    private void confirm() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("order_id", order_id);
        RestClient.builder()
                .url("api/mall/Order/orderSign")
                .params(params)
                .success(result -> {
                    // Only the reply's message is used, shown as a centered toast when it is not
                    // empty.
                    BaseResponse baseResponse = JSON.parseObject(result, new TypeReference<BaseResponse>() {
                    });
                    if (!TextUtils.isEmpty(baseResponse.getMsg()))
                        MyToast.showCenterShort(activity, "" + baseResponse.getMsg());
                    // Posts an empty-string payload under the refresh_order key, so its
                    // subscribers are notified that an order changed.
                    LiveEventBus.get("refresh_order").post("");
                    // Reloading re-runs the status branch below, which updates the status text,
                    // the shipping rows and the confirm button.
                    getOrderDetails();
                })
                .error((code, msg) -> {
                })
                .failure(() -> {
                })
                .onRequest(new IRequest() {
                    @Override
                    public void onRequestStart() {
                        // The dialog opens when the request starts and closes in onRequestEnd.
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

    private void getOrderDetails() {

        HashMap<String, Object> params = new HashMap<>();
        params.put("order_id", order_id);
        RestClient.builder()
                .url("api/mall/Order/Detail")
                .params(params)
                .success(result -> {
                    // TypeReference keeps the OrderDetails type argument so fastjson parses data
                    // into OrderDetails; the raw casts read it back.
                    BaseDataResponse baseDataResponse = (BaseDataResponse) JSON.parseObject(result, new TypeReference<BaseDataResponse<OrderDetails>>() {
                    });
                    // A reply without data leaves the views as they were.
                    if (baseDataResponse.getData() != null) {
                        this.details = (OrderDetails) baseDataResponse.getData();
                        if (details.address_infos != null) {
                            tv_name.setText(TextUtils.isEmpty(details.address_infos.name) ? "" : details.address_infos.name);
                            tv_mobile.setText(TextUtils.isEmpty(details.address_infos.mobile) ? "" : details.address_infos.mobile);
                            // Region and street address are joined with no separator.
                            tv_address.setText((TextUtils.isEmpty(details.address_infos.region) ? "" : details.address_infos.region) +
                                    (TextUtils.isEmpty(details.address_infos.address) ? "" : details.address_infos.address));
                        }
                        if (details.order_goods != null) {
                            GlideUtils.glideLoad(activity, details.order_goods.goods_thumb, iv_img, false);
                            tv_goods_name.setText(TextUtils.isEmpty(details.order_goods.goods_name) ? "" : details.order_goods.goods_name);
                            // An empty item score shows as "0" plus the score1 suffix, whereas an
                            // empty score_total below shows only the suffix.
                            tv_score.setText((TextUtils.isEmpty(details.order_goods.score) ? "0" : details.order_goods.score) + getResources().getString(R.string.score1));
                            tv_num.setText(TextUtils.isEmpty(details.order_goods.buy_num) ? "" : details.order_goods.buy_num);
                        }
                        tv_total.setText((TextUtils.isEmpty(details.score_total) ? "" : details.score_total) + getResources().getString(R.string.score1));
                        tv_order_no.setText(TextUtils.isEmpty(details.order_id) ? "" : details.order_id);
                        tv_pay_time.setText(TextUtils.isEmpty(details.paytime) ? "" : details.paytime);
                        // Status 1 hides the shipping-company rows and the confirm button, 2 shows
                        // the rows and the button, 3 shows the rows without the button; any other
                        // value leaves the status text and these visibilities unchanged.
                        String status = TextUtils.isEmpty(details.status) ? "" : details.status;
                        if (status.equals("1")) {
                            tv_status.setText(getResources().getString(R.string.order1));
                            layout_company.setVisibility(View.GONE);
                            layout_company_no.setVisibility(View.GONE);
                            tv_confirm.setVisibility(View.GONE);
                        } else if (status.equals("2")) {
                            tv_status.setText(getResources().getString(R.string.order2));
                            layout_company.setVisibility(View.VISIBLE);
                            layout_company_no.setVisibility(View.VISIBLE);
                            tv_confirm.setVisibility(View.VISIBLE);
                            // virtual_name and virtual_sn fill the company and number rows only in
                            // the status 2 and 3 branches.
                            tv_company.setText(TextUtils.isEmpty(details.virtual_name) ? "" : details.virtual_name);
                            tv_company_no.setText(TextUtils.isEmpty(details.virtual_sn) ? "" : details.virtual_sn);
                        } else if (status.equals("3")) {
                            tv_status.setText(getResources().getString(R.string.order3));
                            layout_company.setVisibility(View.VISIBLE);
                            layout_company_no.setVisibility(View.VISIBLE);
                            tv_confirm.setVisibility(View.GONE);
                            tv_company.setText(TextUtils.isEmpty(details.virtual_name) ? "" : details.virtual_name);
                            tv_company_no.setText(TextUtils.isEmpty(details.virtual_sn) ? "" : details.virtual_sn);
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
                        showDialog();
                    }

                    @Override
                    public void onRequestEnd() {
                        closeDialog();
                    }
                })
                .build()
                .get();

    }
}

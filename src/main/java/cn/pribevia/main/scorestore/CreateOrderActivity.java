/*
 * Screen that orders one store goods item: it reads the item's id, image, name, score price and
 * stock from the launching Intent, lets the user pick a quantity and a delivery address, and posts
 * the order. The quantity exists only as tv_num's text, which the step buttons, setTotal and
 * createOrder each parse as a BigDecimal, while score and stock stay as the raw Intent strings.
 * Filling the views and asking for the default address wait for the main looper's first idle
 * moment. The address comes from the default-address request or from the address manager through
 * onActivityResult, and ordering is refused until one is set.
 */
package cn.pribevia.main.scorestore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.pribevia.R;
import cn.pribevia.base.BaseTitleActivity;
import cn.pribevia.main.mine.address.Address;
import cn.pribevia.main.mine.address.AddressManageActivity;
import cn.pribevia.net.RestClient;
import cn.pribevia.net.callback.IRequest;
import cn.pribevia.net.result.BaseDataResponse;
import cn.pribevia.net.result.BaseResponse;
import cn.pribevia.utils.AppUtils;
import cn.pribevia.utils.GlideUtils;
import cn.pribevia.utils.MyToast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.math.BigDecimal;
import java.util.HashMap;

public class CreateOrderActivity extends BaseTitleActivity {

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_address_hint)
    TextView tv_address_hint;



    @BindView(R.id.tv_goods_name)
    TextView tv_goods_name;

    @BindView(R.id.tv_score)
    TextView tv_score;

    @BindView(R.id.iv_img)
    ImageView iv_img;

    @BindView(R.id.tv_num)
    TextView tv_num;

    @BindView(R.id.tv_total_score)
    TextView tv_total_score;

    /**
     * Kept so the lambdas and callbacks below can pass this Activity as their context.
     */
    private Activity activity;

    /**
     * Raw strings from the launching Intent, null when an extra is absent; score and stock are
     * parsed anew on every use.
     */
    private String goods_id,
    name,img,score,stock;

    /**
     * Delivery address for the order; null until the default-address request or the address
     * manager supplies one, and the exchange button refuses to order while it is null.
     */
    private Address address;


    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        setIBtnLeft(R.mipmap.icon_back);
        setOnTitle(getResources().getString(R.string.create_order));


        goods_id = getIntent().getStringExtra("goods_id");
        img = getIntent().getStringExtra("img");
        name = getIntent().getStringExtra("name");
        score = getIntent().getStringExtra("score");
        stock = getIntent().getStringExtra("stock");
        setOnClick();


        // Returning false removes this idle handler, so it runs only once, after the startup work
        // already queued has been handled.
        Looper.myQueue().addIdleHandler(() -> {
            GlideUtils.glideLoad(activity, img,iv_img,false);
            tv_goods_name.setText(TextUtils.isEmpty(name)?"":name);
            tv_score.setText((TextUtils.isEmpty(score)?"0":score)+getResources().getString(R.string.score1));
            try {
                // Starts the quantity at 1 when stock is above zero and at 0 otherwise, e.g. stock
                // "5" gives 1 and "0" gives 0; a null or non-numeric stock throws here and the
                // quantity text is left as it was.
                BigDecimal stockb = new BigDecimal(stock);
                if(stockb.compareTo(new BigDecimal("0"))==1){
                    tv_num.setText("1");
                }else{
                    tv_num.setText("0");
                }
            }catch (Exception e){


            }
            // Must follow setting the quantity, since the total is score times the number in
            // tv_num.
            setTotal();
            getDefaultAddress();
            return false;
        });

    }

    private void setOnClick(){
        // Opens the address manager with type 1 under request code 1; the chosen address comes
        // back through onActivityResult.
        findViewById(R.id.layout_address).setOnClickListener(v->AppUtils.startActivityForResult(activity,new Intent(activity,AddressManageActivity.class).putExtra("type",1),1,false));

        findViewById(R.id.iv_less).setOnClickListener(v->{
            // Lowers the quantity by one only while stock is above zero and the quantity is above
            // 1, so this button never takes it below 1; at 1 it shows stock_less_err, and with
            // zero stock the tap does nothing.
            try {
                BigDecimal stockb = new BigDecimal(stock);
                if(stockb.compareTo(new BigDecimal("0"))==1){
                    BigDecimal n = new BigDecimal(tv_num.getText().toString());
                    if(n.compareTo(new BigDecimal("1"))==1){
                        n = n.subtract(new BigDecimal("1"));
                        tv_num.setText(""+n);
                        setTotal();
                    }else{
                        MyToast.showCenterShort(activity, getResources().getString(R.string.stock_less_err));
                    }
                }
            }catch (Exception e){


            }

        });

        findViewById(R.id.iv_add).setOnClickListener(v->{
            // Raises the quantity while it is below stock, e.g. with stock "3" the count goes 1,
            // 2, 3 and a fourth tap shows stock_err; if either value fails to parse, the count
            // stays unchanged.
            try {
                BigDecimal n = new BigDecimal(tv_num.getText().toString());

                if(n.compareTo(new BigDecimal(stock)) < 0){
                    n = n.add(new BigDecimal("1"));
                    tv_num.setText(""+n);
                    setTotal();
                }else{
                    MyToast.showCenterShort(activity, getResources().getString(R.string.stock_err));
                }
            }catch (Exception e){


            }

        });

        findViewById(R.id.tv_exchange).setOnClickListener(v->{
            // The address is checked first, so without one the quantity is never inspected.
            if(address==null){
                MyToast.showCenterShort(activity, getResources().getString(R.string.address_hint1));
                return;
            }
            try {
                // Only a quantity above zero may order, which rules out the 0 set when stock was
                // zero.
                BigDecimal n = new BigDecimal(tv_num.getText().toString());

                if(n.compareTo(new BigDecimal("0")) == 1){
                    createOrder();
                }else{
                    MyToast.showCenterShort(activity, getResources().getString(R.string.goods_num_err));
                }
            }catch (Exception e){


            }

        });

    }

    /**
     * Posts the goods id, the quantity text and the address id; address must be non-null here or
     * reading address.id throws, which the exchange button's check prevents.
     */
    private void createOrder(){
        HashMap<String,Object> map=new HashMap<String,Object>();
        map.put("goods_id", goods_id);
        map.put("number", tv_num.getText().toString());
        map.put("address_id", address.id);

        RestClient.builder()
                .url("api/mall/Order/createOrder")
                .params(map)
                .success(response -> {
                    // Any server message is shown, and the screen closes on every success
                    // callback, even with an empty message; error and failure callbacks do
                    // nothing, so the screen stays open.
                    BaseResponse data = JSON.parseObject(response, new TypeReference<BaseResponse>(){});

                    if(!TextUtils.isEmpty(data.getMsg())){
                        MyToast.showCenterShort(activity, ""+data.getMsg());
                    }

                    AppUtils.finishActivity(activity);
                }).error((code, msg) -> {
        }).failure(() -> {
        }).onRequest(new IRequest() {
            // A progress dialog covers the request from start to end.
            @Override
            public void onRequestStart() {
                showDialog();
            }

            @Override
            public void onRequestEnd() {
                closeDialog();
            }
        }).build().post();
    }

    private void getDefaultAddress(){
        HashMap<String,Object> map=new HashMap<String,Object>();
        RestClient.builder()
                .url("api/mall/Address/getdefault")
                .params(map)
                .success(response -> {

                    BaseDataResponse<Address> data = JSON.parseObject(response, new TypeReference<BaseDataResponse<Address>>(){});

                    // Only a non-null result replaces the field, so a missing default keeps any
                    // address already chosen.
                    if(data.getData()!=null){
                        address = data.getData();
                        setAddress();
                    }

                }).error((code, msg) -> {
        }).failure(() -> {
        }).build().get();
    }

    /**
     * Multiplies the score price by the quantity, e.g. score "50" with quantity 2 shows 100
     * followed by the score1 text; a missing or non-numeric value falls back to 0.
     */
    private void setTotal(){

        try {
            BigDecimal score = new BigDecimal(this.score);
            BigDecimal num = new BigDecimal(tv_num.getText().toString());
            tv_total_score.setText((score.multiply(num))+getResources().getString(R.string.score1));
        }catch (Exception e){
            tv_total_score.setText("0"+getResources().getString(R.string.score1));
        }


    }

    private void setAddress(){
        if(address==null){
            tv_address_hint.setVisibility(View.VISIBLE);
        }else {
            tv_address_hint.setVisibility(View.GONE);
            tv_name.setText(TextUtils.isEmpty(address.name)?"":address.name);
            tv_mobile.setText(TextUtils.isEmpty(address.mobile)?"":address.mobile);
            // Region and street are joined with no separator, each empty part becoming an empty
            // string.
            tv_address.setText((TextUtils.isEmpty(address.region)?"":address.region)+(TextUtils.isEmpty(address.address)?"":address.address));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted; only result code 1 with non-null data replaces the
        // address, read from the "address" extra.
        if (resultCode == 1) {
            if(data!=null){
                address = (Address)data.getSerializableExtra("address");
                setAddress();
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_create_order;
    }

}

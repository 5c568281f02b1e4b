/*
 * Receives WeChat pay results and rebroadcasts them inside the app. A fresh launch and a new
 * intent both go through handleIntent to onResp, which sends a "wx_pay_callback" broadcast
 * carrying errcode for pay responses, then finishes.
 */
package cn.pribevia.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.pribevia.MyApplication;
import com.tencent.mm.opensdk.constants.ConstantsAPI;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信支付回调
 */

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.iwxapi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the latest delivered result.
        setIntent(intent);
        MyApplication.iwxapi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
            Intent intent  = new Intent();
            intent.setAction("wx_pay_callback");
            intent.putExtra("errcode", resp.errCode);
            sendBroadcast(intent);
        }
        // Runs for every response type, so non-pay responses also close the activity.
        finish();
    }
}

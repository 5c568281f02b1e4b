/*
 * Receives WeChat SDK responses for the app, turning a login authorization code into a user
 * profile or showing a toast for other response types such as sharing. onCreate passes the
 * launching intent to the shared API object, which calls onResp; a successful login code goes to
 * getAccess_token, whose success callback hands the token and openid to getUserInfo, and that
 * result is posted as JSON on the "login_weixin" event bus key.
 */
package cn.pribevia.wxapi;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import cn.pribevia.MyApplication;
import cn.pribevia.R;
import cn.pribevia.main.login.WXErrCode;
import cn.pribevia.main.login.WXResult;
import cn.pribevia.main.login.WXUserInfo;
import cn.pribevia.net.RestClient;
import cn.pribevia.net.callback.IRequest;
import cn.pribevia.utils.MyToast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 功能:实现微信登录
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler{

    /**
     * Compared with resp.getType() to pick the login branch; every other type is handled as a
     * share result.
     */
    private static final int RETURN_MSG_TYPE_LOGIN = 1; //微信登录
    private Activity activity;
    private Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so the request lambdas can show toasts with this activity as context.
        activity = this;
        MyApplication.iwxapi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // A login response continues only when errCode is ERR_OK, so a failed or cancelled login
        // goes straight to finish; non-login responses always enter so their outcome can be shown.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK || resp.getType() != RETURN_MSG_TYPE_LOGIN) {
            switch (resp.getType()) {
                case RETURN_MSG_TYPE_LOGIN:
                    /*微信登录*/
                    String code = ((SendAuth.Resp) resp).code;
                    // The cast to SendAuth.Resp relies on the type check above; the code is
                    // exchanged for a token asynchronously.
                    getAccess_token(code);
                    break;
                default:
                    String share = "";
                    // Only cancel, send failure and success map to a message; other error codes
                    // leave share at its initial value.
                    switch (resp.errCode) {
                        case BaseResp.ErrCode.ERR_USER_CANCEL: //取消
                            share = getResources().getString(R.string.share_cancel);
                            break;
                        case BaseResp.ErrCode.ERR_SENT_FAILED: //发送失败
                            share = getResources().getString(R.string.share_faile);
                            break;
                        case BaseResp.ErrCode.ERR_OK:
                            //分享成功
                            share = getResources().getString(R.string.share_sucess);
                            break;
                        default:
                            break;
                    }

                    MyToast.showCenterShort(WXEntryActivity.this, share);
                    break;
            }
        }
        // Runs for every response, before the token request started above has answered; the
        // request callbacks later call finish again.
        finish();
    }

    private void getAccess_token(String code) {
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?" +
                "appid=YOUR_WX_APP_ID&" +
                "secret=YOUR_WX_APP_SECRET&" +
                "code="+code+"&" +
                "grant_type=authorization_code";

        RestClient.builder()
                .url(url)
                .success(response -> {
                    // The body is parsed twice: first as WXErrCode to read errcode, and only when
                    // it is 0 again as WXResult for the token and openid.
                    WXErrCode errCode = JSON.parseObject(response, new TypeReference<WXErrCode>(){});
                    if (errCode.getErrcode() == 0) { //无错误
                        WXResult wxResult = JSON.parseObject(response, new TypeReference<WXResult>(){});
                        String access_token = wxResult.getAccess_token();
                        String openid = wxResult.getOpenid();
                        getUserInfo(access_token, openid);
                    }else {
                        finish();
                        MyToast.showCenterShort(activity, getResources().getString(R.string.wx_auth_err));
                    }
                })
                .error((errorCode, msg) -> {

                })
                .failure(() -> {

                })
                .onRequest(new IRequest() {
                    @Override
                    public void onRequestStart() {

                    }

                    @Override
                    public void onRequestEnd() {

                    }
                })
                .build().get();
    }

    /**
     * On success with errcode 0 and a non-null parse, the profile is re-serialized and posted;
     * every other success path shows the auth error toast.
     */
    private void getUserInfo(String access_token, String openid) {
        String url ="https://api.weixin.qq.com/sns/userinfo?" +
                "access_token="+access_token+"&" +
                "openid="+openid;

        RestClient.builder()
                .url(url)
                .success(response -> {
                    WXErrCode errCode = JSON.parseObject(response, new TypeReference<WXErrCode>(){});
                    if (errCode.getErrcode() == 0) { //无错误
                        WXUserInfo wxUserInfo = JSON.parseObject(response, new TypeReference<WXUserInfo>(){});
                        if (wxUserInfo != null) {
                            // Listeners on "login_weixin" receive the profile as a JSON string,
                            // not an object.
                            LiveEventBus.get("login_weixin").post(JSON.toJSONString(wxUserInfo));
                            finish();
                        }else {
                            finish();
                            MyToast.showCenterShort(activity, getResources().getString(R.string.wx_auth_err));
                        }
                    }else {
                        finish();
                        MyToast.showCenterShort(activity, getResources().getString(R.string.wx_auth_err));
                    }
                })
                .error((code, msg) -> {

                })
                .failure(() -> {

                })
                .onRequest(new IRequest() {
                    @Override
                    public void onRequestStart() {

                    }

                    @Override
                    public void onRequestEnd() {

                    }
                })
                .build().get();
    }
}

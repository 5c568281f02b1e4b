/*
 * Turns a Retrofit string response into calls on the four listeners passed in. A successful HTTP
 * reply is parsed as a BaseResponse envelope, and its code picks the path. Code "1" goes to
 * success. Code "401" shows the message and posts a "logout" event. Any other code goes to the
 * error listener and also shows a toast. Non-2xx replies go to the error listener and transport
 * failures to the failure listener. Every path then calls onRequestEnd.
 */
package cn.pribevia.net.callback;

import android.text.TextUtils;

import cn.pribevia.R;
import cn.pribevia.net.configs.AppContext;
import cn.pribevia.net.result.BaseResponse;
import cn.pribevia.utils.LogUtils;
import cn.pribevia.utils.MyToast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jeremyliao.liveeventbus.LiveEventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestCallbacks implements Callback<String> {

    private final IRequest REQUEST;
    private final ISuccess SUCCESS;
    private final IError ERROR;
    private final IFailure FAILURE;

    public RequestCallbacks(IRequest REQUEST, ISuccess SUCCESS, IError ERROR, IFailure FAILURE) {
        this.REQUEST = REQUEST;
        this.SUCCESS = SUCCESS;
        this.ERROR = ERROR;
        this.FAILURE = FAILURE;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            // Nothing below runs without a success listener: the body is neither parsed nor
            // reported, not even to ERROR.
            if (call.isExecuted()) {
                if (SUCCESS != null) {
                    //请求成功的回调函数
                    LogUtils.e("=====" + call.request().url() + " : " + response.body());
                    // Replies from the WeChat API host skip envelope parsing and go straight to
                    // success.
                    if (call.request().url().toString().startsWith("https://api.weixin.qq.com")){
                        SUCCESS.onSuccess(response.body());
                    } else if (TextUtils.isEmpty(response.body())){
                        SUCCESS.onSuccess("");
                    }else {
                        BaseResponse result = null;
                        try {
                            // A parse failure is only logged; result stays null and is handled as
                            // an error below.
                            result = JSON.parseObject(response.body(), new TypeReference<BaseResponse>() {
                            });
                        } catch (RuntimeException e) {
                            LogUtils.e("parse error: " + e.getMessage());
                        }
                        // With no envelope or no code, the HTTP status, e.g. "200", and its reason
                        // phrase are reported instead.
                        if (result == null || result.getCode() == null) {
                            if (ERROR != null) {
                                ERROR.onError(response.code() + "", response.message());
                            }
                        } else if (result.getCode().equals("1")) {//成功
                            SUCCESS.onSuccess(response.body());
                        }else if (result.getCode().equals("401")){
                            //告诉用户重新登录
                            if (!TextUtils.isEmpty(result.getMsg())) {
                                MyToast.showCenterShort(AppContext.getApplicationContext(), result.getMsg() + "");
                            }
                            // On 401 the error listener is not called, so the logout event is the
                            // only signal besides the toast.
                            LiveEventBus.get("logout").post("");
                        } else {
                            // Any other code, e.g. "0", goes to ERROR with the server message; a
                            // null message arrives as the text "null".
                            if (ERROR != null) {
                                ERROR.onError(result.getCode(), result.getMsg() + "");
                            }
                            if (!TextUtils.isEmpty(result.getMsg())) {
                                MyToast.showCenterShort(AppContext.getApplicationContext(), result.getMsg() + "");
                            }
                        }

                    }

                }
            }
        } else {
            // Non-2xx replies are handled only when an error listener is set. In that case the
            // HTTP code, e.g. "500", and the message are reported, and a generic toast is shown.
            if (ERROR != null) {
                ERROR.onError(response.code() + "", response.message());
                LogUtils.e(response.message() + "" + response.code());
                MyToast.showCenterShort(AppContext.getApplicationContext(), AppContext.getApplicationContext().getResources().getString(R.string.request_err));
            }
        }
        // Runs after every branch above, including branches that called no other listener.
        if (REQUEST != null) {
            REQUEST.onRequestEnd();
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        LogUtils.e(call.toString());
        LogUtils.e("t" + t.getMessage());
        if (FAILURE != null) {
            FAILURE.onFailure();
            // The generic toast is skipped for cancelled calls. Like the callback itself, it is
            // only shown when a failure listener exists.
            if (!call.isCanceled()){
                MyToast.showCenterShort(AppContext.getApplicationContext(),AppContext.getApplicationContext().getResources().getString(R.string.request_err));
            }
        }
        if (REQUEST != null) {
            REQUEST.onRequestEnd();
        }
    }
}

/*
 * Sends one HTTP call per client through a shared Retrofit service. get and post pass URL and
 * PARAMS, and upload sends FILE as a multipart part. Each method then goes through request, which
 * calls onRequestStart and enqueues the call with a RequestCallbacks built from the request,
 * success, error and failure callbacks. The service, its OkHttp client and the interceptor live in
 * Holder and are built once for the whole process.
 */
package cn.pribevia.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.pribevia.net.callback.IError;
import cn.pribevia.net.callback.IFailure;
import cn.pribevia.net.callback.IProgress;
import cn.pribevia.net.callback.IRequest;
import cn.pribevia.net.callback.ISuccess;
import cn.pribevia.net.callback.RequestCallbacks;
import cn.pribevia.net.configs.NetApi;
import cn.pribevia.utils.DBSharedPreferences;

import java.io.File;
import java.util.HashMap;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 网络请求：由 RestClientBuilder 组装，get / post / upload 发出请求，回调经 RequestCallbacks 回到主线程
 */
public class RestClient {

    private final String URL;
    private final HashMap<String, Object> PARAMS;
    private final IRequest REQUEST;
    private final ISuccess SUCCESS;
    private final IError ERROR;
    private final IFailure FAILURE;
    private final File FILE;

    RestClient(String url, HashMap<String, Object> params, IRequest request, String downloadDir, String extension,
               String name, ISuccess success, IError error, IFailure failure, IProgress progress,
               RequestBody body, File file, Context context, String tag) {
        this.URL = url;
        this.PARAMS = params;
        this.REQUEST = request;
        this.SUCCESS = success;
        this.ERROR = error;
        this.FAILURE = failure;
        this.FILE = file;
    }

    public static RestClientBuilder builder() {
        return new RestClientBuilder();
    }

    public final void get() {
        request(Holder.SERVICE.get(URL, PARAMS));
    }

    public final void post() {
        request(Holder.SERVICE.post(URL, PARAMS));
    }

    public final void upload() {
        // A FILE must be set, since its name is read here; the part is named "file" and sent as
        // octet-stream.
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), FILE);
        request(Holder.SERVICE.upload(URL, MultipartBody.Part.createFormData("file", FILE.getName(), body)));
    }

    private void request(Call<String> call) {
        if (REQUEST != null) {
            // Runs on the calling thread before the call is queued, so it always comes before any
            // result callback.
            REQUEST.onRequestStart();
        }
        call.enqueue(new RequestCallbacks(REQUEST, SUCCESS, ERROR, FAILURE));
    }

    /**
     * Retrofit 单例。接口地址取系统属性 api.host（未设置时为 NetApi.BASE_URL）；
     * 发往接口主机的请求带上登录时保存的 token；设置了 wx.host 时，微信接口改发到该主机（Call 的原始 URL 不变）。
     */
    private static final class Holder {
        /**
         * Read once, when Holder is first used, so api.host must be set before the first request;
         * later changes do not move the base URL.
         */
        private static final String API_HOST = System.getProperty("api.host", NetApi.BASE_URL);

        private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    HttpUrl url = request.url();
                    // Unlike api.host, wx.host is read on every request, so it can be set or
                    // cleared at any time.
                    String wxHost = System.getProperty("wx.host");
                    // Only requests to the API host get the token header; an empty string is sent
                    // when no token is saved, and header replaces any token already on the
                    // request.
                    if (url.host().equals(HttpUrl.get(API_HOST).host())) {
                        request = request.newBuilder()
                                .header("token", DBSharedPreferences.getPreferences().getResultString("token", ""))
                                .build();
                    } else if (wxHost != null && url.host().equals("api.weixin.qq.com")) {
                        // Only scheme, host and port are swapped; path and query stay, so the same
                        // WeChat endpoint is called on the other server.
                        HttpUrl wx = HttpUrl.get(wxHost);
                        request = request.newBuilder()
                                .url(url.newBuilder().scheme(wx.scheme()).host(wx.host()).port(wx.port()).build())
                                .build();
                    }
                    return chain.proceed(request);
                })
                .build();

        /**
         * The scalars converter hands response bodies over as raw Strings.
         */
        private static final RestService SERVICE = new Retrofit.Builder()
                .baseUrl(API_HOST)
                .client(CLIENT)
                .addConverterFactory(ScalarsConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(RestService.class);
    }
}

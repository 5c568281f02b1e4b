/*
 * Collects a request's URL, parameters, body, file, download target and listener callbacks through
 * chained setters, then hands them all to a new RestClient in build(). Each setter stores one
 * value and returns the same builder, so calls can come in any order. Later calls overwrite
 * earlier ones, except the params overloads, which add entries into one map. Several setters also
 * log their input.
 */
package cn.pribevia.net;

import android.content.Context;

import cn.pribevia.net.callback.IError;
import cn.pribevia.net.callback.IFailure;
import cn.pribevia.net.callback.IProgress;
import cn.pribevia.net.callback.IRequest;
import cn.pribevia.net.callback.ISuccess;
import cn.pribevia.utils.DBSharedPreferences;
import cn.pribevia.utils.LogUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RestClientBuilder {
    private String mUrl = null;
    private final HashMap<String, Object> PARAMS = new HashMap<>();
    private IRequest mIRequest = null;
    private ISuccess mISuccess = null;
    private IError mIError = null;
    private IFailure mIFailure = null;
    private IProgress progress=null;
    private RequestBody mBody = null;
    private Context mContext = null;
    private File mFile = null;
    private String mDownlaodDir=null;
    private String mExtension=null;
    private String mName=null;
    private String tag=null;

    /**
     * Package-private, so builders can only be created from code inside cn.pribevia.net.
     */
    RestClientBuilder() {
    }

    public final RestClientBuilder tag(String tag){
        LogUtils.e("tag ==> " + tag);
        this.tag=tag;
        return this;
    }


    public final RestClientBuilder url(String url) {
        LogUtils.e("url ==> " + url);
        this.mUrl = url;
        return this;
    }

    /**
     * Copies every entry, turning each key into a String with String.valueOf, then always sets
     * "lang": "zh_cn" when the app_launguage preference is true or missing (the default is true),
     * otherwise "bo_cn". A caller's own "lang" entry is therefore overwritten, and a null map
     * throws at the logging call.
     */
    public final RestClientBuilder params(Map<?, ?> params) {
        LogUtils.e("=RestClientBuilder= params =" + params.toString());
        for (Map.Entry<?, ?> entry : params.entrySet()) PARAMS.put(String.valueOf(entry.getKey()), entry.getValue());
        PARAMS.put("lang", DBSharedPreferences.getPreferences().getResultBoolean("app_launguage",true)?"zh_cn":"bo_cn");
        return this;
    }

    /**
     * Unlike the map overload this adds no "lang" entry, and a later call with key "lang" replaces
     * the one the map overload set.
     */
    public final RestClientBuilder params(String key, Object value) {
        PARAMS.put(key, value);
        return this;
    }

    public final RestClientBuilder file(File file){
        LogUtils.e("=file= params =" + file.getPath());
        this.mFile=file;
        return this;
    }

    public final RestClientBuilder file(String file){
        LogUtils.e("=file= params =" + file);
        // The path is only wrapped, so the file does not have to exist yet.
        this.mFile=new File(file);
        return this;
    }

    public final RestClientBuilder raw(String raw) {
        LogUtils.e("=raw= params =" + raw);
        // Builds a UTF-8 JSON body from the string; calling raw again replaces the earlier body.
        this.mBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), raw);
        return this;
    }

    public final RestClientBuilder dir(String dir){
        this.mDownlaodDir=dir;
        return this;
    }

    public final RestClientBuilder extension(String extension){
        this.mExtension=extension;
        return this;
    }

    public final RestClientBuilder name(String name){
        this.mName=name;
        return this;
    }

    public final RestClientBuilder onRequest(IRequest request) {
        this.mIRequest = request;
        return this;
    }

    public final RestClientBuilder success(ISuccess success) {
        this.mISuccess = success;
        return this;
    }

    public final RestClientBuilder error(IError error) {
        this.mIError = error;
        return this;
    }

    public final RestClientBuilder failure(IFailure failure) {
        this.mIFailure = failure;
        return this;
    }

    public final RestClientBuilder progress(IProgress progress) {
        this.progress = progress;
        return this;
    }

    public final RestClient build() {
        // Passes the builder's own PARAMS map along with every stored value; fields that were
        // never set go through as null.
        return new RestClient(mUrl, PARAMS, mIRequest, mDownlaodDir,mExtension,
                mName, mISuccess, mIError, mIFailure,progress, mBody, mFile, mContext,tag);
    }



}

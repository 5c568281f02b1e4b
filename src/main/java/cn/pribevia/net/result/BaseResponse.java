/*
 * Common reply fields extended by BaseDataResponse and BaseListResponse; code is a string, so
 * callers compare it as text.
 */
package cn.pribevia.net.result;

/**
 * 接口返回的公共部分：code 为 "1" 表示成功，msg 为提示信息
 */
public class BaseResponse {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

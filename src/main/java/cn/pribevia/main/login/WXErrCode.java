/*
 * Plain holder for the code and message of a WeChat API error reply, with bean accessors for a
 * JSON binder.
 */
package cn.pribevia.main.login;

/**
 * 微信接口的错误返回，errcode 为 0（缺省）表示无错误
 */
public class WXErrCode {

    private int errcode;
    private String errmsg;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }
}

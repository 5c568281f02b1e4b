/*
 * Receives a failed result's code and message, both as strings.
 */
package cn.pribevia.net.callback;

public interface IError {
    void onError(String code,String msg);
}

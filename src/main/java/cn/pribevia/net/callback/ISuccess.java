/*
 * Receives the successful response body as a raw string.
 */
package cn.pribevia.net.callback;

public interface ISuccess {
    void onSuccess(String response);
}

/*
 * Brackets a request with one hook before it starts and one after it ends.
 */
package cn.pribevia.net.callback;

public interface IRequest {
    void onRequestStart();
    void onRequestEnd();
}

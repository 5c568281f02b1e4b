/*
 * Called without details when a call fails with no HTTP response.
 */
package cn.pribevia.net.callback;

public interface IFailure {
    void onFailure();
}

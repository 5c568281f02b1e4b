// Stand-in of the Baidu location SDK for this app (no location service is rebuilt): only the members the app calls.
package com.baidu.location;

/**
 * Receives the results of a LocationClient, on the main thread.
 */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}

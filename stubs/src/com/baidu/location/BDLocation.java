// Stand-in of the Baidu location SDK for this app (no location service is rebuilt): only the members the app calls.
package com.baidu.location;

/**
 * One location result. The province is null when the device had no location or no address was
 * found for it.
 */
public class BDLocation {
    private final String province;

    public BDLocation(String province) {
        this.province = province;
    }

    public String getProvince() {
        return province;
    }
}

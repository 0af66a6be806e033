/*
 * Stand-in for the Baidu location SDK (com.baidu.location): a located place, as LocationClient
 * reports it.
 */
package com.baidu.location;

public class BDLocation {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_CITY = 1;

    private final String mCity;

    BDLocation(String city) {
        mCity = city;
    }

    /**
     * The city with its suffix, such as "北京市", or null when none was located.
     */
    public String getCity() {
        return mCity;
    }

    public int getLocType() {
        return mCity == null ? TYPE_NONE : TYPE_CITY;
    }
}

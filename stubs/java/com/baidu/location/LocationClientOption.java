/*
 * Stand-in for the Baidu location SDK (com.baidu.location): the options of a location request,
 * which the stand-in LocationClient has no use for.
 */
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
    }
}

// Stand-in for AMap location SDK's AMapLocationClientOption: the settings WaimaiLookPathActivity makes.
package com.amap.api.location;

public class AMapLocationClientOption {
    boolean needAddress;

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    /** Every mode uses all of Android's enabled providers. */
    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }
}

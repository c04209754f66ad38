/*
 * Stateless static helpers. The two navigation starters build a URI for a map app and pin the
 * intent to that app's package, so a caller should check isInstallByRead first. gaoDeToBaidu
 * converts coordinates to the system that Baidu's URI declares, and the formatters turn seconds
 * and meters into display text.
 */
package com.dorronor.waimaistaff.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.dorronor.waimaistaff.widget.BaseApplication;

import java.util.Locale;

/**
 * Map helpers: external navigation apps, coordinate conversion and route texts.
 */
public class AMapUtil {

    /** Whether the app with this package is installed. */
    public static boolean isInstallByRead(String packageName) {
        try {
            BaseApplication.context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            // Any failure, most often a package that is not found, counts as not installed.
            return false;
        }
    }

    /** Starts Gaode (AMap) navigation to the point. */
    public static void getGaoDeMapUri(Context context, String lat, String lng, String name) {
        // lat and lng go into the URI unescaped; only the name is encoded, and a null name becomes
        // empty.
        String uri = "androidamap://navi?sourceApplication=" + context.getPackageName()
                + "&poiname=" + Uri.encode(name == null ? "" : name)
                + "&lat=" + lat + "&lon=" + lng + "&dev=0&style=2";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // With the package set, startActivity throws if that app is missing instead of offering
        // another handler.
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
    }

    /** Starts Baidu Map's riding route from one point to the other. */
    public static void getBaiduMapUri(Context context, String fromLat, String fromLng, String toLat, String toLng, String name) {
        // coord_type=bd09ll declares Baidu coordinates, so GCJ-02 values should go through
        // gaoDeToBaidu first.
        String uri = "baidumap://map/direction?origin=latlng:" + fromLat + "," + fromLng + "|name:" + Uri.encode("我的位置")
                + "&destination=latlng:" + toLat + "," + toLng + "|name:" + Uri.encode(name == null ? "" : name)
                + "&coord_type=bd09ll&mode=riding&src=" + context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage("com.baidu.BaiduMap");
        context.startActivity(intent);
    }

    /** GCJ-02 (Gaode) to BD-09 (Baidu); returns {lat, lng}. */
    public static double[] gaoDeToBaidu(double lat, double lng) {
        double xPi = Math.PI * 3000.0 / 180.0;
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * xPi);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * xPi);
        // Index 0 is latitude and 1 is longitude. At lat 0, lng 0: z = 0 and theta = 0.000003,
        // giving {0.006, 0.0065}.
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }

    public static String getFriendlyTime(Context context, int second) {
        if (second >= 3600) {
            // Leftover seconds are dropped: 3725 gives 1小时2分钟, 125 gives 2分钟, and 45 gives 45秒.
            return second / 3600 + "小时" + second % 3600 / 60 + "分钟";
        }
        if (second >= 60) {
            return second / 60 + "分钟";
        }
        return second + "秒";
    }

    public static String getFriendlyLength(int lenMeter) {
        if (lenMeter >= 1000) {
            // Locale.US keeps the decimal point: 1500 gives 1.5公里, while 999 falls through to
            // 999米.
            return String.format(Locale.US, "%.1f公里", lenMeter / 1000.0);
        }
        return lenMeter + "米";
    }

    public static LatLng convertToLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}

// Stand-in for AMap location SDK's AMapLocationClient: reports the fixes of Android's LocationManager.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class AMapLocationClient {
    /** AMap's code for a failed fix (no provider, no permission). */
    static final int ERROR_NO_FIX = 12;
    private static final long INTERVAL = 2000;

    private final Context context;
    private final LocationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(fix(location));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** Reports the newest last known fix, then each new fix until stopLocation; an error when there is none. */
    public void startLocation() {
        stopLocation();
        try {
            List<String> providers = manager.getProviders(true);
            Location best = null;
            for (String provider : providers) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
            }
            if (best != null) {
                deliver(fix(best));
            }
            boolean listening = false;
            for (String provider : providers) {
                if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                    // Updates come from every enabled Android provider every 2 seconds, whatever
                    // the option says. They carry Android's WGS-84 coordinates, unlike AMap, whose
                    // fixes in mainland China are GCJ-02.
                    manager.requestLocationUpdates(provider, INTERVAL, 0, updates, Looper.getMainLooper());
                    listening = true;
                }
            }
            if (best == null && !listening) {
                deliver(new AMapLocation(ERROR_NO_FIX, "no location provider is enabled"));
            }
        } catch (SecurityException e) {
            deliver(new AMapLocation(ERROR_NO_FIX, "no location permission"));
        }
    }

    public void stopLocation() {
        handler.removeCallbacksAndMessages(null);
        manager.removeUpdates(updates);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation fix(Location location) {
        AMapLocation result = new AMapLocation(location);
        if (option.needAddress && Geocoder.isPresent()) {
            try {
                // Addresses come from Android's Geocoder, not from AMap's own reverse geocoding,
                // so they can be missing or worded differently.
                List<Address> found = new Geocoder(context).getFromLocation(
                        location.getLatitude(), location.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address a = found.get(0);
                    result.address = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : "";
                    result.street = a.getThoroughfare() != null ? a.getThoroughfare() : "";
                    result.aoiName = a.getFeatureName() != null ? a.getFeatureName() : "";
                }
            } catch (Exception ignored) {
                // No address: the fix is still reported.
            }
        }
        return result;
    }

    private void deliver(final AMapLocation location) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }
}

// Stand-in of the Baidu location SDK for this app (no location service is rebuilt): only the members the app calls.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One-shot location: start() takes the device's last known location (from any provider that has
 * one), looks up its province with android.location.Geocoder off the main thread, and reports a
 * BDLocation to the registered listeners on the main thread. Without a location, or without an
 * address for it, the province is null.
 */
public class LocationClient {
    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Geocoder geocoder;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LocationClientOption option;
    private volatile boolean stopped;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        geocoder = new Geocoder(this.context, Locale.SIMPLIFIED_CHINESE);
    }

    public void registerNotifyLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    @SuppressWarnings("MissingPermission")
    public void start() {
        stopped = false;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location last = null;
        if (manager != null) {
            for (String provider : manager.getAllProviders()) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
            }
        }
        if (last == null) {
            report(null);
            return;
        }
        final Location found = last;
        new Thread(() -> report(findProvince(found))).start();
    }

    /** A report not yet delivered is dropped. */
    public void stop() {
        stopped = true;
    }

    private String findProvince(Location location) {
        try {
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                return addresses.get(0).getAdminArea();
            }
        } catch (Exception e) {
            // No geocoder service or no network: no province.
        }
        return null;
    }

    private void report(final String province) {
        mainHandler.post(() -> {
            if (stopped) {
                return;
            }
            BDLocation location = new BDLocation(province);
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        });
    }
}

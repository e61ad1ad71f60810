/*
 * Takes one snapshot of the device's last known location when constructed and keeps it in fields
 * that the getters read. Nothing is refreshed afterwards, so a newer position needs a new
 * instance. The constructor runs the whole lookup: a permission check, then the GPS provider, then
 * the network provider only if GPS gave no location.
 */
package com.allarix.app.helper;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;
import android.util.Log;

/**
 * Reads the device's last known position, from GPS or else from the network provider.
 * canGetLocation() is false when the location permission is missing, both providers are off,
 * or no position is known yet.
 */
public class TrackGPS {

    private final Context mContext;
    /**
     * Stays false unless a location was found; latitude and longitude then stay 0.0, so check
     * canGetLocation() before reading them.
     */
    private boolean canGetLocation = false;
    private Location location;
    private double latitude;
    private double longitude;

    public TrackGPS(Context context) {
        this.mContext = context;
        getLocation();
    }

    private void getLocation() {
        // Either fine or coarse permission is enough to go on; only when both are denied does the
        // lookup stop, leaving canGetLocation false.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager == null) {
                return;
            }
            boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (gpsEnabled) {
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            // Network is tried when GPS is off or has nothing cached. For example, with GPS on but
            // no cached fix and network on, the network location is used.
            if (location == null && networkEnabled) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                canGetLocation = true;
            }
        } catch (SecurityException e) {
            // getLastKnownLocation can still throw SecurityException after the permission check;
            // it is only logged and the fields keep their defaults.
            Log.i("TrackGPS", String.valueOf(e));
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}

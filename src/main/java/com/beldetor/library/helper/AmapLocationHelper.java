/*
 * Turns the device's last known platform location into an address with Geocoder and returns its
 * admin area as the province or its locality as the city, giving "" when any step yields nothing.
 * Each getter runs its own full lookup.
 */
package com.beldetor.library.helper;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;

/** 设备最后已知位置所在的省、市；没有时为空 */
public class AmapLocationHelper {

    public static String getAmapLocationProvince(Context context) {
        Address address = lastAddress(context);
        return address == null || address.getAdminArea() == null ? "" : address.getAdminArea();
    }

    public static String getAmapLocationCity(Context context) {
        Address address = lastAddress(context);
        return address == null || address.getLocality() == null ? "" : address.getLocality();
    }

    private static Address lastAddress(Context context) {
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // getProviders(false) also lists disabled providers; the first one holding a last
            // known fix is used, even when another provider has a newer fix.
            for (String provider : manager.getProviders(false)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    List<Address> addresses = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    return addresses == null || addresses.isEmpty() ? null : addresses.get(0);
                }
            }
        } catch (Exception e) {
            // A missing location permission or a failed geocoder lookup ends here and gives null.
            e.printStackTrace();
        }
        return null;
    }
}

/*
 * Device facts: a random ID that lasts for the whole install, a local IPv4 address and the app's
 * version code.
 */
package com.beldetor.library.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

public class DeviceUtils {

    /** 首次调用时生成并保存 */
    public static String getDeviceUUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("device_info", Context.MODE_PRIVATE);
        String uuid = sp.getString("uuid", null);
        // Only the first call on a fresh install generates a value; commit writes it before
        // returning, so later calls read the same ID, and clearing app data produces a new one.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString("uuid", uuid).commit();
        }
        return uuid;
    }

    /** 第一个非回环的 IPv4 地址，没有时为空 */
    public static String getLocalHostIp() {
        try {
            // Interfaces and addresses are checked in enumeration order, so with several networks
            // the result is whichever one comes first.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static int getCurrVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            // A failed package lookup gives 0.
            return 0;
        }
    }
}

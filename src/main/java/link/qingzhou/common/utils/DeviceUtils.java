/*
 * Reads device identity from the system: network interface addresses through java.net and system
 * properties through reflection. getActiveIpAddress and getMac walk the list from interfaces, and
 * getMac formats hardware bytes with formatMac. Each public method answers "" instead of throwing.
 */
package link.qingzhou.common.utils;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class DeviceUtils {

    private static final String TAG = "DeviceUtils";

    /**
     * 当前活动网卡的 IPv4 地址（第一个已启用、非回环的网卡），没有时返回 ""
     */
    public static String getActiveIpAddress(Context context) {
        try {
            // Interfaces are taken in the order the system lists them, and the first IPv4 address
            // of the first usable one wins.
            for (NetworkInterface ni : interfaces()) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof java.net.Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            Log.e(TAG, "获取IP失败: " + e.getMessage());
        }
        return "";
    }

    /**
     * eth0 / wlan0 的 MAC，否则第一个有硬件地址的非回环网卡，格式 aa:bb:cc:dd:ee:ff，没有时返回 ""
     */
    public static String getMac() {
        try {
            for (String name : new String[]{"eth0", "wlan0"}) {
                NetworkInterface ni = NetworkInterface.getByName(name);
                // An interface without a hardware address gives null here, so the search moves on.
                String mac = ni == null ? null : formatMac(ni.getHardwareAddress());
                if (mac != null) {
                    return mac;
                }
            }
            // Fallback used when neither eth0 nor wlan0 has an address.
            for (NetworkInterface ni : interfaces()) {
                if (ni.isLoopback()) {
                    continue;
                }
                String mac = formatMac(ni.getHardwareAddress());
                if (mac != null) {
                    return mac;
                }
            }
        } catch (SocketException e) {
            Log.e(TAG, "获取MAC失败: " + e.getMessage());
        }
        return "";
    }

    private static List<NetworkInterface> interfaces() throws SocketException {
        Enumeration<NetworkInterface> all = NetworkInterface.getNetworkInterfaces();
        // getNetworkInterfaces may return null, which is mapped to an empty list so callers can
        // loop.
        return all == null ? Collections.<NetworkInterface>emptyList() : Collections.list(all);
    }

    private static String formatMac(byte[] mac) {
        if (mac == null || mac.length == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : mac) {
            if (sb.length() > 0) {
                sb.append(':');
            }
            // The mask turns a signed byte like -1 into 255, printed "ff", and %02x pads, so 0x0A
            // prints "0a".
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }

    /**
     * 读取系统属性 android.os.SystemProperties.get(key)，失败时返回 ""
     */
    public static String getProp(String key) {
        try {
            // SystemProperties is not public API, so it is reached by reflection, and any failure
            // yields "".
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            String value = (String) get.invoke(null, key);
            Log.d(TAG, "getProp " + key + " = " + value);
            return value == null ? "" : value;
        } catch (Exception e) {
            Log.e(TAG, "getProp " + key + " 失败: " + e.getMessage());
            return "";
        }
    }
}

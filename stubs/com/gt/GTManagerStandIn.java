/*
 * Stand-in for the qj device's "gt_manager" system service: an IGTManager that logs each call with
 * its arguments and answers plain defaults (null, 0, false). The serial is "GT" + Build.SERIAL and
 * the Ethernet MAC that of the first non-loopback network interface.
 */
package com.gt;

import android.os.Build;
import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.NetworkInterface;
import java.util.Arrays;
import java.util.Collections;

public class GTManagerStandIn {
    private static final String TAG = IGTManager.GT_SERVICE;

    public static IGTManager create() {
        return (IGTManager) Proxy.newProxyInstance(IGTManager.class.getClassLoader(),
                new Class<?>[]{IGTManager.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        String name = method.getName();
                        if (method.getDeclaringClass() == Object.class) {
                            switch (name) {
                                case "equals":
                                    return proxy == args[0];
                                case "hashCode":
                                    return System.identityHashCode(proxy);
                                default:
                                    return "GTManagerStandIn";
                            }
                        }
                        Log.i(TAG, name + (args == null ? "[]" : Arrays.toString(args)));
                        switch (name) {
                            case "getDeviceSN":
                                return "GT" + Build.SERIAL;
                            case "getEthMac":
                                return firstMac();
                        }
                        Class<?> type = method.getReturnType();
                        if (type == boolean.class) {
                            return false;
                        }
                        if (type == int.class) {
                            return 0;
                        }
                        return null;
                    }
                });
    }

    /**
     * "aa:bb:cc:dd:ee:ff" of the first non-loopback interface with a hardware address, or null.
     */
    private static String firstMac() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                if (nif.isLoopback() || mac == null || mac.length == 0) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            Log.e(TAG, "getEthMac", e);
        }
        return null;
    }
}

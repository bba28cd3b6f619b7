// Stand-in for the Hikvision network device SDK (com.hikvision.netsdk.HCNetSDK): login is a TCP
// connection to the device's ip:port; live view only hands out a handle for a logged-in user id.
package com.hikvision.netsdk;

import android.util.Log;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

/**
 * One shared instance maps each user id from login to its open socket; logout closes and drops it,
 * live view checks the map, and each such call sets lastError.
 */
public class HCNetSDK {
    private static final String TAG = "HCNetSDK";
    /**
     * NET_DVR_NETWORK_FAIL_CONNECT: the device could not be reached.
     */
    public static final int NET_DVR_NETWORK_FAIL_CONNECT = 7;
    /**
     * NET_DVR_USERNOTEXIST: the user id is not (or no longer) logged in.
     */
    public static final int NET_DVR_USERNOTEXIST = 47;
    private static final int CONNECT_TIMEOUT = 2000;
    private static HCNetSDK instance;

    private final Map<Integer, Socket> logins = new HashMap<>();
    private int nextUserId = 0;
    private int nextPlayId = 0;
    private int lastError = 0;

    public static synchronized HCNetSDK getInstance() {
        if (instance == null) {
            instance = new HCNetSDK();
        }
        return instance;
    }

    public boolean NET_DVR_Init() {
        Log.d(TAG, "NET_DVR_Init");
        return true;
    }

    public int NET_DVR_GetSDKVersion() {
        Log.d(TAG, "NET_DVR_GetSDKVersion");
        return 0x0600;
    }

    public int NET_DVR_GetSDKBuildVersion() {
        Log.d(TAG, "NET_DVR_GetSDKBuildVersion");
        return 0x0001;
    }

    public synchronized int NET_DVR_GetLastError() {
        return lastError;
    }

    /**
     * User and password are ignored and deviceInfo is left unfilled, unlike the real SDK: any
     * reachable port logs in.
     */
    public synchronized int NET_DVR_Login_V30(String ip, int port, String user, String password, NET_DVR_DEVICEINFO_V30 deviceInfo) {
        Log.d(TAG, "NET_DVR_Login_V30: " + ip + ":" + port + ", user: " + user);
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT);
        } catch (Exception e) {
            Log.e(TAG, "NET_DVR_Login_V30: connect failed: " + e);
            try {
                socket.close();
            } catch (Exception ignored) {
            }
            lastError = NET_DVR_NETWORK_FAIL_CONNECT;
            return -1;
        }
        int userId = nextUserId++;
        logins.put(userId, socket);
        lastError = 0;
        return userId;
    }

    public synchronized boolean NET_DVR_Logout_V30(int userId) {
        Log.d(TAG, "NET_DVR_Logout_V30: " + userId);
        Socket socket = logins.remove(userId);
        if (socket != null) {
            try {
                socket.close();
            } catch (Exception ignored) {
            }
        }
        lastError = 0;
        return true;
    }

    public boolean NET_DVR_SetExceptionCallBack(ExceptionCallBack callBack) {
        Log.d(TAG, "NET_DVR_SetExceptionCallBack");
        return true;
    }

    public synchronized int NET_DVR_RealPlay_V40(int userId, NET_DVR_PREVIEWINFO previewInfo, RealPlayCallBack callBack) {
        Log.d(TAG, "NET_DVR_RealPlay_V40: user " + userId + ", channel " + previewInfo.lChannel
                + ", stream " + previewInfo.dwStreamType);
        if (!logins.containsKey(userId)) {
            lastError = NET_DVR_USERNOTEXIST;
            return -1;
        }
        lastError = 0;
        return nextPlayId++;
    }

    /**
     * Any play id, even one never handed out, is accepted.
     */
    public synchronized boolean NET_DVR_StopRealPlay(int playId) {
        Log.d(TAG, "NET_DVR_StopRealPlay: " + playId);
        lastError = 0;
        return true;
    }
}

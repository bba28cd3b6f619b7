/*
 * Checks whether a camera accepts a login, and starts live preview of one camera channel onto an
 * Android SurfaceView, both through the HCNetSDK library. Both entry points follow the same chain
 * of calls: NET_DVR_Init first, then NET_DVR_Login_V30, and NET_DVR_GetLastError whenever a step
 * fails. getErrorMsg turns the numeric code into readable text. isCanConnect reports through a
 * returned Result and logs out at once, while startConnectCamera reports through a CameraStatusCB
 * callback and, on success, leaves the login and the preview open. Apart from constants, the only
 * state shared between calls is whatever the HCNetSDK singleton holds.
 */
package link.qingzhou.face_display;

import android.util.Log;
import android.view.SurfaceView;

import com.alibaba.fastjson.JSON;
import com.hikvision.netsdk.ExceptionCallBack;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30;
import com.hikvision.netsdk.NET_DVR_PREVIEWINFO;

import link.qingzhou.common.utils.StringUtils;

/**
 * All members are static, so the class is used without an instance. Each method makes its SDK
 * calls on the caller's thread, and none starts a thread of its own.
 */
public class CameraUtils {

    private static final String TAG = "CameraUtils";

    public static final int SV_TAG_LOGINID = 0;
    public static final int SV_TAG_PLAYID = 1;

    /**
     * Value returned by isCanConnect. The code is 0 on success, 10000 for missing arguments, 10002
     * when the SDK cannot be initialised, and otherwise the SDK's own error code from a failed
     * login. The message is the matching text.
     */
    public static class Result {
        int code;
        String msg;

        /**
         * Stores both values as given, with no range check on the code and no null check on the
         * message.
         */
        public Result(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getCode() {
            return code;
        }

        /**
         * The setters make a Result mutable after it is returned, so any holder can change it
         * later.
         */
        public void setCode(int code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    /**
     * Runs a one-shot login test: it validates the arguments, initialises the SDK, logs in, writes
     * the device info to the log and, if the login worked, logs out again at once. The caller
     * learns only whether the login succeeded and why it failed. No login id leaves the method.
     * The port is not checked here; whatever value it holds goes straight to the login call.
     */
    public static Result isCanConnect(String ip, int port, String username, String password){
        // Fails fast when ip, username or password is reported empty by StringUtils.isEmpty. This
        // happens before any SDK call, so bad input never initialises the SDK. String
        // concatenation renders a null ip or username as the text "null". For example, a null
        // username yields "..., username: null, " in the message.
        if (StringUtils.isEmpty(ip) || StringUtils.isEmpty(username) || StringUtils.isEmpty(password)) {
            // the password itself is never written into the message, only whether it was given
            String msg = "参数错误：" + ip + ", port: " + port + ", username: " + username + ", "
                    + (StringUtils.isEmpty(password) ? "" : "******");
            // The same text goes to the error log and into the Result, so what the caller sees and
            // what is logged always match for this case.
            Log.e(TAG, msg);
            // 10000 is a local code, not an SDK one. Passing it to getErrorMsg would reach its
            // default branch and give the "unknown" text.
            return new Result(10000, msg);
        }

        // Integer.toHexString prints the version ints in base 16, so a value of 65536 logs as
        // "10000". These two calls run before NET_DVR_Init in this method.
        Log.i(TAG, "HCNetSDK: NET_DVR_GetSDKVersion: " + Integer.toHexString(HCNetSDK.getInstance().NET_DVR_GetSDKVersion()));
        Log.i(TAG, "HCNetSDK: NET_DVR_GetSDKBuildVersion: " + Integer.toHexString(HCNetSDK.getInstance().NET_DVR_GetSDKBuildVersion()));
        // Init must succeed before the login below can be attempted. NET_DVR_Init is called on
        // every check, and no matching cleanup call appears in this method.
        if (HCNetSDK.getInstance().NET_DVR_Init()){
            Log.i(TAG, "初始化SDK成功！");
        } else {
            Log.e(TAG, "初始化SDK失败！");
            // 10002 is another local code outside the set getErrorMsg describes. On this path no
            // login was made, so there is nothing to log out.
            return new Result(10002, "初始化SDK失败！");
        }
        // An empty device-info struct, passed to the login call as an out parameter. The device's
        // channel numbers and type are read back from its fields afterwards.
        NET_DVR_DEVICEINFO_V30 m_oNetDvrDeviceInfoV30 = new NET_DVR_DEVICEINFO_V30();

        // Returns a user id. This code treats any negative value as failure, and a non-negative id
        // is the handle that logout needs.
        int m_iLogID = HCNetSDK.getInstance().NET_DVR_Login_V30(ip, port, username, password, m_oNetDvrDeviceInfoV30);
        // These log lines run before the outcome is checked, so they are written whether the login
        // succeeded or not.
        Log.i(TAG, "下面是设备信息************************");
        Log.i(TAG, "userId=" + m_iLogID);
        Log.i(TAG, "通道开始=" + m_oNetDvrDeviceInfoV30.byStartChan);
        Log.i(TAG, "通道个数=" + m_oNetDvrDeviceInfoV30.byChanNum);
        Log.i(TAG, "设备类型=" + m_oNetDvrDeviceInfoV30.byDVRType);
        Log.i(TAG, "ip通道个数=" + m_oNetDvrDeviceInfoV30.byIPChanNum);
        // Read straight after the login. The only calls in between are Android Log writes, not SDK
        // calls, so the code read here belongs to the login attempt. It is used only on the
        // failure branch.
        int err = HCNetSDK.getInstance().NET_DVR_GetLastError();
        // On failure the Result carries the SDK code unchanged. For example, err 1 gives code 1
        // and the text "[1 NET_DVR_PASSWORD_ERROR] ...".
        if (m_iLogID < 0){
            Log.e(TAG, "登入设备失败！" + getErrorMsg(err));
            // getErrorMsg is a pure lookup, so calling it twice with the same err gives the same
            // string for the log and the Result.
            return new Result(err, getErrorMsg(err));
        }

        Log.i(TAG, "登入设备成功！");
        // Ends the session opened above, so a successful check leaves no login open on the device.
        // The id is discarded after this call.
        HCNetSDK.getInstance().NET_DVR_Logout_V30(m_iLogID);

        // 0 matches getErrorMsg's case 0, which is labelled as no error.
        return new Result(0, "无错误");
    }

    /**
     * Connects and starts live preview in four steps that must stay in this order: SDK init,
     * login, exception callback, then real play, which needs the login id. When callback is
     * non-null, each outcome is reported once: STATUS_ERR with a message at the first failing step,
     * or STATUE_OK after preview starts. The config is passed back unmodified either way. Nothing
     * is returned, and the login and play ids stay local to this method.
     */
    public static void startConnectCamera(HkCameraConfig config, SurfaceView surfaceView, CameraStatusCB callback) {
        // Every connect attempt starts by initialising the SDK, and every later step depends on
        // it. The callback is optional: each notification is guarded by a null check, so a null
        // callback just makes failures silent apart from the log.
        if (!HCNetSDK.getInstance().NET_DVR_Init()) {
            Log.e(TAG, "HCNetSDK init is failed!");
            if (callback != null) {
                callback.onStatusChanged(CameraStatusCB.STATUS_ERR, "SDK初始化失败！", config);
            }
            return;
        }

        // Here the version lines are logged after a successful init, whereas isCanConnect logs
        // them before it.
        Log.i(TAG, "HCNetSDK: NET_DVR_GetSDKVersion: " + Integer.toHexString(HCNetSDK.getInstance().NET_DVR_GetSDKVersion()));
        Log.i(TAG, "HCNetSDK: NET_DVR_GetSDKBuildVersion: " + Integer.toHexString(HCNetSDK.getInstance().NET_DVR_GetSDKBuildVersion()));
        // Out parameter for the login. It is only read on success, where fastjson serialises it
        // into a debug log line.
        NET_DVR_DEVICEINFO_V30 m_oNetDvrDeviceInfoV30 = new NET_DVR_DEVICEINFO_V30();
        // Reads ip, port, user and password straight from the config fields. Unlike isCanConnect,
        // this method checks none of them for emptiness first, so empty values go to the SDK as
        // they are.
        int loginId = HCNetSDK.getInstance().NET_DVR_Login_V30(config.ip, config.port,
                config.user, config.password, m_oNetDvrDeviceInfoV30);
        // A negative id means the login failed. No session exists on this path, so there is
        // nothing to log out before returning.
        if (loginId < 0) {
            // The last error is read once for the log and once more to build the callback text.
            // The two reads are separate SDK calls.
            Log.e(TAG, "NET_DVR_Login is failed!Err:" + HCNetSDK.getInstance().NET_DVR_GetLastError());
            if (callback != null) {
                callback.onStatusChanged(CameraStatusCB.STATUS_ERR,
                        "登陆失败：" + getErrorMsg(HCNetSDK.getInstance().NET_DVR_GetLastError()), config);
            }
            return;
        } else {
            // Serialises the whole device-info struct to JSON at debug level. This is reached only
            // when the login returned a non-negative id.
            Log.d(TAG, "m_oNetDvrDeviceInfoV30: " + JSON.toJSONString(m_oNetDvrDeviceInfoV30));
        }

        //设置异常回调函数
        if (!HCNetSDK.getInstance().NET_DVR_SetExceptionCallBack(new ExceptionCallBack() {
            //异常消息回调
            @Override
            public void fExceptionCallBack(int dwType, int lUserID, int lHandle) {
                // Only dwType is used, translated by getExceptionMsg. The user id and handle
                // passed in are ignored, so the log line does not say which login or preview
                // raised the event. Each call of startConnectCamera registers a new anonymous
                // instance.
                Log.d(TAG, "recv exception, type:" + getExceptionMsg(dwType));
            }

        })) {
            // This STATUS_ERR carries a fixed text with no SDK error code, unlike the login and
            // preview failures.
            Log.e(TAG, "NET_DVR_SetExceptionCallBack is failed!");
            // Releases the login made above before reporting, so a failed callback setup does not
            // leave a session open.
            HCNetSDK.getInstance().NET_DVR_Logout_V30(loginId);
            if (callback != null) {
                callback.onStatusChanged(CameraStatusCB.STATUS_ERR, "SDK配置失败", config);
            }
            return;
        }

        //预览实时视频
        NET_DVR_PREVIEWINFO previewInfo = new NET_DVR_PREVIEWINFO();
        // The channel number and stream type come from the config as they are. A channel the
        // device lacks makes the preview call fail, and its error then reaches the caller through
        // getErrorMsg.
        previewInfo.lChannel = config.chan; //Channel number 设备通道
        previewInfo.dwStreamType = config.streamType;
        // Ties the preview to the view's SurfaceHolder. surfaceView must not be null: it is first
        // used here, after the login and callback setup have succeeded.
        previewInfo.hHwnd = surfaceView.getHolder();
        // The null third argument means no stream-data callback is given to the SDK. The preview
        // relies on the holder set in previewInfo. This call needs the loginId from above, which
        // is why the login has to come first.
        int playId = HCNetSDK.getInstance().NET_DVR_RealPlay_V40(loginId, previewInfo, null);
        // A negative play id means preview did not start. The login is still open at this point
        // and is released below.
        if (playId < 0) {
            Log.e(TAG, "NET_DVR_RealPlay is failed!Err:" + HCNetSDK.getInstance().NET_DVR_GetLastError());
            if (callback != null) {
                // The callback runs before the logout below, so while it runs the login from this
                // attempt has not yet been closed.
                callback.onStatusChanged(CameraStatusCB.STATUS_ERR,
                        "预览失败：" + getErrorMsg(HCNetSDK.getInstance().NET_DVR_GetLastError()), config);
            }
            // Logging out after a preview failure closes the only session this method opened. No
            // session from this attempt is left open on the failure paths.
            HCNetSDK.getInstance().NET_DVR_Logout_V30(loginId);
            return;
        }
        Log.d(TAG, "NET_DVR_RealPlay success");
        // Success is reported only after the play id is checked to be non-negative. The message is
        // empty on this path, unlike every error path.
        if (callback != null) {
            callback.onStatusChanged(CameraStatusCB.STATUE_OK, "", config);
        }
    }

    /**
     * Maps an SDK error code to a string of the form "[code NAME] description". The constant name
     * and the Chinese description come from the case that matches. Every branch, the default
     * included, begins with "[" followed by the code, so the code is visible in any message.
     * Example: 7 gives "[7 NET_DVR_NETWORK_FAIL_CONNECT] ...", while -1 or 98 fall to the default.
     * The method has no side effects.
     */
    public static String getErrorMsg(int errCode) {
        String msg;
        switch (errCode) {
            // Cases 0 to 97 run in order without a gap. The cases after them are grouped by range
            // but not sorted, which does not matter because a switch matches by value. Java
            // rejects duplicate labels at compile time, so each code has exactly one text.
            case 0:
                msg = "[" + errCode + " NET_DVR_NOERROR] 没有错误。";
                break;
            case 1:
                msg = "[" + errCode + " NET_DVR_PASSWORD_ERROR] 用户名密码错误。注册时输入的用户名或者密码错误。";
                break;
            case 2:
                msg = "[" + errCode + " NET_DVR_NOENOUGHPRI] 权限不足。该注册用户没有权限执行当前对设备的操作，可以与远程用户参数配置做对比。";
                break;
            case 3:
                msg = "[" + errCode + " NET_DVR_NOINIT] SDK未初始化。";
                break;
            case 4:
                msg = "[" + errCode + " NET_DVR_CHANNEL_ERROR] 通道号错误。设备没有对应的通道号。";
                break;
            case 5:
                msg = "[" + errCode + " NET_DVR_OVER_MAXLINK] 设备总的连接数超过最大。";
                break;
            case 6:
                msg = "[" + errCode + " NET_DVR_VERSIONNOMATCH] 版本不匹配。SDK和设备的版本不匹配。";
                break;
            case 7:
                msg = "[" + errCode + " NET_DVR_NETWORK_FAIL_CONNECT] 连接设备失败。设备不在线或网络原因引起的连接超时等。";
                break;
            case 8:
                msg = "[" + errCode + " NET_DVR_NETWORK_SEND_ERROR] 向设备发送失败。";
                break;
            case 9:
                msg = "[" + errCode + " NET_DVR_NETWORK_RECV_ERROR] 从设备接收数据失败。";
                break;
            case 10:
                msg = "[" + errCode + " NET_DVR_NETWORK_RECV_TIMEOUT] 从设备接收数据超时。";
                break;
            case 11:
                msg = "[" + errCode + " NET_DVR_NETWORK_ERRORDATA] 传送的数据有误。发送给设备或者从设备接收到的数据错误，如远程参数配置时输入设备不支持的值。";
                break;
            case 12:
                msg = "[" + errCode + " NET_DVR_ORDER_ERROR] 调用次序错误。";
                break;
            case 13:
                msg = "[" + errCode + " NET_DVR_OPERNOPERMIT] 无此权限。";
                break;
            case 14:
                msg = "[" + errCode + " NET_DVR_COMMANDTIMEOUT] 设备命令执行超时。";
                break;
            case 15:
                msg = "[" + errCode + " NET_DVR_ERRORSERIALPORT] 串口号错误。指定的设备串口号不存在。";
                break;
            case 16:
                msg = "[" + errCode + " NET_DVR_ERRORALARMPORT] 报警端口错误。指定的设备报警输出端口不存在。";
                break;
            case 17:
                msg = "[" + errCode + " NET_DVR_PARAMETER_ERROR] 参数错误。SDK接口中给入的输入或输出参数为空，或者参数格式或值不符合要求。";
                break;
            case 18:
                msg = "[" + errCode + " NET_DVR_CHAN_EXCEPTION] 设备通道处于错误状态。";
                break;
            case 19:
                msg = "[" + errCode + " NET_DVR_NODISK] 设备无硬盘。当设备无硬盘时，对设备的录像文件、硬盘配置等操作失败。";
                break;
            case 20:
                msg = "[" + errCode + " NET_DVR_ERRORDISKNUM] 硬盘号错误。当对设备进行硬盘管理操作时，指定的硬盘号不存在时返回该错误。";
                break;
            case 21:
                msg = "[" + errCode + " NET_DVR_DISK_FULL] 设备硬盘满。";
                break;
            case 22:
                msg = "[" + errCode + " NET_DVR_DISK_ERROR] 设备硬盘出错。";
                break;
            case 23:
                msg = "[" + errCode + " NET_DVR_NOSUPPORT] 设备不支持。";
                break;
            case 24:
                msg = "[" + errCode + " NET_DVR_BUSY] 设备忙。";
                break;
            case 25:
                msg = "[" + errCode + " NET_DVR_MODIFY_FAIL] 设备修改不成功。";
                break;
            case 26:
                msg = "[" + errCode + " NET_DVR_PASSWORD_FORMAT_ERROR] 密码输入格式不正确。";
                break;
            case 27:
                msg = "[" + errCode + " NET_DVR_DISK_FORMATING] 硬盘正在格式化，不能启动操作。";
                break;
            case 28:
                msg = "[" + errCode + " NET_DVR_DVRNORESOURCE] 设备资源不足。";
                break;
            case 29:
                msg = "[" + errCode + " NET_DVR_DVROPRATEFAILED] 设备操作失败。";
                break;
            case 30:
                msg = "[" + errCode + " NET_DVR_OPENHOSTSOUND_FAIL] 语音对讲、语音广播操作中采集本地音频或打开音频输出失败。";
                break;
            case 31:
                msg = "[" + errCode + " NET_DVR_DVRVOICEOPENED] 设备语音对讲被占用。";
                break;
            case 32:
                msg = "[" + errCode + " NET_DVR_TIMEINPUTERROR] 时间输入不正确。";
                break;
            case 33:
                msg = "[" + errCode + " NET_DVR_NOSPECFILE] 回放时设备没有指定的文件。";
                break;
            case 34:
                msg = "[" + errCode + " NET_DVR_CREATEFILE_ERROR] 创建文件出错。本地录像、保存图片、获取配置文件和远程下载录像时创建文件失败。";
                break;
            case 35:
                msg = "[" + errCode + " NET_DVR_FILEOPENFAIL] 打开文件出错。设置配置文件、设备升级、上传审讯文件时打开文件失败。";
                break;
            case 36:
                msg = "[" + errCode + " NET_DVR_OPERNOTFINISH] 上次的操作还没有完成。";
                break;
            case 37:
                msg = "[" + errCode + " NET_DVR_GETPLAYTIMEFAIL] 获取当前播放的时间出错。";
                break;
            case 38:
                msg = "[" + errCode + " NET_DVR_PLAYFAIL] 播放出错。";
                break;
            case 39:
                msg = "[" + errCode + " NET_DVR_FILEFORMAT_ERROR] 文件格式不正确。";
                break;
            case 40:
                msg = "[" + errCode + " NET_DVR_DIR_ERROR] 路径错误。";
                break;
            case 41:
                msg = "[" + errCode + " NET_DVR_ALLOC_RESOURCE_ERROR] SDK资源分配错误。";
                break;
            case 42:
                msg = "[" + errCode + " NET_DVR_AUDIO_MODE_ERROR] 声卡模式错误。当前打开声音播放模式与实际设置的模式不符出错。";
                break;
            case 43:
                msg = "[" + errCode + " NET_DVR_NOENOUGH_BUF] 缓冲区太小。接收设备数据的缓冲区或存放图片缓冲区不足。";
                break;
            case 44:
                msg = "[" + errCode + " NET_DVR_CREATESOCKET_ERROR] 创建SOCKET出错。";
                break;
            case 45:
                msg = "[" + errCode + " NET_DVR_SETSOCKET_ERROR] 设置SOCKET出错。";
                break;
            case 46:
                msg = "[" + errCode + " NET_DVR_MAX_NUM] 个数达到最大。分配的注册连接数、预览连接数超过SDK支持的最大数。";
                break;
            case 47:
                msg = "[" + errCode + " NET_DVR_USERNOTEXIST] 用户不存在。注册的用户ID已注销或不可用。";
                break;
            case 48:
                msg = "[" + errCode + " NET_DVR_WRITEFLASHERROR] 写FLASH出错。设备升级时写FLASH失败。";
                break;
            case 49:
                msg = "[" + errCode + " NET_DVR_UPGRADEFAIL] 设备升级失败。网络或升级文件语言不匹配等原因升级失败。";
                break;
            case 50:
                msg = "[" + errCode + " NET_DVR_CARDHAVEINIT] 解码卡已经初始化过。";
                break;
            case 51:
                msg = "[" + errCode + " NET_DVR_PLAYERFAILED] 调用播放库中某个函数失败。";
                break;
            case 52:
                msg = "[" + errCode + " NET_DVR_MAX_USERNUM] 登录设备的用户数达到最大。";
                break;
            case 53:
                msg = "[" + errCode + " NET_DVR_GETLOCALIPANDMACFAIL] 获得本地PC的IP地址或物理地址失败。";
                break;
            case 54:
                msg = "[" + errCode + " NET_DVR_NOENCODEING] 设备该通道没有启动编码。";
                break;
            case 55:
                msg = "[" + errCode + " NET_DVR_IPMISMATCH] IP地址不匹配。";
                break;
            case 56:
                msg = "[" + errCode + " NET_DVR_MACMISMATCH] MAC地址不匹配。";
                break;
            case 57:
                msg = "[" + errCode + " NET_DVR_UPGRADELANGMISMATCH] 升级文件语言不匹配。";
                break;
            case 58:
                msg = "[" + errCode + " NET_DVR_MAX_PLAYERPORT] 播放器路数达到最大。";
                break;
            case 59:
                msg = "[" + errCode + " NET_DVR_NOSPACEBACKUP] 备份设备中没有足够空间进行备份。";
                break;
            case 60:
                msg = "[" + errCode + " NET_DVR_NODEVICEBACKUP] 没有找到指定的备份设备。";
                break;
            case 61:
                msg = "[" + errCode + " NET_DVR_PICTURE_BITS_ERROR] 图像素位数不符，限24色。";
                break;
            case 62:
                msg = "[" + errCode + " NET_DVR_PICTURE_DIMENSION_ERROR] 图片高*宽超限，限128*256。";
                break;
            case 63:
                msg = "[" + errCode + " NET_DVR_PICTURE_SIZ_ERROR] 图片大小超限，限100K。";
                break;
            case 64:
                msg = "[" + errCode + " NET_DVR_LOADPLAYERSDKFAILED] 载入当前目录下Player Sdk出错。";
                break;
            case 65:
                msg = "[" + errCode + " NET_DVR_LOADPLAYERSDKPROC_ERROR] 找不到Player Sdk中某个函数入口。";
                break;
            case 66:
                msg = "[" + errCode + " NET_DVR_LOADDSSDKFAILED] 载入当前目录下DSsdk出错。";
                break;
            case 67:
                msg = "[" + errCode + " NET_DVR_LOADDSSDKPROC_ERROR] 找不到DsSdk中某个函数入口。";
                break;
            case 68:
                msg = "[" + errCode + " NET_DVR_DSSDK_ERROR] 调用硬解码库DsSdk中某个函数失败。";
                break;
            case 69:
                msg = "[" + errCode + " NET_DVR_VOICEMONOPOLIZE] 声卡被独占。";
                break;
            case 70:
                msg = "[" + errCode + " NET_DVR_JOINMULTICASTFAILED] 加入多播组失败。";
                break;
            case 71:
                msg = "[" + errCode + " NET_DVR_CREATEDIR_ERROR] 建立日志文件目录失败。";
                break;
            case 72:
                msg = "[" + errCode + " NET_DVR_BINDSOCKET_ERROR] 绑定套接字失败。";
                break;
            case 73:
                msg = "[" + errCode + " NET_DVR_SOCKETCLOSE_ERROR] socket连接中断，此错误通常是由于连接中断或目的地不可达。";
                break;
            case 74:
                msg = "[" + errCode + " NET_DVR_USERID_ISUSING] 注销时用户ID正在进行某操作。";
                break;
            case 75:
                msg = "[" + errCode + " NET_DVR_SOCKETLISTEN_ERROR] 监听失败。";
                break;
            case 76:
                msg = "[" + errCode + " NET_DVR_PROGRAM_EXCEPTION] 程序异常。";
                break;
            case 77:
                msg = "[" + errCode + " NET_DVR_WRITEFILE_FAILED] 写文件失败。本地录像、远程下载录像、下载图片等操作时写文件失败。";
                break;
            case 78:
                msg = "[" + errCode + " NET_DVR_FORMAT_READONLY] 禁止格式化只读硬盘。";
                break;
            case 79:
                msg = "[" + errCode + " NET_DVR_WITHSAMEUSERNAME] 远程用户配置结构中存在相同的用户名。";
                break;
            case 80:
                msg = "[" + errCode + " NET_DVR_DEVICETYPE_ERROR] 导入参数时设备型号不匹配。";
                break;
            case 81:
                msg = "[" + errCode + " NET_DVR_LANGUAGE_ERROR] 导入参数时语言不匹配。";
                break;
            case 82:
                msg = "[" + errCode + " NET_DVR_PARAVERSION_ERROR] 导入参数时软件版本不匹配。";
                break;
            case 83:
                msg = "[" + errCode + " NET_DVR_IPCHAN_NOTALIVE] 预览时外接IP通道不在线。";
                break;
            case 84:
                msg = "[" + errCode + " NET_DVR_RTSP_SDK_ERROR] 加载标准协议通讯库StreamTransClient失败。";
                break;
            case 85:
                msg = "[" + errCode + " NET_DVR_CONVERT_SDK_ERROR] 加载转封装库失败。";
                break;
            case 86:
                msg = "[" + errCode + " NET_DVR_IPC_COUNT_OVERFLOW] 超出最大的IP接入通道数。";
                break;
            case 87:
                msg = "[" + errCode + " NET_DVR_MAX_ADD_NUM] 添加录像标签或者其他操作超出最多支持的个数。";
                break;
            case 88:
                msg = "[" + errCode + " NET_DVR_PARAMMODE_ERROR] 图像增强仪，参数模式错误（用于硬件设置时，客户端进行软件设置时错误值）。";
                break;
            case 89:
                msg = "[" + errCode + " NET_DVR_CODESPITTER_OFFLINE] 码分器不在线。";
                break;
            case 90:
                msg = "[" + errCode + " NET_DVR_BACKUP_COPYING] 设备正在备份。";
                break;
            case 91:
                msg = "[" + errCode + " NET_DVR_CHAN_NOTSUPPORT] 通道不支持该操作。";
                break;
            case 92:
                msg = "[" + errCode + " NET_DVR_CALLINEINVALID] 高度线位置太集中或长度线不够倾斜。";
                break;
            case 93:
                msg = "[" + errCode + " NET_DVR_CALCANCELCONFLICT] 取消标定冲突，如果设置了规则及全局的实际大小尺寸过滤。";
                break;
            case 94:
                msg = "[" + errCode + " NET_DVR_CALPOINTOUTRANGE] 标定点超出范围。";
                break;
            case 95:
                msg = "[" + errCode + " NET_DVR_FILTERRECTINVALID] 尺寸过滤器不符合要求。";
                break;
            case 96:
                msg = "[" + errCode + " NET_DVR_DDNS_DEVOFFLINE] 设备没有注册到ddns上。";
                break;
            case 97:
                msg = "[" + errCode + " NET_DVR_DDNS_INTER_ERROR] DDNS 服务器内部错误。";
                break;
            // There is no case 98, so 98 falls to the default text; 99 and 150 stand alone.
            case 99:
                msg = "[" + errCode + " NET_DVR_DEC_CHAN_REBIND] 解码通道绑定显示输出次数受限。";
                break;
            case 150:
                msg = "[" + errCode + " NET_DVR_ALIAS_DUPLICATE] 别名重复（HiDDNS的配置）。";
                break;
            // The QoS group lists 699 and 700 first and then counts down from 698 to 678. 700 is
            // labelled as no error, unlike 0. Codes 681 to 686 and 691 to 694 have no case and get
            // the default text.
            case 699:
                msg = "[" + errCode + " NET_QOS_ERROR] Qos 错误。";
                break;
            case 700:
                msg = "[" + errCode + " NET_QOS_OK] 没有错误。";
                break;
            case 698:
                msg = "[" + errCode + " NET_QOS_ERR_INVALID_ARGUMENTS] 参数无效。";
                break;
            case 697:
                msg = "[" + errCode + " NET_QOS_ERR_SESSION_NOT_FOUND] 没有找到会话。";
                break;
            case 696:
                msg = "[" + errCode + " NET_QOS_ERR_LIB_NOT_INITIALIZED] Lib库没有初始化。";
                break;
            case 695:
                msg = "[" + errCode + " NET_QOS_ERR_OUTOFMEM] 内存不足。";
                break;
            case 690:
                msg = "[" + errCode + " NET_QOS_ERR_PACKET_UNKNOW] 未知数据包。";
                break;
            case 689:
                msg = "[" + errCode + " NET_QOS_ERR_PACKET_VERSION] 数据包版本错误。";
                break;
            case 688:
                msg = "[" + errCode + " NET_QOS_ERR_PACKET_LENGTH] 数据包长度错误。";
                break;
            case 687:
                msg = "[" + errCode + " NET_QOS_ERR_PACKET_TOO_BIG] 数据包太大。";
                break;
            case 680:
                msg = "[" + errCode + " NET_QOS_ERR_SCHEDPARAMS_INVALID_BANDWIDTH] 预设的带宽值无效。";
                break;
            case 679:
                msg = "[" + errCode + " NET_QOS_ERR_SCHEDPARAMS_BAD_FRACTION] 预设分数错误。";
                break;
            case 678:
                msg = "[" + errCode + " NET_QOS_ERR_SCHEDPARAMS_BAD_MINIMUM_INTERVAL] 预设的最小间隔错误。";
                break;
            // Codes 800 to 802 form their own small group, separate from the 901 to 912 group that
            // follows.
            case 800:
                msg = "[" + errCode + " NET_DVR_DEV_NET_OVERFLOW] 网络流量超过设备能力上限。";
                break;
            case 801:
                msg = "[" + errCode + " NET_DVR_STATUS_RECORDFILE_WRITING_NOT_LOCK] 录像文件在录像，无法被锁定。";
                break;
            case 802:
                msg = "[" + errCode + " NET_DVR_STATUS_CANT_FORMAT_LITTLE_DISK] 由于硬盘太小无法格式化。";
                break;
            // 901 to 912 are consecutive and each has its own case.
            case 901:
                msg = "[" + errCode + " NET_ERR_WINCHAN_IDX] 开窗通道号错误。";
                break;
            case 902:
                msg = "[" + errCode + " NET_ERR_WIN_LAYER] 窗口层数错误，单个屏幕上最多覆盖的窗口层数。";
                break;
            case 903:
                msg = "[" + errCode + " NET_ERR_WIN_BLK_NUM] 窗口的块数错误，单个窗口可覆盖的屏幕个数。";
                break;
            case 904:
                msg = "[" + errCode + " NET_ERR_OUTPUT_RESOLUTION] 输出分辨率错误。";
                break;
            case 905:
                msg = "[" + errCode + " NET_ERR_LAYOUT] 布局号错误。";
                break;
            case 906:
                msg = "[" + errCode + " NET_ERR_INPUT_RESOLUTION] 输入分辨率不支持。";
                break;
            case 907:
                msg = "[" + errCode + " NET_ERR_SUBDEVICE_OFFLINE] 子设备不在线。";
                break;
            case 908:
                msg = "[" + errCode + " NET_ERR_NO_DECODE_CHAN] 没有空闲解码通道。";
                break;
            case 909:
                msg = "[" + errCode + " NET_ERR_MAX_WINDOW_ABILITY] 开窗能力上限。";
                break;
            case 910:
                msg = "[" + errCode + " NET_ERR_ORDER_ERROR] 调用顺序有误。";
                break;
            case 911:
                msg = "[" + errCode + " NET_ERR_PLAYING_PLAN] 正在执行预案。";
                break;
            case 912:
                msg = "[" + errCode + " NET_ERR_DECODER_USED] 解码板正在使用。";
                break;
            // 300 to 325 are consecutive. Their names cover rules, calibration and face detection.
            case 300:
                msg = "[" + errCode + " NET_DVR_ID_ERROR] 配置ID不合理。";
                break;
            case 301:
                msg = "[" + errCode + " NET_DVR_POLYGON_ERROR] 多边形不符合要求。";
                break;
            case 302:
                msg = "[" + errCode + " NET_DVR_RULE_PARAM_ERROR] 规则参数不合理。";
                break;
            case 303:
                msg = "[" + errCode + " NET_DVR_RULE_CFG_CONFLICT] 配置信息冲突。";
                break;
            case 304:
                msg = "[" + errCode + " NET_DVR_CALIBRATE_NOT_READY] 当前没有标定信息。";
                break;
            case 305:
                msg = "[" + errCode + " NET_DVR_CAMERA_DATA_ERROR] 摄像机参数不合理。";
                break;
            case 306:
                msg = "[" + errCode + " NET_DVR_CALIBRATE_DATA_UNFIT] 长度不够倾斜，不利于标定。";
                break;
            case 307:
                msg = "[" + errCode + " NET_DVR_CALIBRATE_DATA_CONFILICT] 标定出错，以为所有点共线或者位置太集中。";
                break;
            case 308:
                msg = "[" + errCode + " NET_DVR_CALIBRATE_CALC_FAIL] 摄像机标定参数值计算失败。";
                break;
            case 309:
                msg = "[" + errCode + " NET_DVR_CALIBRATE_LINE_OUT_RECT] 输入的样本标定线超出了样本外接矩形框。";
                break;
            case 310:
                msg = "[" + errCode + " NET_DVR_ENTER_RULE_NOT_READY] 没有设置进入区域。";
                break;
            case 311:
                msg = "[" + errCode + " NET_DVR_AID_RULE_NO_INCLUDE_LANE] 交通事件规则中没有包括车道（特值拥堵和逆行）。";
                break;
            case 312:
                msg = "[" + errCode + " NET_DVR_LANE_NOT_READY] 当前没有设置车道。";
                break;
            case 313:
                msg = "[" + errCode + " NET_DVR_RULE_INCLUDE_TWO_WAY] 事件规则中包含2种不同方向。";
                break;
            case 314:
                msg = "[" + errCode + " NET_DVR_LANE_TPS_RULE_CONFLICT] 车道和数据规则冲突。";
                break;
            case 315:
                msg = "[" + errCode + " NET_DVR_NOT_SUPPORT_EVENT_TYPE] 不支持的事件类型。";
                break;
            case 316:
                msg = "[" + errCode + " NET_DVR_LANE_NO_WAY] 车道没有方向。";
                break;
            case 317:
                msg = "[" + errCode + " NET_DVR_SIZE_FILTER_ERROR] 尺寸过滤框不合理。";
                break;
            case 318:
                msg = "[" + errCode + " NET_DVR_LIB_FFL_NO_FACE] 特征点定位时输入的图像没有人脸。";
                break;
            case 319:
                msg = "[" + errCode + " NET_DVR_LIB_FFL_IMG_TOO_SMALL] 特征点定位时输入的图像太小。";
                break;
            case 320:
                msg = "[" + errCode + " NET_DVR_LIB_FD_IMG_NO_FACE] 单张图像人脸检测时输入的图像没有人脸。";
                break;
            case 321:
                msg = "[" + errCode + " NET_DVR_LIB_FACE_TOO_SMALL] 建模时人脸太小。";
                break;
            case 322:
                msg = "[" + errCode + " NET_DVR_LIB_FACE_QUALITY_TOO_BAD] 建模时人脸图像质量太差。";
                break;
            case 323:
                msg = "[" + errCode + " NET_DVR_KEY_PARAM_ERR] 高级参数设置错误。";
                break;
            case 324:
                msg = "[" + errCode + " NET_DVR_CALIBRATE_DATA_ERR] 标定样本数目错误，或数据值错误，或样本点超出地平线。";
                break;
            case 325:
                msg = "[" + errCode + " NET_DVR_CALIBRATE_DISABLE_FAIL] 所配置规则不允许取消标定。";
                break;
            // 229 to 240 appear here before 200 to 228 below. Together the two blocks cover 200 to
            // 240 without a gap.
            case 229:
                msg = "[" + errCode + " NET_DVR_NO_EXIST] 不存在。";
                break;
            case 230:
                msg = "[" + errCode + " NET_DVR_NOT_SUPPORT] 不支持该操作。";
                break;
            case 231:
                msg = "[" + errCode + " NET_DVR_NOT_FUNCTIONAL] 阵列状态不是正常状态。";
                break;
            case 232:
                msg = "[" + errCode + " NET_DVR_DEV_NODE_NOT_FOUND] 虚拟磁盘设备节点不存在。";
                break;
            case 233:
                msg = "[" + errCode + " NET_DVR_SLOT_EXCEED] 槽位达到上限。";
                break;
            case 234:
                msg = "[" + errCode + " NET_DVR_NO_VD_IN_ARRAY] 阵列上不存在虚拟磁盘。";
                break;
            case 235:
                msg = "[" + errCode + " NET_DVR_VD_SLOT_INVALID] 虚拟磁盘槽位无效。";
                break;
            case 236:
                msg = "[" + errCode + " NET_DVR_PD_NO_ENOUGH_SPACE] 所需物理磁盘空间不足。";
                break;
            case 237:
                msg = "[" + errCode + " NET_DVR_ARRAY_NONFUNCTION] 只有处于正常状态的阵列才能进行迁移。";
                break;
            case 238:
                msg = "[" + errCode + " NET_DVR_ARRAY_NO_ENOUGH_SPACE] 阵列空间不足。";
                break;
            case 239:
                msg = "[" + errCode + " NET_DVR_STOPPING_SCANNING_ARRAY] 正在执行安全拔盘或重新扫描。";
                break;
            case 240:
                msg = "[" + errCode + " NET_DVR_NOT_SUPPORT_16T] 不支持创建大于16T的阵列。";
                break;
            case 200:
                msg = "[" + errCode + " NET_DVR_NAME_NOT_ONLY] 名称已存在。";
                break;
            case 201:
                msg = "[" + errCode + " NET_DVR_OVER_MAX_ARRAY] 阵列达到上限。";
                break;
            case 202:
                msg = "[" + errCode + " NET_DVR_OVER_MAX_VD] 虚拟磁盘达到上限。";
                break;
            case 203:
                msg = "[" + errCode + " NET_DVR_VD_SLOT_EXCEED] 虚拟磁盘槽位已满。";
                break;
            case 204:
                msg = "[" + errCode + " NET_DVR_PD_STATUS_INVALID] 重建阵列所需物理磁盘状态错误。";
                break;
            case 205:
                msg = "[" + errCode + " NET_DVR_PD_BE_DEDICATE_SPARE] 重建阵列所需物理磁盘为指定热备。";
                break;
            case 206:
                msg = "[" + errCode + " NET_DVR_PD_NOT_FREE] 重建阵列所需物理磁盘非空闲。";
                break;
            case 207:
                msg = "[" + errCode + " NET_DVR_CANNOT_MIG2NEWMODE] 不能从当前的阵列类型迁移到新的阵列类型。";
                break;
            case 208:
                msg = "[" + errCode + " NET_DVR_MIG_PAUSE] 迁移操作已暂停。";
                break;
            case 209:
                msg = "[" + errCode + " NET_DVR_MIG_CANCEL] 正在执行的迁移操作已取消。";
                break;
            case 210:
                msg = "[" + errCode + " NET_DVR_EXIST_VD] 阵列上存在虚拟磁盘，无法删除阵列。";
                break;
            case 211:
                msg = "[" + errCode + " NET_DVR_TARGET_IN_LD_FUNCTIONAL] 对象物理磁盘为虚拟磁盘组成部分且工作正常。";
                break;
            case 212:
                msg = "[" + errCode + " NET_DVR_HD_IS_ASSIGNED_ALREADY] 指定的物理磁盘被分配为虚拟磁盘。";
                break;
            case 213:
                msg = "[" + errCode + " NET_DVR_INVALID_HD_COUNT] 物理磁盘数量与指定的RAID等级不匹配。";
                break;
            case 214:
                msg = "[" + errCode + " NET_DVR_LD_IS_FUNCTIONAL] 阵列正常，无法重建。";
                break;
            case 215:
                msg = "[" + errCode + " NET_DVR_BGA_RUNNING] 存在正在执行的后台任务。";
                break;
            case 216:
                msg = "[" + errCode + " NET_DVR_LD_NO_ATAPI] 无法用ATAPI盘创建虚拟磁盘。";
                break;
            case 217:
                msg = "[" + errCode + " NET_DVR_MIGRATION_NOT_NEED] 阵列无需迁移。";
                break;
            case 218:
                msg = "[" + errCode + " NET_DVR_HD_TYPE_MISMATCH] 物理磁盘不属于同意类型。";
                break;
            case 219:
                msg = "[" + errCode + " NET_DVR_NO_LD_IN_DG] 无虚拟磁盘，无法进行此项操作。";
                break;
            case 220:
                msg = "[" + errCode + " NET_DVR_NO_ROOM_FOR_SPARE] 磁盘空间过小，无法被指定为热备盘。";
                break;
            case 221:
                msg = "[" + errCode + " NET_DVR_SPARE_IS_IN_MULTI_DG] 磁盘已被分配为某阵列热备盘。";
                break;
            case 222:
                msg = "[" + errCode + " NET_DVR_DG_HAS_MISSING_PD] 阵列缺少盘。";
                break;
            case 223:
                msg = "[" + errCode + " NET_DVR_NAME_EMPTY] 名称为空。";
                break;
            case 224:
                msg = "[" + errCode + " NET_DVR_INPUT_PARAM] 输入参数有误。";
                break;
            case 225:
                msg = "[" + errCode + " NET_DVR_PD_NOT_AVAILABLE] 物理磁盘不可用。";
                break;
            case 226:
                msg = "[" + errCode + " NET_DVR_ARRAY_NOT_AVAILABLE] 阵列不可用。";
                break;
            case 227:
                msg = "[" + errCode + " NET_DVR_PD_COUNT] 物理磁盘数不正确。";
                break;
            case 228:
                msg = "[" + errCode + " NET_DVR_VD_SMALL] 虚拟磁盘太小。";
                break;
            // 500 to 528 are the NET_PLAYM4 group. 500 is labelled as no error, like 0 and 700, so
            // three different codes here all mean success.
            case 500:
                msg = "[" + errCode + " NET_PLAYM4_NOERROR] 没有错误。";
                break;
            case 501:
                msg = "[" + errCode + " NET_PLAYM4_PARA_OVER] 输入参数非法。";
                break;
            case 502:
                msg = "[" + errCode + " NET_PLAYM4_ORDER_ERROR] 调用顺序不对。";
                break;
            case 503:
                msg = "[" + errCode + " NET_PLAYM4_TIMER_ERROR] 多媒体时钟设置失败。";
                break;
            case 504:
                msg = "[" + errCode + " NET_PLAYM4_DEC_VIDEO_ERROR] 视频解码失败。";
                break;
            case 505:
                msg = "[" + errCode + " NET_PLAYM4_DEC_AUDIO_ERROR] 音频解码失败。";
                break;
            case 506:
                msg = "[" + errCode + " NET_PLAYM4_ALLOC_MEMORY_ERROR] 分配内存失败。";
                break;
            case 507:
                msg = "[" + errCode + " NET_PLAYM4_OPEN_FILE_ERROR] 文件操作失败。";
                break;
            case 508:
                msg = "[" + errCode + " NET_PLAYM4_CREATE_OBJ_ERROR] 创建线程事件等失败。";
                break;
            case 509:
                msg = "[" + errCode + " NET_PLAYM4_CREATE_DDRAW_ERROR] 创建directDraw失败。";
                break;
            case 510:
                msg = "[" + errCode + " NET_PLAYM4_CREATE_OFFSCREEN_ERROR] 创建后端缓存失败。";
                break;
            case 511:
                msg = "[" + errCode + " NET_PLAYM4_BUF_OVER] 缓冲区满，输入流失败。";
                break;
            case 512:
                msg = "[" + errCode + " NET_PLAYM4_CREATE_SOUND_ERROR] 创建音频设备失败。";
                break;
            case 513:
                msg = "[" + errCode + " NET_PLAYM4_SET_VOLUME_ERROR] 设置音量失败。";
                break;
            case 514:
                msg = "[" + errCode + " NET_PLAYM4_SUPPORT_FILE_ONLY] 只能在播放文件时才能使用此接口。";
                break;
            case 515:
                msg = "[" + errCode + " NET_PLAYM4_SUPPORT_STREAM_ONLY] 只能在播放流时才能使用此接口。";
                break;
            case 516:
                msg = "[" + errCode + " NET_PLAYM4_SYS_NOT_SUPPORT] 系统不支持，解码器只能工作在Pentium";
                break;
            case 517:
                msg = "[" + errCode + " NET_PLAYM4_FILEHEADER_UNKNOWN] 没有文件头。";
                break;
            case 518:
                msg = "[" + errCode + " NET_PLAYM4_VERSION_INCORRECT] 解码器和编码器版本不对应。";
                break;
            case 519:
                msg = "[" + errCode + " NET_PALYM4_INIT_DECODER_ERROR] 初始化解码器失败。";
                break;
            case 520:
                msg = "[" + errCode + " NET_PLAYM4_CHECK_FILE_ERROR] 文件太短或码流无法识别。";
                break;
            case 521:
                msg = "[" + errCode + " NET_PLAYM4_INIT_TIMER_ERROR] 初始化多媒体时钟失败。";
                break;
            case 522:
                msg = "[" + errCode + " NET_PLAYM4_BLT_ERROR] 位拷贝失败。";
                break;
            case 523:
                msg = "[" + errCode + " NET_PLAYM4_UPDATE_ERROR] 显示overlay失败。";
                break;
            case 524:
                msg = "[" + errCode + " NET_PLAYM4_OPEN_FILE_ERROR_MULTI] 打开混合流文件失败。";
                break;
            case 525:
                msg = "[" + errCode + " NET_PLAYM4_OPEN_FILE_ERROR_VIDEO] 打开视频流文件失败。";
                break;
            case 526:
                msg = "[" + errCode + " NET_PLAYM4_JPEG_COMPRESS_ERROR] JPEG压缩错误。";
                break;
            case 527:
                msg = "[" + errCode + " NET_PLAYM4_EXTRACT_NOT_SUPPORT] 不支持该文件版本。";
                break;
            case 528:
                msg = "[" + errCode + " NET_PLAYM4_EXTRACT_DATA_ERROR] 提取文件数据失败。";
                break;
            // The RTSP group covers 401 to 446 with gaps. 405, 408, 409, 417 to 419, 427 to 429
            // and 437 to 439 have no case and fall to the default.
            case 401:
                msg = "[" + errCode + " NET_DVR_RTSP_ERROR_NOENOUGHPRI] 无权限：服务器返回401时，转成这个错误码。";
                break;
            case 402:
                msg = "[" + errCode + " NET_DVR_RTSP_ERROR_ALLOC_RESOURCE] 分配资源失败。";
                break;
            case 403:
                msg = "[" + errCode + " NET_DVR_RTSP_ERROR_PARAMETER] 参数错误。";
                break;
            case 404:
                msg = "[" + errCode + " NET_DVR_RTSP_ERROR_NO_URL] 指定的URL地址不存在：服务器返回404时，转成这个错误码。";
                break;
            case 406:
                msg = "[" + errCode + " NET_DVR_RTSP_ERROR_FORCE_STOP] 用户中途强行退出。";
                break;
            case 407:
                msg = "[" + errCode + " NET_DVR_RTSP_GETPORTFAILED] 获取RTSP端口错误。";
                break;
            case 410:
                msg = "[" + errCode + " NET_DVR_RTSP_DESCRIBERROR] RTSP DECRIBE交互错误。";
                break;
            case 411:
                msg = "[" + errCode + " NET_DVR_RTSP_DESCRIBESENDTIMEOUT] RTSP DECRIBE发送超时。";
                break;
            case 412:
                msg = "[" + errCode + " NET_DVR_RTSP_DESCRIBESENDERROR] RTSP DECRIBE发送失败。";
                break;
            case 413:
                msg = "[" + errCode + " NET_DVR_RTSP_DESCRIBERECVTIMEOUT] RTSP DECRIBE接收超时。";
                break;
            case 414:
                msg = "[" + errCode + " NET_DVR_RTSP_DESCRIBERECVDATALOST] RTSP DECRIBE接收数据错误。";
                break;
            case 415:
                msg = "[" + errCode + " NET_DVR_RTSP_DESCRIBERECVERROR] RTSP DECRIBE接收失败。";
                break;
            case 416:
                msg = "[" + errCode + " NET_DVR_RTSP_DESCRIBESERVERERR] RTSP DECRIBE服务器返回401,501等错误。";
                break;
            case 420:
                msg = "[" + errCode + " NET_DVR_RTSP_SETUPERROR] RTSP SETUP交互错误。";
                break;
            case 421:
                msg = "[" + errCode + " NET_DVR_RTSP_SETUPSENDTIMEOUT] RTSP SETUP发送超时。";
                break;
            case 422:
                msg = "[" + errCode + " NET_DVR_RTSP_SETUPSENDERROR] RTSP SETUP发送错误。";
                break;
            case 423:
                msg = "[" + errCode + " NET_DVR_RTSP_SETUPRECVTIMEOUT] RTSP SETUP接收超时。";
                break;
            case 424:
                msg = "[" + errCode + " NET_DVR_RTSP_SETUPRECVDATALOST] RTSP SETUP接收数据错误。";
                break;
            case 425:
                msg = "[" + errCode + " NET_DVR_RTSP_SETUPRECVERROR] RTSP SETUP接收失败。";
                break;
            case 426:
                msg = "[" + errCode + " NET_DVR_RTSP_OVER_MAX_CHAN] 设备超过最大连接数。";
                break;
            case 430:
                msg = "[" + errCode + " NET_DVR_RTSP_PLAYERROR] RTSP PLAY交互错误。";
                break;
            case 431:
                msg = "[" + errCode + " NET_DVR_RTSP_PLAYSENDTIMEOUT] RTSP PLAY发送超时。";
                break;
            case 432:
                msg = "[" + errCode + " NET_DVR_RTSP_PLAYSENDERROR] RTSP PLAY发送错误。";
                break;
            case 433:
                msg = "[" + errCode + " NET_DVR_RTSP_PLAYRECVTIMEOUT] RTSP PLAT接收超时。";
                break;
            case 434:
                msg = "[" + errCode + " NET_DVR_RTSP_PLAYRECVDATALOST] RTSP PLAY接收数据错误。";
                break;
            case 435:
                msg = "[" + errCode + " NET_DVR_RTSP_PLAYRECVERROR] RTSP PLAY接收失败。";
                break;
            case 436:
                msg = "[" + errCode + " NET_DVR_RTSP_PLAYSERVERERR] RTSP PLAY设备返回错误状态。";
                break;
            case 440:
                msg = "[" + errCode + " NET_DVR_RTSP_TEARDOWNERROR] RTSP TEARDOWN交互错误。";
                break;
            case 441:
                msg = "[" + errCode + " NET_DVR_RTSP_TEARDOWNSENDTIMEOUT] RTSP TEARDOWN发送超时。";
                break;
            case 442:
                msg = "[" + errCode + " NET_DVR_RTSP_TEARDOWNSENDERROR] RTSP TEARDOWN发送错误。";
                break;
            case 443:
                msg = "[" + errCode + " NET_DVR_RTSP_TEARDOWNRECVTIMEOUT] RTSP TEARDOWN接收超时。";
                break;
            case 444:
                msg = "[" + errCode + " NET_DVR_RTSP_TEARDOWNRECVDATALOST] RTSP TEARDOWN接收数据错误。";
                break;
            case 445:
                msg = "[" + errCode + " NET_DVR_RTSP_TEARDOWNRECVERROR] RTSP TEARDOWN接收失败。";
                break;
            case 446:
                msg = "[" + errCode + " NET_DVR_RTSP_TEARDOWNSERVERERR] RTSP TEARDOWN设备返回错误状态。";
                break;
            // Any code not listed above, including negative values and the local 10000 and 10002
            // used by isCanConnect, gets this generic label. The code itself is still kept in the
            // brackets.
            default:
                msg = "[" + errCode + " NET_???_??] 未知错误。";
                break;
        }
        // msg is assigned on every branch, so the method never returns null.
        return msg;
    }

    /**
     * Turns an exception type from the SDK callback into a Chinese description. Within this class
     * its only caller is the callback registered in startConnectCamera. Unlike getErrorMsg, the
     * text does not include the number, so a log line shows just the description.
     */
    public static String getExceptionMsg(int exceptionType) {
        String msg;
        switch (exceptionType) {
            // The types run in three consecutive blocks: 32768 to 32776, 32784 to 32806 and 32832
            // to 32842. For example, 32773 gives the text for reconnecting during preview, and
            // 32789 the text for a reconnect during preview that succeeded.
            case 32768:
                msg = "用户交互时异常（注册心跳超时，心跳间隔为2分钟）";
                break;
            case 32769:
                msg = "语音对讲异常";
                break;
            case 32770:
                msg = "报警异常";
                break;
            case 32771:
                msg = "网络预览异常";
                break;
            case 32772:
                msg = "透明通道异常";
                break;
            case 32773:
                msg = "预览时重连";
                break;
            case 32774:
                msg = "报警时重连";
                break;
            case 32775:
                msg = "透明通道重连";
                break;
            case 32776:
                msg = "透明通道重连成功";
                break;
            // 32777 to 32783 have no case, so a type in that gap reaches the default text.
            case 32784:
                msg = "回放异常";
                break;
            case 32785:
                msg = "硬盘格式化";
                break;
            case 32786:
                msg = "被动解码异常";
                break;
            case 32787:
                msg = "邮件测试异常";
                break;
            case 32788:
                msg = "备份异常";
                break;
            case 32789:
                msg = "预览时重连成功";
                break;
            case 32790:
                msg = "报警时重连成功";
                break;
            case 32791:
                msg = "用户交互恢复";
                break;
            case 32792:
                msg = "网络流量检测异常";
                break;
            case 32793:
                // 32793 is followed directly by 32800; 32794 to 32799 have no case and reach the
                // default.
                msg = "图片预览重连";
                break;
            case 32800:
                msg = "图片预览重连成功";
                break;
            case 32801:
                msg = "图片预览异常";
                break;
            case 32802:
                msg = "报警信息缓存已达上限";
                break;
            case 32803:
                msg = "报警丢失";
                break;
            case 32804:
                msg = "被动转码重连";
                break;
            case 32805:
                msg = "被动转码重连成功";
                break;
            case 32806:
                msg = "被动转码异常";
                break;
            // 32807 to 32831 are also absent; the last block starts again at 32832.
            case 32832:
                msg = "用户重登陆";
                break;
            case 32833:
                msg = "用户重登陆成功";
                break;
            case 32834:
                msg = "被动解码重连";
                break;
            case 32835:
                msg = "集群报警异常";
                break;
            case 32836:
                msg = "重登陆失败，停止重登陆";
                break;
            case 32837:
                msg = "关闭预览重连功能";
                break;
            case 32838:
                msg = "关闭报警重连功能";
                break;
            case 32839:
                msg = "关闭透明通道重连功能";
                break;
            case 32840:
                msg = "关闭回显重连功能";
                break;
            case 32841:
                msg = "关闭被动解码重连功能";
                break;
            case 32842:
                msg = "关闭被动转码重连功能";
                break;
            // Unknown types get this fixed text with no number, so two different unlisted types
            // produce the same log line and cannot be told apart.
            default:
                msg = "未知错误";
                break;
        }
        // Every branch assigns msg, so the result is never null.
        return msg;
    }
}

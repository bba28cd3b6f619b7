/*
 * Hosts a kiosk-style web page in a WebView and bridges it to the device: it picks what to show,
 * forwards device events to the page, and runs commands the page sends back. On each resume it
 * chooses between a remote URL, a locally unpacked zip bundle kept up to date by UpgradeUtil, a
 * built-in folder under /system/etc served by StaticWebServer on localhost:8081, or a placeholder
 * box. Java reaches the page only through callJs, which drops messages until jsInitDone is set
 * five seconds after a page finishes loading. The page calls back through the "android" interface,
 * and subclasses customise behaviour through empty hook methods such as initView, onCallJava and
 * openSettings.
 */
package link.qingzhou.common.web;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.aliyun.alink.linksdk.cmp.core.base.AMessage;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import link.qingzhou.common.R;
import link.qingzhou.common.activity.RfidReaderActivity;
import link.qingzhou.common.config.ConfigUtil;
import link.qingzhou.common.config.DeviceConfigV2;
import link.qingzhou.common.dto.DeviceDo;
import link.qingzhou.common.dto.EntryRecordDO;
import link.qingzhou.common.eventbus.EventConfigChanged;
import link.qingzhou.common.eventbus.EventRfidCodeReaded;
import link.qingzhou.common.iot.AliIotUtils;
import link.qingzhou.common.utils.PackageUtil;
import link.qingzhou.common.utils.RecordReporter;
import link.qingzhou.common.utils.SharedPreferencesUtils;
import link.qingzhou.common.utils.ShellUtil;
import link.qingzhou.common.utils.StringUtils;
import link.qingzhou.common.utils.TtsUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tech.easily.hybridcache.lib.HybridCacheManager;
import tech.easily.hybridcache.lib.ImageInterceptor;
import tech.easily.hybridcache.lib.cache.SimpleCacheProvider;

public class WebActivity extends RfidReaderActivity implements MyWebServer.Callback, AliIotUtils.IIotNotifyProcessor {

    private static final String TAG = "WebActivity";
    /**
     * Subclasses must assign this in initView, because onCreate configures it right after that
     * call and nothing else here creates it.
     */
    protected WebView webView;

    /**
     * Gate for callJs; it is written on the UI thread and read from IoT and event threads, hence
     * volatile. Once set it stays set within this class.
     */
    volatile boolean jsInitDone = false;

    private MyWebServer mywebserver;
    private ActivityManager mAm;
    HybridCacheManager hybridCacheManager;
    /**
     * The deviceUrl setting as read on the last resume; empty means no remote or zip source is
     * configured.
     */
    String tempDeviceUrl;

    @Override
    public void onBackPressed() {
        // After the normal back handling the whole process is killed, so the next launch starts
        // fresh rather than reusing this activity's state.
        super.onBackPressed();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initWebView so that a subclass has set webView and its layout before the
        // settings are applied.
        initView();
        hybridCacheManager = new HybridCacheManager();
        // 设置缓存大小为1G
        try {
            File cacheDir = new File("/sdcard/cache");
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            // The image cache limit is 1024 * 1024 * 1024 = 1,073,741,824 bytes (1 GiB); if
            // opening the cache fails, only the stack trace is printed and pages load without the
            // image interceptor.
            hybridCacheManager.addCacheInterceptor(new ImageInterceptor(this, SimpleCacheProvider.open(this, cacheDir, 1024L * 1024 * 1024)));
        } catch (IOException e) {
            e.printStackTrace();
        }

        initWebView();

        // Registers this activity as a custom IoT processor, so onAMessage and onQzc receive cloud
        // messages.
        AliIotUtils.getInstance().addCustProcessor(this);

        // When the subclass allows it and the stored device configuration is not valid, settings
        // open immediately at startup.
        if (isNoConfigJumpSettings()) {
            if (!DeviceConfigV2.get().isValidConfig()) {
                openSettings(null);
            }
        }

        // Default web root for the local server; onResume and loadLocalWwwRoot may later point it
        // at a downloaded bundle.
        StaticWebServer.get().setWwwRoot("/system/etc/" + getPackageName() + "/www");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so config events only arrive while the activity is
        // started.
        EventBus.getDefault().register(this);
        Log.i(TAG, "EventConfigChanged register event bus");
    }

    public void reload() {
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * Sets up the WebView: JavaScript and DOM storage on, file access from file URLs allowed,
     * audio autoplay allowed, plus the client hooks and the JS bridge.
     */
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 开启本地DOM存储
        settings.setDomStorageEnabled(true);
        // 缓存大小8M
        settings.setAppCacheMaxSize(1024 * 1024 * 8);
        // 应用缓存路径
        String appCachePath = this.getApplicationContext().getCacheDir().getAbsolutePath();
        settings.setAppCachePath(appCachePath);
        // 允许访问文件
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        // 允许file URL访问
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setAllowUniversalAccessFromFileURLs(true);
        settings.setMediaPlaybackRequiresUserGesture(false);//允许自动播放声音

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.i(TAG, "onPageFinished");
                // Page scripts get five seconds to set up their callJs handler; after that the
                // bridge opens and the current config is pushed once.
                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        jsInitDone = true;
                        configChange();
                    }
                }, 5000);
                onWebPageFinished(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                Log.d(TAG, "shouldInterceptRequest: " + webResourceRequest.getUrl());
                String url = webResourceRequest.getUrl().toString();

                if (url.contains("http://local")) {
                    String replace = url.replace("http://local", "");
                    Log.i(TAG, "11本地图片路径：" + replace);
                    if (replace.contains("?")) {
                        Log.i(TAG, "22本地图片路径：" + replace);
                        replace = replace.substring(0, replace.indexOf("?"));
                    }
                    Log.i(TAG, "本地图片路径：" + replace.trim());
                    try {
                        return new WebResourceResponse("image/jpg", "UTF-8", new FileInputStream(new File(replace.trim())));
                    } catch (FileNotFoundException e) {
                        Log.e(TAG, e.getMessage());
                    }
                }
                // All other requests go to HybridCacheManager, which can serve cached images; a
                // null result lets the WebView fetch the resource normally.
                return hybridCacheManager.interceptWebResRequest(webResourceRequest);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Log.d(TAG, "shouldOverrideUrlLoading: " + url);
                // Every navigation is loaded in this same view, and returning true keeps it from
                // being handed to an external browser.
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                Log.d(TAG, "onReceivedError ++++++++++ " + error.toString());
            }

            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError error) {
                Log.d(TAG, "onReceivedSslError +++++++++++++ : " + error.toString());
                // Certificate errors cancel the load rather than proceeding.
                sslErrorHandler.cancel();
            }
        });

        webView.setWebChromeClient(new TencentWebChromeClient());
        // Exposes WebAppInterface to page scripts under the global name "android".
        webView.addJavascriptInterface(new WebAppInterface(this), "android");
        WebView.setWebContentsDebuggingEnabled(true);
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Consuming long clicks suppresses the default long-press menu and text selection
                // on the page.
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("onResume", "webView Url:" + this.webView.getUrl());
        forceStopThirdApp();
        try {
            // If the server constructor throws, the failure is only logged; mywebserver stays null
            // and onPause skips closing it.
            mywebserver = new MyWebServer(this);
            mywebserver.addCallback(this);
            Log.e("onResume", "WebServer started");
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("onResume", "WebServer start failed" + e.getMessage());
        }

        View no_www_box = findViewById(R.id.no_www_box);
        tempDeviceUrl = DeviceConfigV2.get().getString("deviceUrl");

        File file = new File("/system/etc/" + getPackageName() + "/www/");
        // The built-in bundle counts only if the folder exists and holds at least one entry.
        boolean isFolderValid = file.exists() && file.isDirectory() && file.listFiles().length > 0;


        if (!StringUtils.isEmpty(tempDeviceUrl)) {
            no_www_box.setVisibility(View.GONE);
            // Zip mode: show whatever bundle was unpacked before, then check for an update in the
            // background.
            if (tempDeviceUrl.endsWith(".zip")) {
                String local_version = SharedPreferencesUtils.get(getBaseContext()).getString(UpgradeUtil.KEY_WEB_VERSION_FILE, null);
                File filesDir = new File(getBaseContext().getFilesDir().getAbsolutePath());
                boolean isExists = filesDir.exists() && filesDir.isDirectory();

                if (isExists) {
                    if (!TextUtils.isEmpty(local_version)) {
                        // The folder is named by the stored file name up to its first dot, e.g.
                        // "v12.zip" loads filesDir/v12. With no stored version the default
                        // filesDir/www folder is used.
                        String version_suffix = local_version.split("\\.")[0];
                        loadLocalWwwRoot(getBaseContext().getFilesDir() + "/" + version_suffix);
                    } else {
                        loadLocalWwwRoot(getBaseContext().getFilesDir() + "/www");
                    }
                } else {    //没有版本时等待请求版本结束
                    Log.i("web-upgrade", "zip version not exist");
                    showMessage("请稍后，开始加载...");
                }
                //如果是zip则进行升级判断

                UpgradeUtil.startUpgrade(getBaseContext(), tempDeviceUrl, new UpgradeUtil.UpgradeCallback() {

                    @Override
                    public void onResult(boolean isWeb, int code, String msg) {
                        if (isWeb) {
                            showMessage("升级成功");
                            // On success msg holds the new package file name, and its part before
                            // the first dot names the unpacked folder, as above.
                            final String version_suffix = msg.split("\\.")[0];
                            loadLocalWwwRoot(getBaseContext().getFilesDir() + "/" + version_suffix);
                            uploadVersions();
                        } else {
                            // Code 2 means the installed bundle is already current, so no toast is
                            // shown.
                            if (code == 2) {
                                Log.i(TAG_WEB, "程序未更新");
                            } else {
                                showMessage("升级失败：" + msg);
                                Log.e(TAG_WEB, "web升级失败：" + msg);
                            }
                        }
                    }

                    @Override
                    public void onProgress(int progress, String url) {

                    }
                });
            } else {
                // Remote mode passes device identity to the page in the hash query, e.g.
                // "deviceId=7&sid=3&locationId=5&baseUrl=<Base64 of the servier setting>".
                StringBuilder sb = new StringBuilder();
                sb.append("deviceId=");
                sb.append(ConfigUtil.getDeviceId());
                sb.append("&sid=");
                sb.append(ConfigUtil.getSchoolId());
                sb.append("&locationId=");
                sb.append(DeviceConfigV2.get().getDevice().getLocationId());
                sb.append("&baseUrl=");
                sb.append(android.util.Base64.encodeToString(DeviceConfigV2.get().getString("servier").getBytes(), android.util.Base64.DEFAULT));
                loadUrl(tempDeviceUrl + "/#/?" + sb.toString());
            }
        } else if (isFolderValid) {
            no_www_box.setVisibility(View.GONE);
            loadLocalWwwRoot("/system/etc/" + getPackageName() + "/www");
        } else {
            no_www_box.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Points the local server at path and shows it. A first load opens localhost:8081 with the
     * same identity query as remote mode. If a page is already loaded, it is reloaded instead, so
     * the unchanged URL now serves the new root.
     */
    private void loadLocalWwwRoot(final String path) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    StringBuilder sb = new StringBuilder();
                    sb.append("deviceId=");
                    sb.append(ConfigUtil.getDeviceId());
                    sb.append("&sid=");
                    sb.append(ConfigUtil.getSchoolId());
                    sb.append("&locationId=");
                    sb.append(DeviceConfigV2.get().getDevice().getLocationId());
                    sb.append("&baseUrl=");
                    sb.append(android.util.Base64.encodeToString(DeviceConfigV2.get().getString("servier").getBytes(), android.util.Base64.DEFAULT));

                    StaticWebServer.get().setWwwRoot(path);
                    Log.d(TAG, "重新加载资源" + path);
                    if (webView.getUrl() == null || webView.getUrl().isEmpty()) {
                        webView.loadUrl("http://localhost:8081/index.html#/?" + sb.toString());
                    } else {
                        webView.reload();
                    }
                }
            });
    }

    /**
     * Reloads if the exact URL is already showing; otherwise it navigates.
     */
    private void loadUrl(String url) {
        Log.i(TAG_WEB, "loadUrl: " + url);
        if (webView.getUrl() != null && !webView.getUrl().isEmpty() && webView.getUrl().equals(url)) {
            webView.reload();
        } else {
            // Switching to a remote URL clears the stored web package version, so a later zip-mode
            // resume falls back to the filesDir/www folder until an upgrade writes a version
            // again.
            SharedPreferencesUtils.get(getBaseContext()).edit().remove(UpgradeUtil.KEY_WEB_VERSION_FILE).apply();
            webView.loadUrl(url);
        }
    }

    /**
     * Stores the current app and web versions locally, then asks DeviceConfigV2 to upload them; it
     * depends on a subclass's getVersion result.
     */
    private void uploadVersions() {
        QzVersion version = getVersion();
        version.setWebVersion(JSON.toJSONString(UpgradeUtil.getWebVersion(getBaseContext())));
        PackageUtil.saveVersionSp(getBaseContext(), version);
        DeviceConfigV2.get().uploadVersions();
    }

    /**
     * Hook for subclasses to supply the version record that uploadVersions fills in; this class
     * supplies none.
     */
    protected QzVersion getVersion() {
        return null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the server started in onResume so that each resume and pause pair owns exactly
        // one server instance.
        if (mywebserver != null) {
            mywebserver.closeAllConnections();
            mywebserver = null;
            Log.e("onPause", "app pause, so web server close");
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        Log.i(TAG, "EventConfigChanged unregister event bus");
    }


    /**
     * Created during construction on the main thread, so its messages and posted runnables run
     * there. It only handles the idle timeout message.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_NO_OPT_TIMEOUT) {
                // After NO_OPT_TIMEOUT with no key or touch, the page is told the user is idle and
                // the subclass hook may reset its own state.
                callJs("notifyNoOperation", "");
                noOperationClear();
            }
        }
    };

    /**
     * Subclass hook run after the idle notification; empty here.
     */
    protected void noOperationClear() {
    }

    private static final String TAG_WEB = "web-main";


    public class WebAppInterface {
        Context mContext;

        /**
         * Instantiate the interface and set the context
         */
        WebAppInterface(Context c) {
            mContext = c;
        }

        /**
         * Show a toast from the web page
         */
        @JavascriptInterface
        public void showAndroidToast(String toast) {
            Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public void callJava(String type, String par) {
            Log.d(TAG, "--------->  callJava: " + type + ", " + par);

            if (onCallJava(type, par)) return;

            if ("entryReport".equals(type)) {
                if (!StringUtils.isEmpty(par)) {
                    // par must be the JSON of an OnEntryReport. The device id is copied only when
                    // positive, so otherwise the record keeps its own default.
                    JJProtocol.OnEntryReport onEntryReport = JSON.parseObject(par, JJProtocol.OnEntryReport.class);
                    if (onEntryReport != null) {
                        EntryRecordDO entryRecordDO = new EntryRecordDO();
                        entryRecordDO.setUserId(onEntryReport.getUserId());
                        entryRecordDO.setComment(onEntryReport.getComment());
                        if (onEntryReport.getDeviceId() > 0) {
                            entryRecordDO.setDeviceId(onEntryReport.getDeviceId());
                        }
                        entryRecordDO.setStateDictId(onEntryReport.getStateDictId());
                        RecordReporter.get().reportRecord(entryRecordDO);
                    }
                }
            } else if ("openSettings".equals(type)) {
                openSettings(null);
            } else if ("tts".equals(type)) {
                TtsUtils.get().speakAdd(par);
            } else if ("jumpApp".equals(type)) {
                // par holds a package and an activity class name. The launched package is
                // remembered so that the next onResume kills that app when the user is back here.
                JJProtocol.JumpAppPar parsePar = JSON.parseObject(par, JJProtocol.JumpAppPar.class);
                Log.d(TAG, "jumpAppPar--------->  callJava: " + parsePar);
                if (isAppInstalled(parsePar.getPkgName())) {
                    Intent intent = new Intent();
                    intent.setClassName(parsePar.getPkgName(), parsePar.getClzName());  // 设置包名和类名
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    WebActivity.this.startActivity(intent);
                    thridAppPkg = parsePar.getPkgName();
                } else {
                    showAndroidToast("应用未安装");
                }
            }
        }
    }

    /**
     * Subclass hook for extra page commands; returning true stops the built-in handling in
     * callJava.
     */
    public boolean onCallJava(String type, String par) {
        return false;
    }

    /**
     * Sends a message to the page's global callJs(type, par) function. Calls made before
     * jsInitDone are dropped, not queued. Only par goes through StringUtils.escape; type is placed
     * between quotes unchanged, so callers pass fixed identifiers.
     */
    protected void callJs(String type, final String par) {
        Log.d(TAG, "Android-callJs: " + type + ", " + par);

        if (!jsInitDone) {
            Log.d(TAG, "js not init, drop it");
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final String escapedPar = StringUtils.escape(par);
                webView.evaluateJavascript("javascript:callJs('" + type + "','" + escapedPar + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.d(TAG, value);
                    }
                });
            }
        });

    }

    // 第三方应用名，用于结束应用
    String thridAppPkg;

    /**
     * Kills the app last opened via jumpApp by reading its process id from ps output and sending
     * kill -9. Example: the output line "u0_a55 1234 ..." splits on whitespace and gives pid 1234.
     * Any failure, such as empty output or a non-numeric token, is caught and only printed.
     */
    private void forceStopThirdApp() {
        Log.d(TAG, "thridAppPkg --> " + thridAppPkg);
        if (thridAppPkg == null) return;

        try {
            ShellUtil.CommandResult commandResult = ShellUtil.execCommand("ps | grep " + thridAppPkg, true);
            Log.d(TAG, "result: " + JSON.toJSONString(commandResult));

            // ps 输出的第二列为进程号
            String msg = commandResult.successMsg;
            String[] arr = msg.split("\\s+");
            int pid = Integer.valueOf(arr[1]);

            ShellUtil.execCommand("kill -9 " + pid, true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports whether a package is installed by asking PackageManager for its info;
     * NameNotFoundException means it is not.
     */
    public boolean isAppInstalled(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Subclass hook run on every page finish, right after the delayed init is scheduled.
     */
    public void onWebPageFinished(WebView view, String url) {
    }

    @Override
    public boolean onAMessage(String topic, AMessage aMessage) {
        Log.i(TAG, "---> iot onAMessage: " + topic + ", " + JSON.toJSONString(aMessage));

        if (!TextUtils.isEmpty(topic) && topic.endsWith("user/msg")) {
            callJs("iot", JSON.toJSONString(new JJProtocol.IotPackage("msg", new String((byte[]) aMessage.getData()))));
        } else if (!TextUtils.isEmpty(topic) && topic.endsWith("user/article")) {
            callJs("iot", JSON.toJSONString(new JJProtocol.IotPackage("article", new String((byte[]) aMessage.getData()))));
        } else if (!TextUtils.isEmpty(topic) && topic.endsWith("user/manualSync")) {
            callJs("iot", JSON.toJSONString(new JJProtocol.IotPackage("manualSync", new String((byte[]) aMessage.getData()))));
        } else if (!TextUtils.isEmpty(topic) && topic.endsWith("user/leave")) {
            callJs("iot", JSON.toJSONString(new JJProtocol.IotPackage("leave", new String((byte[]) aMessage.getData()))));
        } else {
            return false;
        }

        return true;
    }

    @Override
    public boolean onQzc(String type, String data) {
        Log.i(TAG, "---> iot onQzc: " + type + ", " + data);
        if ("afterSchool".equals(type)) {
            if (!StringUtils.isEmpty(data) && !StringUtils.isEmpty(type)) {
                callJs(type, data);
            } else {
                return false;
            }
        } else if ("sync_all".equals(type)) {
            callJs(type, data);
            return false;
        } else {
            return false;
        }

        return true;
    }

    /**
     * Subclass hook that must set the layout and webView; it runs first in onCreate.
     */
    protected void initView() {
    }

    /**
     * Subclasses return false to keep settings from opening on start when the configuration is
     * invalid.
     */
    protected boolean isNoConfigJumpSettings() {
        return true;
    }


    /**
     * Opened by the page, the menu key, or an invalid config at startup; this class only logs it.
     */
    public void openSettings(View view) {
        Log.d(TAG, "openSettings");
    }

    /**
     * Idle period in milliseconds (10 s) measured from the last key or touch down.
     */
    private static final int NO_OPT_TIMEOUT = 10 * 1000;
    private static final int MSG_NO_OPT_TIMEOUT = 1;

    @Override
    protected void showMessage(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(WebActivity.this, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Reloads the page after delay milliseconds via the main-thread handler.
     */
    protected void reloadDelay(int delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                webView.reload();
            }
        }, delay);
    }


    /**
     * Delivered on the main thread whenever the configuration changes; it re-sends the config to
     * the page, which is dropped if the page bridge is not ready yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventConfigChanged event) {
        Log.i(TAG, "EventConfigChanged");
        configChange();
    }

    private void configChange() {
        // The JSON round trip turns the stored device object into a separate DeviceDo instance
        // before its config is read.
        DeviceDo device = JSON.parseObject(JSON.toJSONString(DeviceConfigV2.get().getDevice()), DeviceDo.class);
        // Sends the device, the school info and the device's own config to the page as one
        // "config" message.
        callJs("config", JSON.toJSONString(new JJProtocol.ConfigPackage(device, DeviceConfigV2.get().getSchoolInfo(), device.getConfig())));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventRfidCodeReaded event) {
        Log.i(TAG, "EventRfidCodeReaded");
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Any key press restarts the idle timer.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            notifyOperation();
        }
        // The menu key opens settings and is consumed so the page never sees it.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            openSettings(null);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the first finger down restarts the idle timer, not every move event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            notifyOperation();
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Tells the page about activity, then replaces any pending idle message with one due in
     * NO_OPT_TIMEOUT, so idle fires only after 10 s with no input.
     */
    private void notifyOperation() {
        callJs("notifyOperation", "");
        handler.removeMessages(MSG_NO_OPT_TIMEOUT);
        handler.sendEmptyMessageDelayed(MSG_NO_OPT_TIMEOUT, NO_OPT_TIMEOUT);
    }

}

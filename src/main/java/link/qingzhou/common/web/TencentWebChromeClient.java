/*
 * Forwards the page's console messages to the log under the tag WebConsole. Console errors go to
 * error level and all other messages to debug level, each with its source and line appended.
 */
package link.qingzhou.common.web;

import android.util.Log;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.sdk.WebChromeClient;

/**
 * X5 WebView 的 WebChromeClient，把网页的 console 输出写入日志
 */
public class TencentWebChromeClient extends WebChromeClient {

    private static final String TAG = "WebConsole";

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        String msg = consoleMessage.message() + " -- " + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber();
        if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
            Log.e(TAG, msg);
        } else {
            Log.d(TAG, msg);
        }
        // Returning true marks the message as handled.
        return true;
    }
}

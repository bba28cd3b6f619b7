/*
 * Shows whether the X5 web engine is loaded, together with its TBS version, in a single TextView
 * built in code, and logs the same text.
 */
package link.qingzhou.face_display;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.tencent.smtt.sdk.QbSdk;

/**
 * 内核信息：显示 X5 内核的状态
 */
public class MainActivity extends Activity {

    private static final String TAG = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When isX5Core is false, pages are rendered by the system WebView instead.
        String info = "X5内核状态: " + (QbSdk.isX5Core() ? "已加载X5内核" : "未加载X5内核，使用系统内核")
                + "\nTBS版本: " + QbSdk.getTbsVersion(this);
        Log.i(TAG, info);
        TextView textView = new TextView(this);
        textView.setText(info);
        setContentView(textView);
    }
}

package link.qingzhou.face_display;

import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

/**
 * The WebView's part: a page loads at once (its client hears onPageFinished on the main looper),
 * and every script the page was given is kept, not only the last one.
 */
@Implements(WebView.class)
public class RecordingWebViewShadow extends ShadowWebView {
    public final List<String> evaluated = new ArrayList<>();

    @RealObject
    private WebView webView;

    @Implementation
    @Override
    protected void loadUrl(String url) {
        super.loadUrl(url);
        pageFinished(url);
    }

    @Implementation
    @Override
    protected void reload() {
        super.reload();
        pageFinished(getLastLoadedUrl());
    }

    private void pageFinished(String url) {
        new Handler(Looper.getMainLooper()).post(() -> {
            WebViewClient client = getWebViewClient();
            if (client != null) {
                client.onPageFinished(webView, url);
            }
        });
    }

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        evaluated.add(script);
        super.evaluateJavascript(script, callback);
    }
}

/*
 * Hosts a WebView that renders the ad-template markup passed to loadContent. Page scripts are
 * bridged to the action callback through a ReportManager JavaScript interface. The WebView is
 * built in the constructor and is destroyed and released when the view leaves the window.
 * setTemplateUIControllerAdListener should be called before loadContent, because each load builds
 * its bridge from the listener held at that moment.
 */
package app.ad.template.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.miui.zeus.mimo.sdk.view.EventRecordFrameLayout;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import app.ad.popup.ReportManager;
import app.ad.template.render.VersionInfo;

public class WebTemplateView extends EventRecordFrameLayout {

    public WebView webView;

    public VersionInfo.ActionCallback adListener;

    @SuppressLint("SetJavaScriptEnabled")
    public final void initWebView(Context context) {
        // Uses the application context, so the WebView does not hold a reference to the hosting
        // Activity.
        webView = new WebView(context.getApplicationContext());
        webView.setWebViewClient(webViewClient);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSavePassword(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setAllowFileAccess(false);
        // Colour 0 is fully transparent, so whatever lies behind the page shows through.
        webView.setBackgroundColor(0);
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(webView, layoutParams);
    }

    public WebTemplateView(Context context) {
        super(context);
        initWebView(context);
    }

    public void loadContent(String content) {
        // Null or empty content returns early and leaves the existing bridges untouched.
        if (TextUtils.isEmpty(content)) {
            return;
        }

        // Earlier bridges under these names are removed first, so repeated loads replace them
        // instead of stacking them.
        webView.removeJavascriptInterface(ByteStringDecoder.decode(new byte[]{}, 169));
        webView.removeJavascriptInterface(ByteStringDecoder.decode(new byte[]{}, 60));
        webView.removeJavascriptInterface(StringDecoder2.decode(new byte[]{}, 158));
        // A new bridge is made on every load and holds whatever adListener is set now; setting the
        // listener later does not reach it.
        ReportManager bridge = new ReportManager(adListener);
        webView.addJavascriptInterface(bridge,
                ByteStringDecoder.decode(new byte[]{}, 149));
        // No base URL is given, and the MIME type and encoding come from the decoded strings.
        webView.loadDataWithBaseURL(null, content, ByteStringDecoder.decode(new byte[]{}, 84), StringDecoder2.decode(new byte[]{}, 163), null);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After teardown webView is null, and the view does not rebuild it on reattach.
        removeAllViews();
        if (webView != null) {
            webView.stopLoading();
            webView.onPause();
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    /**
     * With any WebViewClient set, links open inside this WebView and are not handed to an external
     * browser.
     */
    public WebViewClient webViewClient = new WebViewClient() {
    };

    public void setTemplateUIControllerAdListener(VersionInfo.ActionCallback adListener) {
        this.adListener = adListener;
    }
}

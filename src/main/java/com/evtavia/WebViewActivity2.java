/*
 * Shows one web page in a WebView, taking the start URL, an optional title and an optional flag
 * that removes the close button from the launching Intent. WebpageClient switches a loading view
 * and an error overlay as navigation starts, finishes or fails, and hands links that match neither
 * of two prefixes to other apps. WebChromeHandler handles file choosing, alerts and page titles.
 * DownloadHandler asks the user before queuing a download with DownloadManager2. JsBridge lets
 * pages whose scheme and authority match the start URL set this activity's result to code 2 or 3
 * for the caller. The progress field ties the clients together: an error sets it to 1 so the
 * overlay stays up after the error page finishes, and the retry link sets it back to 0.
 */
package com.evtavia;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.xd.fkzxc.mig.R;

import app.share.ShareData;
import app.config2.Logger;
import app.download.work.DownloadManager2;
import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import java.math.BigDecimal;

public class WebViewActivity2 extends Activity {
    public WebView webView;// 声明WebView
    /**
     * Not a percentage. Either onReceivedError sets it to 1 and the retry link sets it to 0, and
     * onPageFinished shows the overlay only while it is 1.
     */
    public int progress = 0;
    public View loadingView = null;
    /**
     * Takes the latest 0 to 100 load percentage that onProgressChanged passes through
     * setLoadError.
     */
    public int loadError;
    public RelativeLayout overlayLayout;
    /**
     * Kept from onShowFileChooser until onActivityResult hands it a value, after which that method
     * clears it.
     */
    public ValueCallback<Uri[]> filePathCallback;
    public TextView actionText;
    /**
     * onPageStarted writes this on the UI thread, and the JsBridge methods, which WebView runs on
     * a background thread, read it, so it is volatile.
     */
    public volatile String pageUrl;// 当前页面地址，桥接方法只对起始页同源页面开放

    @Override
    public boolean onKeyDown(int i, KeyEvent keyevent) {
        // Key code 4 is KeyEvent.KEYCODE_BACK, so Back closes the activity instead of moving back
        // through the WebView history.
        if (i == 4) {
            onBackPressed();
            return true;
        } else {
            return super.onKeyDown(i, keyevent);
        }
    }

    @Override
    public void onBackPressed() {
        // Back always finishes the activity without walking the page history. JsBridge.goback and
        // the close button both end up here.
        finish();
    }


    /**
     * Page scripts call these methods under the name registered in onCreate. The result-setting
     * calls do not finish the activity, so the caller gets the result only once it closes.
     */
    public final class JsBridge {
        private boolean fromStartPage() {
            Uri start = Uri.parse(String.valueOf(getIntent().getStringExtra(StringDecoder2.decode(new byte[]{}, 243))));
            Uri page = Uri.parse(String.valueOf(pageUrl));
            return TextUtils.equals(start.getScheme(), page.getScheme()) && TextUtils.equals(start.getAuthority(), page.getAuthority());
        }

        @JavascriptInterface
        public void giveReward(String s) {
            if (!fromStartPage()) {
                return;
            }
            // A later bridge call replaces this result, because setResult keeps only the last code
            // and Intent.
            Intent intent = new Intent();
            intent.putExtra(ByteStringDecoder.decode(new byte[]{}, 224), s);
            setResult(2, intent);
        }

        @JavascriptInterface
        public void jumpTo(String s) {
            if (!fromStartPage()) {
                return;
            }
            Intent intent = new Intent();
            intent.putExtra(StringDecoder2.decode(new byte[]{}, 51), s);
            // Code 3 differs from giveReward's 2, so the caller can tell which bridge call set the
            // result.
            setResult(3, intent);
        }

        @JavascriptInterface
        public void goback() {
            // This method has no origin check, so any page may close the activity.
            onBackPressed();
        }
    }

    /**
     * Runs the loading-view and overlay state for each navigation and decides which links stay
     * inside the WebView.
     */
    public class WebpageClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d(ByteStringDecoder.decode(new byte[]{}, 65), ByteStringDecoder.decode(new byte[]{}, 73));
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            // progress is 1 only after an error, so the overlay comes back once the replacement
            // error page has finished loading.
            if (progress == 1) {
                if (overlayLayout != null) {
                    overlayLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Recorded first so the bridge's origin check follows each new page start.
            pageUrl = url;
            Log.d(StringDecoder2.decode(new byte[]{}, 55), StringDecoder2.decode(new byte[]{}, 21));
            // Each navigation hides the error overlay, and onPageFinished shows it again only if
            // progress is still 1.
            overlayLayout.setVisibility(View.GONE);
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int i, String s, String url) {
            Log.d(ByteStringDecoder.decode(new byte[]{}, 110), StringDecoder2.decode(new byte[]{}, 171) + s);
            // Marks the failure so the onPageFinished that fires for the replacement page keeps
            // the overlay visible.
            progress = 1;
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            if (view != null) {
                // The failed page is replaced by loading one decoded address, followed by a second
                // address joined from two decoded parts.
                view.loadUrl(ByteStringDecoder.decode(new byte[]{}, 207));
                webView.loadUrl(ByteStringDecoder.decode(new byte[]{}, 46) + StringDecoder2.decode(new byte[]{}, 151));
            }
            if (overlayLayout != null) {
                overlayLayout.setVisibility(View.VISIBLE);
            }
        }

        /**
         * On API 23 and above this fires for every resource. After the main-frame check it repeats
         * the older handler step for step.
         */
        @TargetApi(23)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (!request.isForMainFrame()) {
                return;// 子资源加载失败不替换整页
            }
            Log.d(StringDecoder2.decode(new byte[]{}, 86), ByteStringDecoder.decode(new byte[]{}, 175) + error);
            progress = 1;
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            if (view != null) {
                view.loadUrl(ByteStringDecoder.decode(new byte[]{}, 116));
                webView.loadUrl(StringDecoder2.decode(new byte[]{}, 11) + StringDecoder2.decode(new byte[]{}, 28));
            }
            if (overlayLayout != null) {
                overlayLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(StringDecoder2.decode(new byte[]{}, 144), ByteStringDecoder.decode(new byte[]{}, 212));
            // Hidden on every link the WebView reports, before it is known where the link will
            // open.
            overlayLayout.setVisibility(View.GONE);
            // 不以这两种前缀开头的链接交给系统打开
            if (!url.startsWith(ByteStringDecoder.decode(new byte[]{}, 232)) && !url.startsWith(ByteStringDecoder.decode(new byte[]{}, 44))) {
                try {
                    final Uri uri = Uri.parse(url);
                    // A link that fails both prefix checks, such as a custom scheme, goes to
                    // whichever app handles the decoded action for that Uri.
                    final Intent intent = new Intent(StringDecoder2.decode(new byte[]{}, 199), uri);
                    startActivity(intent);
                    return true;
                } catch (Exception e) {
                    // 防止没有可处理该链接的应用
                    return false;
                }
            }
            return false;
        }
    }


    /**
     * 修饰webChromeClient
     */
    public class WebChromeHandler extends WebChromeClient {
        // 打开系统文件选择器
        @Override
        public boolean onShowFileChooser(WebView webView,
                ValueCallback<Uri[]> ValueCallback, FileChooserParams fileChooserParams) {
            Log.d(StringDecoder2.decode(new byte[]{}, 155), ByteStringDecoder.decode(new byte[]{}, 171));
            // Returning true tells the WebView this handler will deliver the answer through the
            // stored callback, which onActivityResult does.
            filePathCallback = ValueCallback;
            launchFileChooser(WebViewActivity2.this);
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            Log.d(StringDecoder2.decode(new byte[]{}, 110), ByteStringDecoder.decode(new byte[]{}, 225) + newProgress);
            // The 0 to 100 value goes into loadError, not into the progress field that drives the
            // overlay.
            setLoadError(WebViewActivity2.this, newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            Log.d(StringDecoder2.decode(new byte[]{}, 144), StringDecoder2.decode(new byte[]{}, 66) + message);
            AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
            String title = ByteStringDecoder.decode(new byte[]{}, 61);
            String ok = StringDecoder2.decode(new byte[]{}, 57);
            // The first pair of decoded title and button strings is kept only when the device
            // language matches one decoded code. Any other language gets the second pair.
            if (!getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 207))) {
                title = StringDecoder2.decode(new byte[]{}, 74);
                ok = ByteStringDecoder.decode(new byte[]{}, 226);
            }
            b.setTitle(title).setMessage(message).setPositiveButton(ok, null);
            // The key listener consumes every key, Back included, and the dialog is not
            // cancelable, so only its button closes it.
            b.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialogInterface, int
                        i, KeyEvent keyEvent) {
                    Log.v(StringDecoder2.decode(new byte[]{}, 147), StringDecoder2.decode(new byte[]{}, 28) + i + ByteStringDecoder.decode(new byte[]{}, 218) + keyEvent);
                    return true;
                }
            });
            b.setCancelable(false);
            b.create().show();
            // The alert is confirmed at once, before the user taps the button, so page script
            // carries on while the dialog is still on screen.
            result.confirm();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.d(ByteStringDecoder.decode(new byte[]{}, 83), ByteStringDecoder.decode(new byte[]{}, 154) + title);
            Intent intent = getIntent();
            // The page title becomes the header text only when the Intent has nothing under this
            // extra key. Null and empty both count as nothing.
            String alertTitle = intent.getStringExtra(StringDecoder2.decode(new byte[]{}, 77));
            TextView textView = findViewById(R.id.l9c);
            if (alertTitle == null || alertTitle.length() == 0) {
                textView.setText(title);
            }
        }
    }

    /**
     * Static accessors that take the activity explicitly. The clients and the retry listener use
     * some of them to reach its fields.
     */
    public static int getProgress(WebViewActivity2 webViewActivity2) {
        return webViewActivity2.progress;
    }

    public static int setProgress(WebViewActivity2 webViewActivity2, int i) {
        webViewActivity2.progress = i;
        return i;
    }

    public static int setLoadError(WebViewActivity2 webViewActivity2, int i) {
        webViewActivity2.loadError = i;
        return i;
    }

    public static RelativeLayout getOverlayLayout(WebViewActivity2 webViewActivity2) {
        return webViewActivity2.overlayLayout;
    }

    /**
     * Raw ValueCallback type, so it is stored without a generic type check.
     */
    public static ValueCallback setFilePathCallback(WebViewActivity2 webViewActivity2, ValueCallback valueCallback) {
        webViewActivity2.filePathCallback = valueCallback;
        return valueCallback;
    }

    public static void launchFileChooser(WebViewActivity2 webViewActivity2) {
        webViewActivity2.openFileChooser();
    }

    public static WebView getWebView(WebViewActivity2 webViewActivity2) {
        return webViewActivity2.webView;
    }

    /**
     * Opens the system chooser for content of the decoded MIME type. Request code 0x9001 lets
     * onActivityResult match the reply.
     */
    public final void openFileChooser() {
        Intent i = new Intent(StringDecoder2.decode(new byte[]{}, 38));
        i.addCategory(ByteStringDecoder.decode(new byte[]{}, 216));
        i.setType(StringDecoder2.decode(new byte[]{}, 78));
        startActivityForResult(Intent.createChooser(i, StringDecoder2.decode(new byte[]{}, 230)), 0x9001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String s = ByteStringDecoder.decode(new byte[]{}, 252) + requestCode + ByteStringDecoder.decode(new byte[]{}, 8);
        Log.d(ByteStringDecoder.decode(new byte[]{}, 20), s);
        // -1 is RESULT_OK and 0 is RESULT_CANCELED. On OK for 0x9001, the picked Uri is wrapped in
        // a one-element array, and a null Intent gives {null}.
        if (resultCode == -1) {
            if (requestCode != 0x9001) {
                return;
            }
            if (filePathCallback == null) {
                return;
            }
            Uri uri = data == null ? null : data.getData();
            filePathCallback.onReceiveValue(new Uri[]{uri});
        } else {
            // Cancel answers the page with null. Result codes other than OK and cancel return
            // without touching the callback.
            if (resultCode != 0) {
                return;
            }
            if (filePathCallback == null) {
                return;
            }
            filePathCallback.onReceiveValue(null);
        }
        // Reached only after the callback has been answered, so a later chooser request starts
        // with a fresh callback.
        filePathCallback = null;
    }


    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String packageName = getPackageName();
        // The layout must be set before the findViewById calls below. The null checks allow for
        // views that are missing from it.
        setContentView(R.layout.xpv);
        loadingView = findViewById(R.id.h3b);
        overlayLayout = findViewById(R.id.zsj);
        actionText = findViewById(R.id.ey_);
        overlayLayout.setVisibility(View.GONE);// 一开始隐藏出错覆盖层
        final TextView notice = findViewById(R.id.cfi);
        if (notice != null) {
            // The notice text is replaced only when the device language differs from the decoded
            // code. Otherwise the layout's text stays.
            if (!getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 193))) {

                notice.setText(StringDecoder2.decode(new byte[]{}, 41));
            }
        }

        webView = findViewById(R.id.eau);
        WebSettings webSettings = webView.getSettings();// 设置WebView属性，能够执行Javascript脚本
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Content and file URLs may be loaded, but the next two settings stop file pages from
        // reading other files or other origins.
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setUseWideViewPort(true);// 设置环境为适合屏幕大小
        // 单列布局
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 允许JS自动打开窗口

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕大小
        webSettings.setDisplayZoomControls(false);// 隐藏系统的缩放工具栏

        int sdkInt = android.os.Build.VERSION.SDK_INT;
        if (sdkInt >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);//https页面不加载http资源
        }
        if (sdkInt >= android.os.Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(true);// 启用安全浏览检测
        }
        Intent intent = getIntent();// 获取传来的intent对象
        String urlStr = intent.getStringExtra(StringDecoder2.decode(new byte[]{}, 243));
        String hideCloseButton = intent.getStringExtra(ByteStringDecoder.decode(new byte[]{}, 102));
        String title = intent.getStringExtra(StringDecoder2.decode(new byte[]{}, 50));
        // Built-in zoom is turned on only when the title extra equals one of two decoded values.
        if (!TextUtils.isEmpty(title) && (title.equals(ByteStringDecoder.decode(new byte[]{}, 181)) || title.equals(ByteStringDecoder.decode(new byte[]{}, 223)))) {
            // 启用缩放
            webSettings.setBuiltInZoomControls(true);
        } else {// 禁用缩放
            webSettings.setBuiltInZoomControls(false);
        }
        int configurationConfig = getResources().getConfiguration().orientation;
        // Orientation 2 is landscape and 1 is portrait. Landscape keeps the default text zoom.
        if (configurationConfig == 2) {
            // 横屏
        } else if (configurationConfig == 1) {
            // 竖屏：按屏幕宽度调整文字缩放
            if (!TextUtils.isEmpty(title) && title.equals(StringDecoder2.decode(new byte[]{}, 73))) {
                Resources resources = getResources();
                DisplayMetrics dm = resources.getDisplayMetrics();
                // Worked example: widthPixels 1080 gives 1080/860 = 1.2558, rounded half-up to
                // 1.26, so text zoom is 315 percent. A 720 px width gives 0.84 and 210.
                float weight = dm.widthPixels;
                BigDecimal decimal = new BigDecimal(weight / 860f);
                decimal = decimal.setScale(2, BigDecimal.ROUND_HALF_UP);
                double zoomScale = decimal.doubleValue();
                int z = (int) (zoomScale * 250);
                webSettings.setTextZoom(z);
            }
        }
        // With no start URL, a language-dependent toast is shown and the activity finishes, but
        // the setup below still runs while it closes.
        if (urlStr != null) {
            webView.loadUrl(urlStr);// 使用loadUrl()方法在Android手机上使用webView控件来加载网络上的网页
        } else {
            String msg = ByteStringDecoder.decode(new byte[]{}, 180);
            if (getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(ByteStringDecoder.decode(new byte[]{}, 100))) {
                msg = StringDecoder2.decode(new byte[]{}, 234);
            }
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            finish();
        }
        String msg = ByteStringDecoder.decode(new byte[]{}, 12) + urlStr;
        Logger.logInfo(StringDecoder2.decode(new byte[]{}, 2), msg);
        // Fades the link in over 300 ms as tap feedback and hides the overlay. If the start URL is
        // not empty, it also shows the loading view, sets progress to 0 so the overlay stays down,
        // and reloads.
        actionText.setOnClickListener(new View.OnClickListener() {
            // 加载出错后显示的刷新链接
            @Override
            public void onClick(View v) {
                ObjectAnimator.ofFloat(v, View.ALPHA, new float[]{0f, 1f}).setDuration(300).start();
                WebView webView = getWebView(WebViewActivity2.this);
                if (webView != null) {
                    getOverlayLayout(WebViewActivity2.this).setVisibility(View.GONE);

                    if (!TextUtils.isEmpty(urlStr)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                        }
                        setProgress(WebViewActivity2.this, 0);
                        webView.loadUrl(urlStr);
                    }
                }
            }
        });
        webView.setWebViewClient(new WebpageClient());

        webView.setWebChromeClient(new WebChromeHandler());
        webView.setDownloadListener(new DownloadHandler());
        // Page scripts reach JsBridge through this decoded object name. Only its
        // @JavascriptInterface methods are visible to them.
        webView.addJavascriptInterface(new JsBridge(), ByteStringDecoder.decode(new byte[]{}, 181));
        if (title != null) {
            TextView t = findViewById(R.id.l9c);
            t.setText(title);
        }

        // Any non-null value, even an empty one, removes the close button. The WebView is then set
        // to match its parent, below another view, with no margins.
        if (hideCloseButton != null) {
            ImageButton closeButton = findViewById(R.id.wnc);
            if (closeButton != null) {
                ViewGroup parentView = (ViewGroup) closeButton.getParent();
                if (parentView != null) {
                    parentView.removeView(closeButton);// 去掉关闭按钮
                }
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.BELOW, R.id.b0);
                layoutParams.setMargins(0, 0, 0, 0);
                webView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Uses result code 2 with no data, the same code as giveReward but without its extra, and then
     * closes.
     */
    public void onFreegetButtonClick(View v) {
        setResult(2);
        finish();
    }

    public void onCloseButtonClick(View view) {
        onBackPressed();
    }

    /**
     * Every WebView download request goes through a confirmation dialog. Only the URL is used;
     * user agent, disposition, MIME type and length are ignored.
     */
    public class DownloadHandler implements DownloadListener {
        public String pendingUrl;
        public Dialog confirmDialog;

        public final void startDownload(String downloadUrl) {
            // All fields are fixed except the path. The text, chosen by device language, becomes
            // the task's file name.
            ShareData shareData = new ShareData();
            shareData.priority = 0;
            shareData.offset = 0;
            shareData.level = 1;
            if (getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(ByteStringDecoder.decode(new byte[]{}, 225))) {
                shareData.text = StringDecoder2.decode(new byte[]{}, 45);
            } else {
                shareData.text = StringDecoder2.decode(new byte[]{}, 67);
            }
            shareData.path = downloadUrl;
            shareData.version = 0;
            DownloadManager2 downloadManager2 = DownloadManager2.getInstance(WebViewActivity2.this);
            DownloadManager2.DownloadTask downloadTask = new DownloadManager2.DownloadTask(shareData.path);
            downloadTask.setFileName(shareData.text);
            // The payload ends in the current time in milliseconds, so requests made in different
            // milliseconds get different payloads.
            downloadTask.setPayload(ByteStringDecoder.decode(new byte[]{}, 178) + System.currentTimeMillis());
            downloadManager2.addTask(downloadTask);

        }

        public final void showConfirmDialog(String s) {
            // The newest URL is stored even while a dialog is open, so confirming downloads the
            // latest request and earlier pending ones are dropped.
            pendingUrl = s;
            if (confirmDialog != null) {
                return;
            }
            String title = ByteStringDecoder.decode(new byte[]{}, 20);
            String message = ByteStringDecoder.decode(new byte[]{}, 31);
            String sureString = StringDecoder2.decode(new byte[]{}, 217);
            String cancelString = StringDecoder2.decode(new byte[]{}, 239);
            if (!getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 232))) {
                title = StringDecoder2.decode(new byte[]{}, 26);
                message = ByteStringDecoder.decode(new byte[]{}, 164);
                sureString = ByteStringDecoder.decode(new byte[]{}, 195);
                cancelString = ByteStringDecoder.decode(new byte[]{}, 245);
            }
            confirmDialog = new AlertDialog.Builder(WebViewActivity2.this)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(sureString, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startDownload(pendingUrl);
                            // Each way the dialog closes clears the field, which lets the next
                            // request build a new dialog.
                            confirmDialog = null;
                        }
                    })
                    .setNegativeButton(cancelString, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            confirmDialog = null;
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // 用返回键关闭时也允许再次弹出
                            confirmDialog = null;
                        }
                    }).show();
            // Applied after show(), on the Dialog that the builder returned.
            confirmDialog.setCanceledOnTouchOutside(false);
        }

        @Override
        public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
            showConfirmDialog(s);
        }
    }
}

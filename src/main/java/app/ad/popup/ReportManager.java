/*
 * Bridges page script to native code: each method is exposed to JavaScript through
 * @JavascriptInterface. After a debug log, it forwards the page's privacy, permission, click and
 * close events to the ActionCallback given at construction. A null callback makes every method
 * log-only.
 */
package app.ad.popup;

import android.webkit.JavascriptInterface;

import app.ad.template.render.VersionInfo;
import app.ad.util.Logger;
import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

public class ReportManager {
    public final VersionInfo.ActionCallback callback;

    public ReportManager(VersionInfo.ActionCallback callback) {
        this.callback = callback;
    }

    /**
     * WebView runs JavaScript-interface calls on a background thread, not the main thread, so the
     * callback is invoked there too.
     */
    @JavascriptInterface
    public void clickAppPrivacy() {
        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 236),StringDecoder2.decode(new byte[]{}, 184));
        if (callback != null) callback.onPrivacyClick();
    }

    @JavascriptInterface
    public void clickAppPermission() {
        Logger.debug(StringDecoder2.decode(new byte[]{}, 97),StringDecoder2.decode(new byte[]{}, 86));
        if (callback != null) callback.onPermissionClick();
    }

    @JavascriptInterface
    public void onClick(String event){
        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 195),ByteStringDecoder.decode(new byte[]{}, 124));
        if (callback != null) callback.onClick(event);
    }

    @JavascriptInterface
    public void onClose(){
        Logger.debug(StringDecoder2.decode(new byte[]{}, 84),ByteStringDecoder.decode(new byte[]{}, 156));
        if (callback != null) callback.onClose();
    }

}

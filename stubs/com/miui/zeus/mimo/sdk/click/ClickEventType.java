// Stand-in for the MiMo ad SDK's com.miui.zeus.mimo.sdk.click.ClickEventType (what a click on an ad area does).
package com.miui.zeus.mimo.sdk.click;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public enum ClickEventType {
    CLICK_DISABLE, CLICK_AUTO_DOWNLOAD, CLICK_NO_AUTO_DOWNLOAD, DEFAULT;

    /** App-download ads download from the button and open details elsewhere; other ads take every click. */
    public static ClickEventType typeOf(ClickAreaType area, BaseAdInfo adInfo) {
        if (adInfo == null || !adInfo.isAppDownloadAd()) {
            return DEFAULT;
        }
        return area == ClickAreaType.TYPE_BUTTON ? CLICK_AUTO_DOWNLOAD : CLICK_NO_AUTO_DOWNLOAD;
    }
}

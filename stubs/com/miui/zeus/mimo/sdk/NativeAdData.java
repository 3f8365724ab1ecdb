// Stand-in for the MiMo ad SDK's com.miui.zeus.mimo.sdk.NativeAdData: the native ad material interface the app implements.
package com.miui.zeus.mimo.sdk;

import java.util.List;

public interface NativeAdData {
    String getAdMark();

    int getAdStyle();

    int getAdType();

    String getAppDeveloper();

    String getAppName();

    String getAppPermission();

    String getAppPrivacy();

    String getAppVersion();

    String getButtonText();

    String getDesc();

    String getIconUrl();

    List<String> getImageList();

    String getTitle();

    String getVideoUrl();
}

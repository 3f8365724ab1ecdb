// Stand-in for the Xiaomi mediation SDK's com.xiaomi.ad.mediation.MMAdConfig (ad request settings); called members only.
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig {
    public enum Orientation { ORIENTATION_HORIZONTAL, ORIENTATION_VERTICAL }

    public boolean supportDeeplink;
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public int splashAdTimeOut;
    public int sloganColor;
    public int adCount = 1;
    public int rewardCount;
    public String rewardName;
    public String userId;
    public Orientation videoOrientation = Orientation.ORIENTATION_VERTICAL;

    private Activity activity;
    private ViewGroup container;

    public void setBannerContainer(ViewGroup container) { this.container = container; }
    public void setBannerActivity(Activity activity) { this.activity = activity; }
    public void setInsertActivity(Activity activity) { this.activity = activity; }
    public void setSplashActivity(Activity activity) { this.activity = activity; }
    public void setSplashContainer(ViewGroup container) { this.container = container; }
    public void setTemplateContainer(ViewGroup container) { this.container = container; }
    public void setRewardVideoActivity(Activity activity) { this.activity = activity; }

    public Activity getActivity() { return activity; }
    public ViewGroup getContainer() { return container; }
}

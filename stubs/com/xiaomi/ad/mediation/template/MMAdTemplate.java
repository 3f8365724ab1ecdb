// Stand-in for the Xiaomi mediation SDK's template loader com.xiaomi.ad.mediation.template.MMAdTemplate:
// a load is answered with one template ad.
package com.xiaomi.ad.mediation.template;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMAdTemplate {
    public interface TemplateAdListener {
        void onTemplateAdLoaded(List<MMTemplateAd> ads);
        void onTemplateAdLoadError(MMAdError error);
    }

    private final String tagId;

    public MMAdTemplate(Activity activity, String tagId) {
        this.tagId = tagId;
    }

    public void onCreate() {}

    public void load(MMAdConfig config, TemplateAdListener listener) {
        listener.onTemplateAdLoaded(Collections.singletonList(new MMTemplateAd(tagId, config)));
    }
}

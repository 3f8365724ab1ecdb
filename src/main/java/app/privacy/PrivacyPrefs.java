package app.privacy;

import android.content.Context;
import android.content.SharedPreferences;

import app.banner.BannerConfig;

/**
 * 隐私协议的答复：记录同意/拒绝，并由 listener 告知发起方
 */
public class PrivacyPrefs {

    public interface Listener {
        void onAgree();

        void onDecline();
    }

    private static final String PREFS_NAME = "privacy_prefs";
    private static final String KEY_AGREED = "agreed";

    private static PrivacyPrefs instance;

    private final SharedPreferences prefs;

    // 隐私协议页面答复后回调
    public Listener listener;

    private PrivacyPrefs(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized PrivacyPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new PrivacyPrefs(context);
        }
        return instance;
    }

    public boolean isAgreed() {
        return prefs.getBoolean(KEY_AGREED, false);
    }

    public void markAgreed() {
        prefs.edit().putBoolean(KEY_AGREED, true).apply();
        BannerConfig.getCoreInstance().setAgreementShown(true);
    }

    public void markDeclined() {
        prefs.edit().putBoolean(KEY_AGREED, false).apply();
        BannerConfig.getCoreInstance().setAgreementShown(false);
    }
}

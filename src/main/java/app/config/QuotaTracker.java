/*
 * Keeps a running usage total in private SharedPreferences and decides whether a requested amount
 * must be refused with a centered message dialog. init must run before anything else, because
 * every other method reads or writes prefs; it loads the stored total and clears it if the saved
 * month has passed. recordUsage adds the cost of a status-zero config and saves a timestamp.
 * checkQuota applies only when a host setting or a shown agreement turns it on, and it picks a
 * limit tier from a level read once from PrefsStore. In both paths the in-memory total may be
 * replaced by the index held in ServiceLocator.sessionStore.
 */
package app.config;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.host.HostConfig;
import com.xd.fkzxc.mig.R;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;
import app.inject.ServiceLocator;
import app.inject.service.AuthTask;
import app.config2.DisplayInfoProvider;
import app.config2.LogUtils;
import app.config2.PrefsStore;
import app.config2.UiThread;
import app.banner.BannerConfig;
import app.sdk.bridge.SdkManager;

import java.util.Calendar;

public class QuotaTracker {
    public SharedPreferences prefs = null;
    /**
     * A value of -1 marks the level as not yet loaded; checkQuota fills it once and reuses it for
     * the life of this object.
     */
    public int cachedLevel = -1;
    /**
     * In-memory total that addUsage mirrors into prefs; resetIfNewMonth zeroes it and the session
     * store's index can overwrite it.
     */
    public int usedCount = 0;

    public void recordUsage(AppConfig config) {
        // Runs before the status check so a month rollover is applied even when nothing gets
        // recorded.
        resetIfNewMonth();

        // Only configs with status 0 count; any other status leaves the totals and the timestamp
        // untouched.
        if (config.getStatus() != 0) {
            return;
        }

        addUsage(config.getType());

        // The timestamp saved here is what resetIfNewMonth later compares against the current
        // month and year.
        prefs.edit()
                .putLong(ByteStringDecoder.decode(new byte[] {}, 88), System.currentTimeMillis())
                .apply();

        // Errors from the session store are swallowed, so the local recording already done above
        // stays in place.
        try {
            AuthTask task = ServiceLocator.sessionStore;
            if (task != null) {
                task.setIndex(config.getType());
                // After the type is handed to the store, usedCount is taken from the store's
                // index, replacing the value addUsage just computed.
                usedCount = ServiceLocator.sessionStore.getIndex();
            }
        } catch (Throwable ignored) {
        }
    }

    // Clears the stored usage when the month (or year) differs from the saved timestamp's.
    public void resetIfNewMonth() {
        Calendar calendar = Calendar.getInstance();

        long now = System.currentTimeMillis();
        calendar.setTimeInMillis(now);
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentYear = calendar.get(Calendar.YEAR);
        // With no saved timestamp the default is now, so month and year match and nothing is reset
        // on first use.
        calendar.setTimeInMillis(prefs.getLong(ByteStringDecoder.decode(new byte[] {}, 227), now));

        // Both fields are compared, so a timestamp from the same month of the previous year still
        // triggers the reset.
        if (currentMonth != calendar.get(Calendar.MONTH) || currentYear != calendar.get(Calendar.YEAR)) {
            prefs.edit()
                    .putInt(StringDecoder2.decode(new byte[] {}, 114), 0)
                    .apply();
            usedCount = 0;
        }
    }

    public void init(String configAlias) {
        // The preferences file is named by the caller's alias, so different aliases keep separate
        // totals.
        prefs = PlatformSdk.getInstance().getApplication().getApplicationContext()
                .getSharedPreferences(configAlias, Context.MODE_PRIVATE);

        // The total is loaded before resetIfNewMonth so that a total from an earlier month is
        // cleared right after loading.
        usedCount = prefs.getInt(StringDecoder2.decode(new byte[] {}, 30), 0);

        resetIfNewMonth();
    }

    public boolean checkQuota(int amount) {
        String value = HostConfig.getConfigValue(ByteStringDecoder.decode(new byte[] {}, 119));

        // Because && binds tighter than ||, the check runs when the host value is present and
        // differs from the decoded constant, or whenever the agreement has been shown, whatever
        // the host value is.
        if (value != null && !value.equalsIgnoreCase(ByteStringDecoder.decode(new byte[] {}, 189))
                || BannerConfig.getCoreInstance().isAgreementShown()) {

            try {
                AuthTask task = ServiceLocator.sessionStore;
                if (task != null) {
                    usedCount = task.getIndex();
                }
            } catch (Throwable ignored) {
            }

            // The key and default are chosen by whether a PrefsStore entry is empty; parseInt
            // throws NumberFormatException if the stored text is not a number.
            if (cachedLevel == -1) {
                String levelKey;
                String levelDefault;
                if (TextUtils.isEmpty(PrefsStore.getString(StringDecoder2.decode(new byte[] {}, 135), ""))) {
                    levelKey = ByteStringDecoder.decode(new byte[] {}, 147);
                    levelDefault = StringDecoder2.decode(new byte[] {}, 70);
                } else {
                    levelKey = StringDecoder2.decode(new byte[] {}, 81);
                    levelDefault = ByteStringDecoder.decode(new byte[] {}, 179);
                }
                cachedLevel = Integer.parseInt(PrefsStore.getString(levelKey, levelDefault));
            }

            String message = StringDecoder2.decode(new byte[] {}, 38) + usedCount + StringDecoder2.decode(new byte[] {}, 67) + cachedLevel;
            LogUtils.logInfo(StringDecoder2.decode(new byte[] {}, 99), message);

            // Limits per level tier: below 8 always blocked, 8-15 and 16-17 capped, 18 and above unlimited.
            String dialogMessage;
			// A negative level is also always blocked, but it gets its own message.
			if (cachedLevel < 0) {
                dialogMessage = StringDecoder2.decode(new byte[] {}, 162);
			} else if (cachedLevel < 8) {
                dialogMessage = StringDecoder2.decode(new byte[] {}, 152);
			} else if (cachedLevel < 16) {
                // Example: used 19000 plus amount 2000 gives 21000, which is over 20000, so
                // remaining is 1000 and it is shown as 10.0 after dividing by 100F; an amount of
                // 5001 is refused even when nothing has been used.
                if (amount > 5000 || getUsedCount() + amount > 20000) {
                    int remaining = 20000 - getUsedCount();
                    // Clamped so that a total already over the limit never shows a negative
                    // remainder.
                    if (remaining < 0) remaining = 0;
                    dialogMessage = ByteStringDecoder.decode(new byte[] {}, 68) + remaining / 100F + ByteStringDecoder.decode(new byte[] {}, 35);
                } else {
                    return false;
                }
			} else if (cachedLevel < 18 && (amount > 10000 || getUsedCount() + amount > 40000)) {
                int remaining = 40000 - getUsedCount();
                if (remaining < 0) remaining = 0;
                dialogMessage = ByteStringDecoder.decode(new byte[] {}, 120) + remaining / 100F + ByteStringDecoder.decode(new byte[] {}, 144);
			} else {
				return false;
			}

            // Returning true tells the caller the request was blocked; the dialog is posted to the
            // main thread, so callers may be on any thread.
            showDialog(dialogMessage);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds the dialog on the main thread with a window that wraps its content and is centered,
     * content 4/5 of the display width, and an OK button that cancels it; back cancels it but a
     * touch outside does not.
     */
    public final void showDialog(final String message) {
        UiThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(SdkManager.instance().getContext(), R.style.b6);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
                Window window = dialog.getWindow();
                if (window != null) {
                    // With a null background the inflated layout supplies everything visible.
                    window.setBackgroundDrawable(null);
                    WindowManager.LayoutParams params = window.getAttributes();
                    if (params != null) {
                        params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                        params.width = FrameLayout.LayoutParams.WRAP_CONTENT;
                        params.gravity = Gravity.CENTER;
                    }
                    window.setAttributes(params);
                }
                LinearLayout root = (LinearLayout) LayoutInflater.from(SdkManager.instance().getContext()).inflate(R.layout.mty, null);
                TextView txt = root.findViewById(R.id.tv_content);
                TextView ok = root.findViewById(R.id.tv_OK);
                int width = DisplayInfoProvider.getDisplayInfo(SdkManager.instance().getContext()).getWidth();
                dialog.setContentView(root, new LinearLayout.LayoutParams(width * 4 / 5, LinearLayout.LayoutParams.WRAP_CONTENT));
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                txt.setText(message);
                dialog.show();
            }
        });
    }

    public int getUsedCount() {
        return usedCount;
    }

    /**
     * Two counters are written: one holds the new running total, the other is set to getSavedUsage
     * plus cost rather than derived from usedCount.
     */
    public void addUsage(int cost) {
        usedCount += cost;
        prefs.edit()
                .putInt(ByteStringDecoder.decode(new byte[] {}, 58), getUsedCount())
                .apply();
        prefs.edit()
                .putInt(ByteStringDecoder.decode(new byte[] {}, 186), getSavedUsage() + cost)
                .apply();
    }

    /**
     * Returns 0 when no value has been stored under the key.
     */
    public int getSavedUsage() {
        return prefs.getInt(ByteStringDecoder.decode(new byte[] {}, 241), 0);
    }
}

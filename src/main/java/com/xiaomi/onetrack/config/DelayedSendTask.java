/*
 * Schedules delayed requests for app entries whose cloud-supplied rate exceeds the locally stored
 * one. For each entry in a JSON array it compares the cloud value with ConfigManager2's stored
 * integer and consults CloudConfigManager's permission check and its shared enabled-flags map.
 * Qualifying entries post a message to CloudConfigManager's handler after a random delay and are
 * flagged so that later runs skip them.
 */
package com.xiaomi.onetrack.config;

import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DelayedSendTask implements Runnable {

    public final JSONObject json;

    public DelayedSendTask(JSONObject json) {
        this.json = json;
    }

    @Override
    public void run() {
        Logger.debug(ByteStringDecoder.decode(new byte[0], 144), ByteStringDecoder.decode(new byte[0], 109));
        JSONArray appUpgradeArray = json.optJSONArray(ByteStringDecoder.decode(new byte[0], 27));
        if (appUpgradeArray != null) {
            for (int i = 0; i < appUpgradeArray.length(); i++) {
                JSONObject appUpgradeCfg = appUpgradeArray.optJSONObject(i);
                // A null array element yields an empty id, and the check below then skips it.
                String appId = appUpgradeCfg == null ? "" :
                        appUpgradeCfg.optString(StringDecoder2.decode(new byte[0], 185));
                Logger.debug(ByteStringDecoder.decode(new byte[0], 51), ByteStringDecoder.decode(new byte[0], 110) + appId);
                if (!TextUtils.isEmpty(appId)) {
                    int cloudRate = appUpgradeCfg == null ? 0 :
                            appUpgradeCfg.optInt(ByteStringDecoder.decode(new byte[0], 139));
                    int localRate = ConfigManager2.getInstance().getConfigInt(appId);
                    boolean canRequest = CloudConfigManager.canRequest(appId);
                    // True only if the app id has already been flagged, which means a message for
                    // it has already been scheduled.
                    boolean hasAppId = CloudConfigManager.getEnabledFlags().containsKey(appId) &&
                            (Boolean) CloudConfigManager.getEnabledFlags().get(appId);
                    Logger.debug(ByteStringDecoder.decode(new byte[0], 215),
                            ByteStringDecoder.decode(new byte[0], 49) + localRate +
                                    ByteStringDecoder.decode(new byte[0], 225) + cloudRate +
                                    StringDecoder2.decode(new byte[0], 55) + canRequest +
                                    ByteStringDecoder.decode(new byte[0], 207) + hasAppId);
                    // All four conditions must hold. Example: cloud 3, local 2, request allowed
                    // and not yet flagged, so a message is posted; with cloud 2 and local 2 it is
                    // not.
                    if (cloudRate > 0 && cloudRate > localRate && canRequest && !hasAppId) {
                        Message msg = Message.obtain();
                        msg.what = 0;
                        msg.obj = appId;
                        // A random delay from 0 up to 30 minutes spreads the requests out in time.
                        long delay = (long) (Math.random() * 1800000.0);
                        Logger.debug(StringDecoder2.decode(new byte[0], 165),
                                StringDecoder2.decode(new byte[0], 66) + delay + StringDecoder2.decode(new byte[0], 94));
                        CloudConfigManager.getHandler().sendMessageDelayed(msg, delay);
                        // The flag is set right after posting so that a repeated run over the same
                        // JSON does not queue a second message for this app.
                        CloudConfigManager.getEnabledFlags().put(appId, Boolean.TRUE);
                    }
                }
            }
        }
    }
}

/*
 * Sends an action to native code or queues a value for upload, but only when the SDK has no data
 * info or a setting read from it differs from a decoded value; sendWhenReady also needs the SDK to
 * be ready.
 */
package com.calbelor;

import app.net.signed.LogUploader;
import app.sdk.bridge.SdkManager;
import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

/**
 * 类 名: txmgmq
 * 描 述: Native 实现
 */
public class txmgmq {

    public static native void EDGbThinLnHBpCKFOY(int action, String userId);

    /**
     * Any Throwable is printed and swallowed. If the SDK is not ready, the call is dropped, not
     * queued.
     */
    public static void sendWhenReady(int action, String userId) {
        try {
            if (SdkManager.getInstance().getDataInfo() == null ||
                    !SdkManager.getInstance().getDataInfo()
                            .getString(
                                    ByteStringDecoder.decode(new byte[]{},172),
                                    "")
                            .equals(StringDecoder2.decode(new byte[]{}, 61))) {
                if (SdkManager.getInstance().isReady()) {
                    EDGbThinLnHBpCKFOY(action, userId);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * This method has no ready check and no catch, so a failure from the SDK or uploader reaches
     * the caller. The example argument is unused.
     */
    public static void send(int example, String value) {
        if (SdkManager.getInstance().getDataInfo() == null ||
                !SdkManager.getInstance().getDataInfo()
                        .getString(
                               StringDecoder2.decode(new byte[]{},44),
                                "")
                        .equals(ByteStringDecoder.decode(new byte[]{}, 137))) {

            LogUploader.getInstance().enqueue(value);
        }
    }
}

/*
 * Public entry point that must be initialized before use. init stores in SdkState whether the
 * device supports the identifier and marks the SDK initialized; the other two methods throw a
 * RuntimeException until then. getOuid asks the held client for the identifier named "OUID".
 */
package sdk.ouid.api.open.id.entry;

import android.content.Context;

import sdk.ouid.core.runtime.state.SdkHolder;
import sdk.ouid.core.runtime.state.SdkState;

public class OuidSdk {

    /**
     * SDK 初始化
     * @param context 上下文信息
     */
    public static void init(Context context) {
        SdkState.supported = SdkHolder.INSTANCE.client.isSupported(context.getApplicationContext());
        SdkState.initialized = true;
    }

    /**
     * 获取当前设备是否可以使用 OUID
     * @return true 可使用，false 不可使用
     */
    public static boolean isInitialized() {
        if (!SdkState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        // The initialized flag only guards this method; the value returned is the support flag
        // recorded by init.
        return SdkState.supported;
    }

    /**
     * 获取 OUID
     * @param context 上下文信息
     * @return OUID
     */
    public static String getOuid(Context context) {

        if (!SdkState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return SdkHolder.INSTANCE.client.getId(context.getApplicationContext(), "OUID");
    }
}

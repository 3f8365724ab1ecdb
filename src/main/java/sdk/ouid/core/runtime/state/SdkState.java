package sdk.ouid.core.runtime.state;

/**
 * OUID SDK 状态：是否已初始化、设备是否支持
 */
public final class SdkState {
    public static boolean supported = false;
    public static boolean initialized = false;

    private SdkState() {
    }
}

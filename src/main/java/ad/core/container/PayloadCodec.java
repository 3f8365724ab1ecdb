package ad.core.container;

import app.eventbus.registry.Registry;

/**
 * 窗口重新获得焦点时刷新广告容器的显示状态。
 */
public class PayloadCodec extends Registry {

    public static PayloadCodec getInstance3() {
        return (PayloadCodec) Registry.getInstance(PayloadCodec.class);
    }

    public void updateShowState() {
        AdManager.getInstance2().refreshLayoutMode();
    }
}

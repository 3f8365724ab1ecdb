package app.overlay;

/**
 * 广告位视图的回调
 */
public class AdSlot {

    public interface Callback {
    }
}

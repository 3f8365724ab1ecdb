package app.eventbus;

/**
 * 尺寸换算, 见 {@link app.ui.DensityUtil}
 */
public class DimensionUtil {

    public static class DensityUtil extends app.ui.DensityUtil {
    }
}

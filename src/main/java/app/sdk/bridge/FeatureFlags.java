package app.sdk.bridge;

/**
 * SDK初始化配置类，用于定义各类功能的开关和配置
 * 采用Builder模式构建实例，支持灵活配置不同功能模块的启用状态
 */
public final class FeatureFlags {
    // 调试模式开关
    public final boolean debug;
    // 广告功能开关
    public final boolean ads;

    /**
     * 构造方法，通过Builder构建实例
     * @param builder 配置构建器实例
     */
    public FeatureFlags(Builder builder) {

        this.debug = Builder.getDebug(builder);

        Builder.getTrackEvents(builder);

        Builder.getCrashReports(builder);

        Builder.getSessions(builder);

        Builder.getPush(builder);

        this.ads = Builder.getAds(builder);
    }

    /**
     * 配置构建器类，实现链式调用构建FeatureFlags实例
     * 提供默认配置值，支持修改各功能开关
     */
    public static final class Builder {
        // 调试模式默认关闭
        public boolean debug = false;
        // 事件跟踪默认启用
        public boolean trackEvents = true;
        public boolean crashReports = true;
        public boolean sessions = true;
        public boolean push = true;
        // 广告功能默认启用
        public boolean ads = true;

        /**
         * 获取调试模式状态
         * @param builder Builder实例
         * @return 调试模式状态
         */
        public static boolean getDebug(Builder builder) {
            return builder.debug;
        }

        /**
         * 获取推送功能状态
         * @param builder Builder实例
         * @return 推送功能状态
         */
        public static boolean getPush(Builder builder) {
            return builder.push;
        }

        /**
         * 获取广告功能状态
         * @param builder Builder实例
         * @return 广告功能状态
         */
        public static boolean getAds(Builder builder) {
            return builder.ads;
        }

        /**
         * 获取事件跟踪功能状态
         * @param builder Builder实例
         * @return 事件跟踪功能状态
         */
        public static boolean getTrackEvents(Builder builder) {
            return builder.trackEvents;
        }

        /**
         * 获取崩溃报告功能状态
         * @param builder Builder实例
         * @return 崩溃报告功能状态
         */
        public static boolean getCrashReports(Builder builder) {
            return builder.crashReports;
        }

        /**
         * 获取会话跟踪功能状态
         * @param builder Builder实例
         * @return 会话跟踪功能状态
         */
        public static boolean getSessions(Builder builder) {
            return builder.sessions;
        }

        /**
         * 禁用事件跟踪功能
         * @return 当前Builder实例，支持链式调用
         */
        public Builder disableTrackEvents() {
            this.trackEvents = false;
            return this;
        }

        /**
         * 禁用推送功能
         * @return 当前Builder实例，支持链式调用
         */
        public Builder disablePush() {
            this.push = false;
            return this;
        }

        /**
         * 设置调试模式
         * @param b 调试模式状态
         * @return 当前Builder实例，支持链式调用
         */
        public Builder setDebug(boolean b) {
            this.debug = b;
            return this;
        }

        /**
         * 构建FeatureFlags实例
         * @return 配置完成的FeatureFlags实例
         */
        public FeatureFlags build() {
            return new FeatureFlags(this);
        }
    }

    /**
     * 检查广告功能是否启用
     * @return true-启用广告功能，false-禁用广告功能
     */
    public boolean isAds() {
        return this.ads;
    }

    /**
     * 检查调试模式是否启用
     * @return true-启用调试模式，false-禁用调试模式
     */
    public boolean isDebug() {
        return this.debug;
    }
}

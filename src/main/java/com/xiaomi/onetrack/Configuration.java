package com.xiaomi.onetrack;

/**
 * SDK 配置
 */
public class Configuration {
    private final String appId;
    private final String channel;
    private final OneTrack.Mode mode;

    private Configuration(Builder builder) {
        this.appId = builder.appId;
        this.channel = builder.channel;
        this.mode = builder.mode;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * 广告事件与应用事件使用同一个 appId
     */
    public String getAdEventAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public OneTrack.Mode getMode() {
        return mode;
    }

    /**
     * 未接入插件
     */
    public String getPluginId() {
        return "";
    }

    /**
     * 国内版本
     */
    public boolean isInternational() {
        return false;
    }

    public static class Builder {
        private String appId;
        private String channel;
        private OneTrack.Mode mode;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setMode(OneTrack.Mode mode) {
            this.mode = mode;
            return this;
        }

        /**
         * 本 SDK 不含崩溃捕获，唯一的调用方也将其关闭
         */
        public Builder setExceptionCatcherEnable(boolean enable) {
            return this;
        }

        /**
         * 本 SDK 不自动记录 Activity 行为，唯一的调用方也将其关闭
         */
        public Builder setAutoTrackActivityAction(boolean enable) {
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}

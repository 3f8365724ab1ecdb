package com.analytics.plugin;

public class AnalyticsPlugin {
}

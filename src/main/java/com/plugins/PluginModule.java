package com.plugins;

public class PluginModule {
}

package com.platform;

public class PlatformModule {
}

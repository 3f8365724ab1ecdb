package com.startup;

public class StartupModule {
}

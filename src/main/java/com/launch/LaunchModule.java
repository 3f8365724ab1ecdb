package com.launch;

public class LaunchModule {
}

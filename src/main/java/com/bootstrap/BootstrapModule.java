package com.bootstrap;

public class BootstrapModule {
}

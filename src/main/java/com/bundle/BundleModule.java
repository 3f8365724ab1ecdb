package com.bundle;

public class BundleModule {
}

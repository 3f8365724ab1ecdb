package com.addon;

public class AddonModule {
}

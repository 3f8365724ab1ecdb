package com.feature;

public class FeatureModule {
}

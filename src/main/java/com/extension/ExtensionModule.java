package com.extension;

public class ExtensionModule {
}

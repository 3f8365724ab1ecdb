package com.toolkit;

public class ToolkitModule {
}

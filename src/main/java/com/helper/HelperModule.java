package com.helper;

public class HelperModule {
}

package com.nativecore;

public class NativeCore {
}

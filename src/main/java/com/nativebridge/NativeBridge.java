package com.nativebridge;

public class NativeBridge {
}

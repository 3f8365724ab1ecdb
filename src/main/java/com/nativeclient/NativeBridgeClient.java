package com.nativeclient;

public class NativeBridgeClient {
}

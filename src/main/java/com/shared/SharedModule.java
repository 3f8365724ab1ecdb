package com.shared;

public class SharedModule {
}

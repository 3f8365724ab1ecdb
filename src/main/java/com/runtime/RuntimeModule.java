package com.runtime;

public class RuntimeModule {
}

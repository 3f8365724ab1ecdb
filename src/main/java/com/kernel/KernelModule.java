package com.kernel;

public class KernelModule {
}

package com.base.module;

public class BaseModule {
}

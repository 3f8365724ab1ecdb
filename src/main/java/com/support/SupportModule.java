package com.support;

public class SupportModule {
}

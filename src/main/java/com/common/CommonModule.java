package com.common;

public class CommonModule {
}

package com.component;

public class ComponentModule {
}

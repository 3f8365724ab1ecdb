package com.engine;

public class EngineModule {
}

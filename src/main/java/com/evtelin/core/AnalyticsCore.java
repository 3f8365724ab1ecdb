package com.evtelin.core;

public class AnalyticsCore {
}

package com.host;

public class HostModule {
}

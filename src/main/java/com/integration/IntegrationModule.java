package com.integration;

public class IntegrationModule {
}

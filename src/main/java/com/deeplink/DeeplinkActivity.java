package com.deeplink;

public class DeeplinkActivity {
}

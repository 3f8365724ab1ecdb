package com.webview;

public class WebActivity {
}

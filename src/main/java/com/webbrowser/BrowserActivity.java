package com.webbrowser;

public class BrowserActivity {
}

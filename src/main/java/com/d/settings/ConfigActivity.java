package com.d.settings;

public class ConfigActivity {
}

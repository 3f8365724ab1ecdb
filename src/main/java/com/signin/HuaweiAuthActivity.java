package com.signin;

public class HuaweiAuthActivity {
}

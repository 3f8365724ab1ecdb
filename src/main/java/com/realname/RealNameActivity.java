package com.realname;

public class RealNameActivity {
}

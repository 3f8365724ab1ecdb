package com.transparent;

public class TransparentActivity {
}

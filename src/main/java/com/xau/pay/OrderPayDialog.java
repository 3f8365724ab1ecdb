package com.xau.pay;

public class OrderPayDialog {
}

package com.payment.error;

public class PayError {
}

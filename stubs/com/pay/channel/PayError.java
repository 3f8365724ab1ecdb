// Stand-in for the payment platform's pay channel (com.pay.channel.PayError): its fee table and whether it is enabled.
package com.pay.channel;

import app.config.ConfigParser;

public class PayError {

    private final int payType;
    private final boolean enabled;
    private final ConfigParser feeInfo;

    public PayError(int payType, boolean enabled, ConfigParser feeInfo) {
        this.payType = payType;
        this.enabled = enabled;
        this.feeInfo = feeInfo;
    }

    public int getPayType() {
        return payType;
    }

    public ConfigParser getFeeInfo() {
        return feeInfo;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

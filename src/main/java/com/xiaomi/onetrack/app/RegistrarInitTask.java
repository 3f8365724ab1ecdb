package com.xiaomi.onetrack.app;

import android.content.Context;

public final class RegistrarInitTask implements Runnable {
    public final ReceiverRegistrar registrar;
    public final Context context;

    public RegistrarInitTask(ReceiverRegistrar registrar, Context context) {
        this.registrar = registrar;
        this.context = context;
    }

    @Override
    public void run() {
        ReceiverRegistrar.register(this.context);
    }
}

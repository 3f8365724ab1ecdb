package com.xiaomi.onetrack.storage;

public final class LogTask implements Runnable {
    public final String type;
    public final String text;

    public LogTask(String type, String text) {
        this.type = type;
        this.text = text;
    }

    @Override
    public void run() {
        EventLogFile.log(type, text);
    }
}

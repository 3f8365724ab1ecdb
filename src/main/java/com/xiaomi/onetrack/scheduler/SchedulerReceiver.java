package com.xiaomi.onetrack.scheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到广播后通知 ReportScheduler 检查网络并安排上传
 */
public class SchedulerReceiver extends BroadcastReceiver {
    private static final int MSG_UPLOAD = 10;
    public final ReportScheduler scheduler;

    public SchedulerReceiver(ReportScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ReportScheduler.getHandler(scheduler).sendEmptyMessage(MSG_UPLOAD);
    }
}

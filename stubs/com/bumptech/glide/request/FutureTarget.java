// Stand-in for Glide's FutureTarget: an already finished Future.
package com.bumptech.glide.request;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class FutureTarget<R> implements Future<R> {
    private final R result;

    public FutureTarget(R result) {
        this.result = result;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return true;
    }

    @Override
    public R get() {
        return result;
    }

    @Override
    public R get(long timeout, TimeUnit unit) {
        return result;
    }
}

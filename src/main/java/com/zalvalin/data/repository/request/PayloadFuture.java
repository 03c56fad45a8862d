/*
 * Adapts a Future of any result type to a typed Future. Cancel and state queries go straight to
 * the wrapped future, and both get overloads unwrap a DataItem result to its payload.
 */
package com.zalvalin.data.repository.request;

import data.DataItem;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * The future of a started request, giving the payload of its DataItem.
 */
final class PayloadFuture<T> implements Future<T> {
    private final Future<?> future;

    PayloadFuture(Future<?> future) {
        this.future = future;
    }

    @SuppressWarnings("unchecked")
    private static <T> T payload(Object result) {
        // A result that is not a DataItem, including null, is returned as is. The cast is
        // unchecked under erasure, so a wrong type only fails where the caller uses the value.
        return result instanceof DataItem ? (T) ((DataItem) result).get() : (T) result;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return future.cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isCancelled() {
        return future.isCancelled();
    }

    @Override
    public boolean isDone() {
        return future.isDone();
    }

    @Override
    public T get() throws InterruptedException, ExecutionException {
        return payload(future.get());
    }

    @Override
    public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // Timeouts, interrupts and execution failures of the wrapped future propagate unchanged.
        return payload(future.get(timeout, unit));
    }
}

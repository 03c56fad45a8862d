package common;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Hands out the ids of data requests, unique within the process.
 */
public final class RequestIdGenerator {
    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    private RequestIdGenerator() {
    }

    public static long nextId() {
        return NEXT_ID.getAndIncrement();
    }
}

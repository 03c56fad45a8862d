package concurrency;

import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.function.Supplier;

/**
 * A read-write lock around blocks: read runs under the shared lock, write (and its other names
 * reset and execute) under the exclusive one.
 */
public final class ReadWriteGuard {
    private final ReentrantReadWriteLock lock;

    public ReadWriteGuard(boolean fair) {
        this.lock = new ReentrantReadWriteLock(fair);
    }

    public <T> T read(Supplier<T> block) {
        lock.readLock().lock();
        try {
            return block.get();
        } finally {
            lock.readLock().unlock();
        }
    }

    public <T> T writeAndGet(Supplier<T> block) {
        lock.writeLock().lock();
        try {
            return block.get();
        } finally {
            lock.writeLock().unlock();
        }
    }

    public void write(Runnable block) {
        lock.writeLock().lock();
        try {
            block.run();
        } finally {
            lock.writeLock().unlock();
        }
    }

    public void reset(Runnable block) {
        write(block);
    }

    public void execute(Runnable block) {
        write(block);
    }
}

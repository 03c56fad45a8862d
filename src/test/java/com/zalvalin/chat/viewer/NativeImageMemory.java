// Stand-in for Fresco's native image memory (libimagepipeline, built for Android devices only): the
// device's part of NativeMemoryChunk, with each allocation a Java byte array at a made-up address.
package com.zalvalin.chat.viewer;

import com.facebook.imagepipeline.memory.NativeMemoryChunk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Each allocation is addressed by its block number in the high 32 bits and a byte offset in the
 * low 32 bits. Every method splits an address the same way: the block is address >>> 32 and the
 * offset is (int) address. For example, the second allocation returns 2L << 32 = 8589934592, and
 * 8589934602 then names byte 10 of that block.
 */
@Implements(value = NativeMemoryChunk.class, isInAndroidSdk = false)
public class NativeImageMemory {
    private static final Map<Long, byte[]> BLOCKS = new ConcurrentHashMap<>();
    /**
     * Numbering starts at 1, so no block is numbered 0 and no allocation returns address 0.
     */
    private static final AtomicLong NEXT = new AtomicLong(1);

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static long nativeAllocate(int size) {
        long block = NEXT.getAndIncrement();
        BLOCKS.put(block, new byte[size]);
        return block << 32;
    }

    @Implementation
    protected static void nativeFree(long address) {
        BLOCKS.remove(address >>> 32);
    }

    @Implementation
    protected static void nativeCopyToByteArray(long address, byte[] to, int offset, int count) {
        System.arraycopy(BLOCKS.get(address >>> 32), (int) address, to, offset, count);
    }

    @Implementation
    protected static void nativeCopyFromByteArray(long address, byte[] from, int offset, int count) {
        System.arraycopy(from, offset, BLOCKS.get(address >>> 32), (int) address, count);
    }

    @Implementation
    protected static void nativeMemcpy(long to, long from, int count) {
        // System.arraycopy copies overlapping ranges of one array as if through a temporary copy,
        // so a copy within one block acts like memmove.
        System.arraycopy(BLOCKS.get(from >>> 32), (int) from, BLOCKS.get(to >>> 32), (int) to, count);
    }

    @Implementation
    protected static byte nativeReadByte(long address) {
        return BLOCKS.get(address >>> 32)[(int) address];
    }
}

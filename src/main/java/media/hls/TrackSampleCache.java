package media.hls;

import X3.S_2;

import android.util.SparseArray;

/**
 * Keeps one queue per int key. Queues persist until clear() drops them all at once.
 */
public final class TrackSampleCache {
    private final SparseArray sampleQueues = new SparseArray();

    // Creates the instance for a key on first request and reuses it afterwards.
    public S_2 getSampleQueue(int key) {
        S_2 sampleQueue = (S_2) this.sampleQueues.get(key);
        if (sampleQueue == null) {
            sampleQueue = new S_2(9223372036854775806L);
            this.sampleQueues.put(key, sampleQueue);
        }
        return sampleQueue;
    }

    public void clear() {
        this.sampleQueues.clear();
    }
}

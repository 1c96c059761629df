/*
 * Background thread that initializes a MediaCache while holding its monitor. The condition opens
 * first, but callers that then synchronize on the cache block until initialize returns.
 */
package unnamed;

import android.os.ConditionVariable;

public final class CacheInitThread extends Thread {
    public final MediaCache cache;
    public final ConditionVariable initialized;

    public CacheInitThread(MediaCache cache, ConditionVariable initialized) {
        super("ExoPlayer:SimpleCacheInit");
        this.cache = cache;
        this.initialized = initialized;
    }

    @Override
    public final void run() {
        MediaCache cache = this.cache;
        synchronized (cache) {
            initialized.open();
            cache.initialize();
            cache.store.getClass();
        }
    }
}

/*
 * Resolves font requests to platform Typefaces through a shared bounded cache. load applies the
 * interceptor's weight adjustment and builds a TypefaceRequest. loadFont returns a cached
 * cacheable result or evicts a non-cacheable one, then resolves the typeface with
 * PlatformTypefaces outside the lock. It stores the result only if it is cacheable and no entry
 * appeared in the meantime.
 */
package unnamed;

import android.graphics.Typeface;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public final class TypefaceLoader implements FontResolver {
    public final FontResolveInterceptor resolveInterceptor;
    public final TypefaceCache cache;
    public final PlatformTypefaceAdapter platformAdapter;

    public TypefaceLoader(FontResourceLoader resourceLoader, FontResolveInterceptor resolveInterceptor) {
        TypefaceCache sharedCache = TypefaceCaches.SHARED;
        ExceptionHandlerContext exceptionHandler = DefaultsHolder.EXCEPTION_HANDLER;
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        // Null check on the shared handler before it is combined into the coroutine context.
        exceptionHandler.getClass();
        // The scope is created for its side effects only; the result is not kept.
        CoroutineScopeKt.CoroutineScope(ContextUtils.combine(exceptionHandler, dispatcher).plus(EmptyCoroutineContext.INSTANCE).plus(SupervisorKt.SupervisorJob(null)));

        PlatformTypefaceAdapter adapter = new PlatformTypefaceAdapter((byte) 12);

        this.resolveInterceptor = resolveInterceptor;
        cache = sharedCache;
        platformAdapter = adapter;
        new TypefaceCallback(this, (byte) 22);
    }

    public final TypefaceResult loadFont(TypefaceRequest request) {
        TypefaceCache cache = this.cache;
        // The outer lock belongs to the cache. Eviction also takes the bounded cache's own lock,
        // and size drops only when remove actually found the entry.
        synchronized ((LockObject) cache.lock) {
            TypefaceResult cachedEntry = (TypefaceResult) ((BoundedCache) cache.entries).get(request);
            if (cachedEntry != null) {
                if (cachedEntry.cacheable) {
                    return cachedEntry;
                }
                BoundedCache memCache = (BoundedCache) cache.entries;
                synchronized (memCache.lock) {
                    cachedEntry = (TypefaceResult) memCache.store.map.remove(request);
                    if (cachedEntry != null) {
                        memCache.size--;
                    }
                }
            }
        }

        // The platform calls run with no lock held, so two threads may resolve the same request.
        // The re-check below keeps whichever result was stored first.
        TypefaceResult result;
        try {
            FontFamilySpec family = request.fontFamily;
            PlatformTypefaces platformTypefaces = (PlatformTypefaces) this.platformAdapter.loader;
            int style = request.fontStyle;
            Weight weight = request.fontWeight;
            result = null;
            resolve: {
                Typeface typeface;
                // Null or DefaultFamily uses the platform default, with the alternate creator when
                // mode is 2. GenericFamily is resolved by name. Any other family leaves result
                // null.
                if (family != null && !(family instanceof DefaultFamily)) {
                    if (!(family instanceof GenericFamily)) {
                        break resolve;
                    }
                    typeface = platformTypefaces.createNamed((GenericFamily) family, weight, style);
                } else {
                    switch (platformTypefaces.mode) {
                        case 2:
                            typeface = PlatformTypefaces.createAlternate(null, weight, style);
                            break;
                        default:
                            typeface = PlatformTypefaces.createDefault(null, weight, style);
                            break;
                    }
                }
                result = new TypefaceResult(typeface);
            }
            // This IllegalStateException is itself caught below and rethrown as the cause of a
            // second one with the same message.
            if (result == null) {
                throw new IllegalStateException("Could not load font");
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not load font", e);
        }
        synchronized ((LockObject) cache.lock) {
            if (((BoundedCache) cache.entries).get(request) == null && result.cacheable) {
                ((BoundedCache) cache.entries).put(request, result);
            }
        }
        return result;
    }

    public final TypefaceResult load(FontFamilySpec family, Weight weight, int style, int fontSynthesis) {
        int adjustment = resolveInterceptor.fontWeightAdjustment;
        Weight adjustedWeight;
        // Values 0 and Integer.MAX_VALUE leave the weight as is; otherwise the sum is clamped to
        // 1..1000. Example: 400 with +300 gives 700, 900 with +300 gives 1000, and 100 with -200
        // gives 1.
        if (adjustment != 0 && adjustment != Integer.MAX_VALUE) {
            adjustedWeight = new Weight(RangesKt.coerceIn(weight.value + adjustment, 1, 1000));
        } else {
            adjustedWeight = weight;
        }

        TypefaceRequest request = new TypefaceRequest(family, adjustedWeight, style, fontSynthesis, null);
        return loadFont(request);
    }
}

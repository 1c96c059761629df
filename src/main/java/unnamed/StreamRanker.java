package unnamed;

import app.zaldebex.core.addon.AddonRepository;
import app.zaldebex.core.addon.AddonStream;
import app.zaldebex.core.addon.BehaviorHints;
import app.zaldebex.core.settings.AppSettings;
import app.zaldebex.core.sources.SourceHealth$Stats;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.regex.Matcher;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.serialization.KSerializer;
import kotlin.collections.CollectionsKt;
import kotlin.math.MathKt;
import kotlin.Pair;

/**
 * Scores and ranks addon streams by quality, language preference, size, direct playability
 * and source health, and caches stream results by content id.
 */
public final class StreamRanker {

    public final AddonRepository addonRepository;
    public final SettingsRepository settingsRepo;
    public final PersistentStore settingsStore;
    public final CoroutineScope scope;

    public final ActiveProfile profile;

    public final AddonHub resolver;

    // Short cache: 20 minutes, up to 100 entries.
    public final ExpiringCache cache;
    /**
     * Maps "type/id" keys to pending loads, so callers asking for the same id at the same time
     * share one task.
     */
    public final ConcurrentHashMap inFlight;

    // Long cache: 6 hours, up to 100 entries.
    public final ExpiringCache longCache;

    // Cross-session source health.
    public final PersistentStore healthStore;
    public final SourceHealthTracker healthTracker;

    // The installed addons that stream loads ask (MediaSourceRepository.addons), set by the graph.
    public InstalledAddons addons;

    public StreamRanker(
            AddonRepository addonRepository,
            SettingsRepository settingsRepo,
            PersistentStore settingsStore,
            KeyValueStore storage,
            CoroutineScope scope,
            ActiveProfile profile) {
        this.addonRepository = addonRepository;
        this.settingsRepo = settingsRepo;
        this.settingsStore = settingsStore;
        this.scope = scope;
        this.profile = profile;

        this.resolver = new AddonHub(addonRepository);
        this.cache = new ExpiringCache(20 * 60_000, 100);
        this.inFlight = new ConcurrentHashMap<>();
        this.longCache = new ExpiringCache(6 * 3_600_000, 100);

        // Load the persisted health stats into the tracker.
        KSerializer serializer = SourceHealth$Stats.Companion.serializer();
        KeyedMapSerializer mapSerializer = new KeyedMapSerializer(serializer);
        // Stats are persisted under "source-health.v1" with an empty map as the initial value.
        // Changing the key or the serializer leaves earlier stats unread.
        this.healthStore = new PersistentStore(storage, "source-health.v1", mapSerializer, EmptyMapImpl.INSTANCE);
        SourceHealthTracker tracker = new SourceHealthTracker();
        Map initial = (Map) ((StateFlow) this.healthStore.state).getValue();
        // rank reads entries under the tracker's lock, so the initial copy takes the same lock.
        synchronized (tracker) {
            tracker.entries.clear();
            tracker.entries.putAll(initial);
        }
        this.healthTracker = tracker;
    }

    /** Scores every stream of the response and returns them sorted. */
    public final ArrayList<SourceDescriptor> rank(StreamsResult response) {
        // Settings and preferred languages are read once per call, so changes made during ranking
        // do not apply to it.
        AppSettings settings = (AppSettings) ((StateFlow) this.settingsStore.state).getValue();
        Iterable langOrder = settings.preferredLanguages((String) profile.current());
        VideoQuality maxQuality = settings.maxQuality;

        Iterable streams = response.streams;
        SourceHealthTracker healthTracker = this.healthTracker;

        ArrayList scored = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(streams, 10));
        int idx = 0;
        for (Object o : streams) {
            int nextIdx = idx + 1;
            // idx only goes negative after Integer.MAX_VALUE streams. That case throws instead of
            // wrapping.
            if (idx < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            AddonStreamEntry pair = (AddonStreamEntry) o;
            // The original position travels with each descriptor through the sort, but only the
            // descriptors are returned.
            Integer position = idx;

            AddonStream c = pair.stream;
            // Name, title and description are joined with newlines, dropping null fields. Every
            // tag and size pattern below is matched against this one text.
            String joined = CollectionsKt.joinToString(
                CollectionsKt.listOfNotNull(new String[]{c.name, c.title, c.description}),
                "\n", "", "", -1, "...", null
            );
            // A size from the behavior hints wins over one parsed from the text.
            BehaviorHints hints = c.behaviorHints;
            Long videoSize = hints != null ? hints.videoSize : null;

            VideoQuality quality;
            // Patterns are tried from highest to lowest, so text matching several quality tags
            // gets the highest one.
            if (StreamTags.UHD_PATTERN.containsMatchIn(joined)) {
                quality = QualityLevel.UHD;
            } else if (StreamTags.FHD_PATTERN.containsMatchIn(joined)) {
                quality = QualityLevel.FHD;
            } else if (StreamTags.HD_PATTERN.containsMatchIn(joined)) {
                quality = QualityLevel.HD;
            } else if (StreamTags.SD_PATTERN.containsMatchIn(joined)) {
                quality = QualityLevel.SD;
            } else {
                quality = QualityLevel.UNKNOWN;
            }

            TextPattern sizePattern = StreamTags.SIZE_PATTERN;
            Matcher matcher = sizePattern.pattern.matcher(joined);
            PatternMatch sizeMatch;
            if (!matcher.find(0)) {
                sizeMatch = null;
            } else {
                sizeMatch = new PatternMatch(matcher, joined);
            }
            Long fileSize;
            if (sizeMatch != null) {
                // A comma decimal separator is accepted. For example "1,5 GB" gives 1.5 ×
                // 1,073,741,824 = 1,610,612,736 bytes.
                double value = Double.parseDouble(((String) ((GroupValues) sizeMatch.groupValues()).get(1)).replace(',', '.'));
                String unit = ((String) ((GroupValues) sizeMatch.groupValues()).get(2)).toUpperCase(Locale.ROOT);
                double mult;
                switch (unit) {
                    case "TB":  mult = 1024.0 * 1024 * 1024 * 1024; break;
                    case "GB":
                    case "GIB": mult = 1024.0 * 1024 * 1024;        break;
                    // Any unit other than TB, GB and GIB counts as MiB. For example "700 MB" gives
                    // 700 × 1,048,576 = 734,003,200 bytes.
                    default:    mult = 1024.0 * 1024;               break;
                }
                fileSize = MathKt.roundToLong(value * mult);
            } else {
                fileSize = null;
            }

            // A Dolby Vision match also sets isHdr.
            boolean isHdr = StreamTags.HDR_PATTERN.containsMatchIn(joined) || StreamTags.DOLBY_VISION_PATTERN.containsMatchIn(joined);
            boolean isDolbyVision = StreamTags.DOLBY_VISION_PATTERN.containsMatchIn(joined);
            boolean isWebDl = StreamTags.WEB_DL_PATTERN.containsMatchIn(joined);
            boolean isCam = StreamTags.CAM_PATTERN.containsMatchIn(joined);

            Long resolvedSize = videoSize == null ? fileSize : videoSize;

            // Language detection from the stream text.
            Set<String> flags;
            // Blank text gets an empty flag set, which scores 100 in the language step.
            if (CharSetChecker.isBlank(joined)) {
                flags = EmptySetImpl.INSTANCE;
            } else {
                flags = new LinkedHashSet<>();
                for (Map.Entry entry : LanguageTags.flagLanguages.entrySet()) {
                    String key = (String) entry.getKey();
                    String language = (String) entry.getValue();
                    if (CharSetChecker.contains(joined, key, false)) {
                        flags.add(language);
                    }
                }
                ArrayList tagPatterns = LanguageTags.tagPatterns;
                int size = tagPatterns.size();
                for (int p = 0; p < size; p++) {
                    Pair alias = (Pair) tagPatterns.get(p);
                    RegexPattern prog = (RegexPattern) alias.getFirst();
                    String language = (String) alias.getSecond();
                    if (prog.containsMatchIn(joined)) {
                        flags.add(language);
                    }
                }
            }
            StreamTags meta = new StreamTags(
                quality,
                isHdr,
                isDolbyVision,
                isWebDl,
                isCam,
                resolvedSize,
                flags
            );

            // Only http(s) URLs count as direct.
            String urlVal = c.url;
            boolean isDirect;
            if (urlVal != null && (StringMatching.startsWith(urlVal, "http://", false) || StringMatching.startsWith(urlVal, "https://", false))) {
                isDirect = true;
            } else {
                isDirect = false;
            }

            // Scoring
            double s = 0.0;

            // Quality score; a quality above maxQuality is scored below the cap.
            double qScore;
            // Unknown quality scores a flat 150. For example, with a max level of 3, level 2
            // scores 200, while level 4 is over the cap and scores (3 − 1) × 100 − 50 = 150.
            if (quality == QualityLevel.UNKNOWN) {
                qScore = 150.0;
            } else {
                byte qLevel = quality.level;
                int maxLevel = maxQuality.level;
                if (qLevel > maxLevel) {
                    qScore = (maxLevel - 1) * 100.0 - 50.0;
                } else {
                    qScore = qLevel * 100.0;
                }
            }
            s += qScore;

            // Language score (0-350)
            double lScore = 0.0;
            // No detected language scores 100. A match with the first preferred language scores
            // 350 and a match with any later one scores 200. Detected languages that match no
            // preference score 0, which is below "undetected".
            if (flags.isEmpty()) {
                lScore = 100.0;
            } else {
                int lIdx = 0;
                for (Object lo : langOrder) {
                    int nextLIdx = lIdx + 1;
                    if (lIdx < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    String lang = (String) lo;
                    for (String f : flags) {
                        if (LanguageTags.isSameLanguage(lang, f)) {
                            double langScore = lIdx == 0 ? 350.0 : 200.0;
                            lScore = Math.max(lScore, langScore);
                            // This break only leaves the flag loop. Later preferred languages
                            // still get checked, but Math.max keeps the best score.
                            break;
                        }
                    }
                    lIdx = nextLIdx;
                }
            }
            // Multi-language releases score at least 300.
            if (flags.contains("mul")) {
                // 300 still stays below the 350 of a first-language match.
                lScore = Math.max(lScore, 300.0);
            }
            s += lScore;

            // CAM penalty
            if (meta.isCam) {
                // Penalties add up. A CAM stream without a direct URL loses 3000 in total.
                s -= 1000.0;
            }

            // Size bonus: 2 per GiB, capped at 20 GiB.
            Number sz = meta.size;
            if (sz != null) {
                // For example, 8 GiB adds 16, and 30 GiB is capped to 20 GiB and adds 40.
                double gb = sz.longValue() / (1024.0 * 1024 * 1024);
                s += Math.min(gb, 20.0) * 2.0;
            }

            // Streams without a direct http(s) URL are pushed down.
            if (!isDirect) {
                s -= 2000.0;
            }

            // Source-health penalty.
            String sourceKey = SourceKeys.keyOf(c);
            SourceHealth$Stats stats;
            // Same lock as the constructor's copy into entries.
            synchronized (healthTracker) {
                stats = (SourceHealth$Stats) healthTracker.entries.get(sourceKey);
            }
            if (stats != null) {
                // Each recorded failure costs 250. An average startup of 2,500 ms costs 25 more,
                // capped at 100 from 10,000 ms on.
                s -= stats.failures * 250.0;
                Number startup = stats.avgStartupMs;
                if (startup != null) {
                    long stMs = startup.longValue();
                    s -= Math.min(stMs / 100.0, 100.0);
                }
            }

            SourceDescriptor sd = new SourceDescriptor(pair, meta, s, isDirect);
            scored.add(new Pair(position, sd));
            idx = nextIdx;
        }

        // Sort the scored pairs, then keep only their descriptors.
        KeySelector sel = new KeySelector((byte) 16);
        // The scored (position, descriptor) pairs are sorted, and only the descriptors are kept,
        // in sorted order.
        Iterable sorted = CollectionsKt.sortedWith(scored, new SelectorComparator(sel, (byte) 2));
        ArrayList result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sorted, 10));
        for (Pair item : (Iterable<Pair>) sorted) {
            result.add((SourceDescriptor) item.getSecond());
        }
        return result;
    }

    /**
     * Streams for a content id. Unless forced, a cached result is returned; concurrent
     * calls for the same id are coalesced through [inFlight].
     */
    public final Deferred<StreamsResult> loadStreams(String type, String id, boolean force) {
        // Short-cache keys and inFlight keys share this "type/id" format.
        String key = type + "/" + id;
        if (!force) {
            StreamsResult cached = (StreamsResult) cache.get(key);
            if (cached != null) {
                // A cache hit is still wrapped in an async block, so both paths return a
                // PendingResult.
                return CoroutineBuilders.async(scope, null, new ValueBlock(cached, null, (byte) 2), 3);
            }
        }
        // computeIfAbsent installs at most one task per key. A forced call still joins a load
        // already in flight for that key, since force only skips the cache.
        Function func = (new KeyedTask(this, type, id, key, (byte) 9))::invoke;
        Object installed = inFlight.computeIfAbsent(key, func);
        return (Deferred) installed;
    }

    /** Loads the value for a content id through the long cache. */
    public final Object loadCached(String type, String id, Continuation continuation) {
        // Same key format as the short cache, but longCache is a separate store.
        String key = type + "/" + id;
        CacheLoadBlock loader = new CacheLoadBlock(this, type, id, null);
        return longCache.getOrLoad(key, loader, continuation);
    }
}

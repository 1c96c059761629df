/*
 * Ranks the streams of an addon response and serves stream results by a "type/id" key. rank joins
 * each stream's name, title and description into one text, then derives quality, HDR, size and
 * language tags from it with regexes. It adds up a score from the quality cap, the order of
 * preferred languages, a CAM penalty, size, whether the URL is direct http(s), and the recorded
 * health of the source. The streams are then sorted by that score. loadStreams goes through the
 * short cache and coalesces concurrent loads in inFlight, while loadCached uses the long cache.
 * Health stats are loaded from persistent storage once in the constructor and read under the
 * tracker's lock.
 */
package unnamed;

import app.zaldebex.core.addon.AddonRepository;
import app.zaldebex.core.addon.AddonStream;
import app.zaldebex.core.addon.BehaviorHints;
import app.zaldebex.core.settings.AppSettings;
import app.zaldebex.core.sources.SourceHealth$Stats;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.regex.Matcher;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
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

    public final AddonHub hub;

    // Short cache: 20 minutes, up to 100 entries.
    public final ExpiringCache cache;
    /**
     * Maps a "type/id" key to the Deferred for that load. Because computeIfAbsent is used,
     * concurrent callers for the same key get the same Deferred.
     */
    public final ConcurrentHashMap inFlight;

    // Long cache: 6 hours, up to 100 entries.
    public final ExpiringCache longCache;

    // Cross-session source health.
    public final PersistentStore healthStore;
    /**
     * Seeded in the constructor from healthStore. Reads and writes of its entries synchronize on
     * the tracker object itself.
     */
    public final SourceHealthTracker healthTracker;

    // The installed addons that stream loads ask, set by the graph.
    public InstalledAddons addons;

    /**
     * storage is used only to back healthStore; settings come from settingsStore.
     */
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

        this.hub = new AddonHub(addonRepository);
        this.cache = new ExpiringCache(20 * 60_000, 100);
        this.inFlight = new ConcurrentHashMap<>();
        this.longCache = new ExpiringCache(6 * 3_600_000, 100);

        // Load the persisted health stats into the tracker.
        KSerializer serializer = SourceHealth$Stats.Companion.serializer();
        // Stats are keyed by String source keys, the same keys that rank computes with
        // SourceKeys.keyOf.
        KSerializer mapSerializer = BuiltinSerializersKt.MapSerializer(BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE), serializer);
        // Uses the storage key "source-health.v1" and falls back to an empty map when nothing is
        // stored.
        this.healthStore = new PersistentStore(storage, "source-health.v1", mapSerializer, MapsKt.emptyMap());
        SourceHealthTracker tracker = new SourceHealthTracker();
        // Takes one snapshot of the stored value. The constructor does not subscribe to later
        // changes of the store.
        Map initial = (Map) ((StateFlow) this.healthStore.state).getValue();
        synchronized (tracker) {
            tracker.entries.clear();
            tracker.entries.putAll(initial);
        }
        this.healthTracker = tracker;
    }

    /** Scores every stream of the response and returns them sorted. */
    public final ArrayList<SourceDescriptor> rank(StreamsResult response) {
        // Settings are read once per call, so every stream in one call is scored against the same
        // settings.
        AppSettings settings = (AppSettings) ((StateFlow) this.settingsStore.state).getValue();
        // The order of this iterable matters: only the first preferred language earns the top
        // language score.
        Iterable preferredLanguages = settings.preferredLanguages((String) profile.current());
        VideoQuality maxQuality = settings.maxQuality;

        Iterable streams = response.streams;
        SourceHealthTracker healthTracker = this.healthTracker;

        // Presized to the stream count when streams is a Collection, and to 10 otherwise.
        ArrayList scored = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(streams, 10));
        int index = 0;
        for (Object element : streams) {
            int nextIndex = index + 1;
            // index only goes negative after Integer.MAX_VALUE streams. That case throws instead of
            // wrapping.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            AddonStreamEntry streamEntry = (AddonStreamEntry) element;
            // The stream's original index is paired with its descriptor in scored.
            Integer position = index;

            AddonStream stream = streamEntry.stream;
            // listOfNotNull drops missing fields, and joining uses "\n" with no prefix, suffix or
            // limit. For example, name "X", title null and description "1080p" give "X\n1080p".
            String joined = CollectionsKt.joinToString(
                CollectionsKt.listOfNotNull(new String[]{stream.name, stream.title, stream.description}),
                "\n", "", "", -1, "...", null
            );
            // A size from the behavior hints wins over one parsed from the text.
            BehaviorHints hints = stream.behaviorHints;
            Long videoSize = hints != null ? hints.videoSize : null;

            VideoQuality quality;
            // The first matching pattern wins in the order UHD, FHD, HD, SD, so the highest tag
            // found decides the quality.
            if (StreamTags.UHD_PATTERN.containsMatchIn(joined)) {
                quality = VideoQuality.UHD;
            } else if (StreamTags.FHD_PATTERN.containsMatchIn(joined)) {
                quality = VideoQuality.FHD;
            } else if (StreamTags.HD_PATTERN.containsMatchIn(joined)) {
                quality = VideoQuality.HD;
            } else if (StreamTags.SD_PATTERN.containsMatchIn(joined)) {
                quality = VideoQuality.SD;
            } else {
                quality = VideoQuality.UNKNOWN;
            }

            Regex sizePattern = StreamTags.SIZE_PATTERN;
            Matcher matcher = sizePattern.toPattern().matcher(joined);
            MatcherMatchResult sizeMatch;
            // Only the first size match in the text is used.
            if (!matcher.find(0)) {
                sizeMatch = null;
            } else {
                sizeMatch = new MatcherMatchResult(matcher, joined);
            }
            Long fileSize;
            if (sizeMatch != null) {
                // A decimal comma is accepted, so "1,5" parses as 1.5.
                double value = Double.parseDouble(((String) ((List) sizeMatch.groupValues()).get(1)).replace(',', '.'));
                String unit = ((String) ((List) sizeMatch.groupValues()).get(2)).toUpperCase(Locale.ROOT);
                double multiplier;
                // TB maps to 1024^4, GB or GIB to 1024^3, and any other unit to 1024^2. For
                // example, "1.5 GB" gives 1.5 × 1073741824 = 1610612736 bytes after rounding.
                switch (unit) {
                    case "TB":  multiplier = 1024.0 * 1024 * 1024 * 1024; break;
                    case "GB":
                    case "GIB": multiplier = 1024.0 * 1024 * 1024;        break;
                    default:    multiplier = 1024.0 * 1024;               break;
                }
                fileSize = MathKt.roundToLong(value * multiplier);
            } else {
                fileSize = null;
            }

            // A Dolby Vision match also counts as HDR.
            boolean isHdr = StreamTags.HDR_PATTERN.containsMatchIn(joined) || StreamTags.DOLBY_VISION_PATTERN.containsMatchIn(joined);
            boolean isDolbyVision = StreamTags.DOLBY_VISION_PATTERN.containsMatchIn(joined);
            boolean isWebDl = StreamTags.WEB_DL_PATTERN.containsMatchIn(joined);
            boolean isCam = StreamTags.CAM_PATTERN.containsMatchIn(joined);

            Long resolvedSize = videoSize == null ? fileSize : videoSize;

            // Language detection from the stream text.
            Set<String> languages;
            // Blank text yields no languages, which gives the neutral language score of 100 below.
            if (StringsKt.isBlank(joined)) {
                languages = SetsKt.emptySet();
            } else {
                languages = new LinkedHashSet<>();
                // Flag keys are matched as case-sensitive substrings. The LinkedHashSet keeps
                // detection order and drops duplicates found by both loops.
                for (Map.Entry entry : LanguageTags.flagLanguages.entrySet()) {
                    String key = (String) entry.getKey();
                    String language = (String) entry.getValue();
                    if (StringsKt.contains(joined, key, false)) {
                        languages.add(language);
                    }
                }
                ArrayList tagPatterns = LanguageTags.tagPatterns;
                int size = tagPatterns.size();
                for (int p = 0; p < size; p++) {
                    Pair tagPattern = (Pair) tagPatterns.get(p);
                    Regex pattern = (Regex) tagPattern.getFirst();
                    String language = (String) tagPattern.getSecond();
                    if (pattern.containsMatchIn(joined)) {
                        languages.add(language);
                    }
                }
            }
            StreamTags tags = new StreamTags(
                quality,
                isHdr,
                isDolbyVision,
                isWebDl,
                isCam,
                resolvedSize,
                languages
            );

            // Only http(s) URLs count as direct.
            String url = stream.url;
            boolean isDirect;
            // The prefix check is case-sensitive, and a null URL is never direct.
            if (url != null && (StringsKt.startsWith(url, "http://", false) || StringsKt.startsWith(url, "https://", false))) {
                isDirect = true;
            } else {
                isDirect = false;
            }

            // Scoring
            double score = 0.0;

            // Quality score; a quality above maxQuality is scored below the cap.
            double qualityScore;
            // UNKNOWN gets a flat 150. For example, with a maxQuality level of 3, a level-4 stream
            // scores 2 × 100 − 50 = 150, while a level-3 stream scores 300.
            if (quality == VideoQuality.UNKNOWN) {
                qualityScore = 150.0;
            } else {
                byte level = quality.level;
                int maxLevel = maxQuality.level;
                if (level > maxLevel) {
                    qualityScore = (maxLevel - 1) * 100.0 - 50.0;
                } else {
                    qualityScore = level * 100.0;
                }
            }
            score += qualityScore;

            // Language score (0-350)
            double languageScore = 0.0;
            // With languages detected, the score starts at 0: a match on the first preferred
            // language gives 350 and a match on any later one gives 200, keeping the maximum.
            // Detected languages that match no preference therefore score 0.
            if (languages.isEmpty()) {
                languageScore = 100.0;
            } else {
                int languageIndex = 0;
                for (Object tag : preferredLanguages) {
                    int nextLanguageIndex = languageIndex + 1;
                    if (languageIndex < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    String preferred = (String) tag;
                    for (String language : languages) {
                        if (LanguageTags.isSameLanguage(preferred, language)) {
                            double langScore = languageIndex == 0 ? 350.0 : 200.0;
                            languageScore = Math.max(languageScore, langScore);
                            // This only leaves the inner loop. Later preferences are still
                            // checked, but their 200 cannot raise a 350 already reached.
                            break;
                        }
                    }
                    languageIndex = nextLanguageIndex;
                }
            }
            // Multi-language releases score at least 300.
            if (languages.contains("mul")) {
                languageScore = Math.max(languageScore, 300.0);
            }
            score += languageScore;

            // CAM penalty
            if (tags.isCam) {
                score -= 1000.0;
            }

            // Size bonus: 2 per GiB, capped at 20 GiB.
            Number size = tags.size;
            if (size != null) {
                // For example, 8 GiB adds 16 and 30 GiB is capped at 20, adding 40.
                double gib = size.longValue() / (1024.0 * 1024 * 1024);
                score += Math.min(gib, 20.0) * 2.0;
            }

            // Streams without a direct http(s) URL are pushed down.
            if (!isDirect) {
                score -= 2000.0;
            }

            // Source-health penalty.
            String sourceKey = SourceKeys.keyOf(stream);
            SourceHealth$Stats stats;
            // Read under the tracker's lock, the same lock the constructor used to fill it.
            synchronized (healthTracker) {
                stats = (SourceHealth$Stats) healthTracker.entries.get(sourceKey);
            }
            if (stats != null) {
                // Each recorded failure costs 250. An average startup of 2500 ms costs 25 more,
                // and anything at or above 10000 ms costs the 100 cap.
                score -= stats.failures * 250.0;
                Number startup = stats.avgStartupMs;
                if (startup != null) {
                    long startupMs = startup.longValue();
                    score -= Math.min(startupMs / 100.0, 100.0);
                }
            }

            SourceDescriptor descriptor = new SourceDescriptor(streamEntry, tags, score, isDirect);
            scored.add(new Pair(position, descriptor));
            index = nextIndex;
        }

        // Sort the scored pairs, then keep only their descriptors.
        KeySelector selector = new KeySelector((byte) 16);
        // sortedWith returns a new stable-sorted list and leaves scored unchanged, so equal keys
        // keep their original order.
        Iterable sorted = CollectionsKt.sortedWith(scored, new SelectorComparator(selector, (byte) 2));
        ArrayList result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sorted, 10));
        // Drops the original indices and keeps only the descriptors in sorted order.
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
        // For example, type "movie" and id "abc" give "movie/abc"; loadCached builds keys the same
        // way but uses the separate long cache.
        String key = type + "/" + id;
        if (!force) {
            // force only skips this cache read. It still goes through inFlight, so a forced call
            // made while a load for the key is running gets that running Deferred.
            StreamsResult cached = (StreamsResult) cache.get(key);
            if (cached != null) {
                // A cache hit is still wrapped in an async block, so both paths return a
                // Deferred.
                return BuildersKt.async(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new ValueBlock(cached, null, (byte) 2));
            }
        }
        // KeyedTask's invoke serves as the mapping function and runs only when inFlight holds no
        // entry for the key.
        Function newTask = (new KeyedTask(this, type, id, key, (byte) 9))::invoke;
        Object task = inFlight.computeIfAbsent(key, newTask);
        return (Deferred) task;
    }

    /** Loads the value for a content id through the long cache. */
    public final Object loadCached(String type, String id, Continuation continuation) {
        String key = type + "/" + id;
        CacheLoadBlock loader = new CacheLoadBlock(this, type, id, null);
        // The continuation is passed straight through, so this call is the Java form of a
        // suspending getOrLoad, and its return value is whatever getOrLoad returns.
        return longCache.getOrLoad(key, loader, continuation);
    }
}

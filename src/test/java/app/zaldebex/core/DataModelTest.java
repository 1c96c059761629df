/*
 * JUnit tests of the kotlinx.serialization models for addons, sites, library entries, probes,
 * source health, settings and tokens. Most cases go through roundTrip, which decodes a JSON text,
 * encodes the result and decodes it again, asserts both decoded values are equal, and returns the
 * first cast to the caller's type. The other cases decode directly to check rejected input and
 * default values. JSON ignores unknown keys, and WITH_DEFAULTS extends it to also write fields
 * that hold their defaults.
 */
package app.zaldebex.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.zaldebex.core.addon.AddonClient$MetaResponse;
import app.zaldebex.core.addon.AddonClient$Metas;
import app.zaldebex.core.addon.AddonClient$Streams;
import app.zaldebex.core.addon.AddonClient$Subtitles;
import app.zaldebex.core.addon.AddonManifest;
import app.zaldebex.core.addon.AddonStream;
import app.zaldebex.core.addon.CatalogDef;
import app.zaldebex.core.addon.InstalledAddon;
import app.zaldebex.core.addon.Meta;
import app.zaldebex.core.addon.MetaPreview;
import app.zaldebex.core.addon.Video;
import app.zaldebex.core.fmhy.ContentKind;
import app.zaldebex.core.fmhy.Feature;
import app.zaldebex.core.fmhy.FmhySite;
import app.zaldebex.core.fmhy.Rating;
import app.zaldebex.core.library.LibraryEntry;
import app.zaldebex.core.mirror.ProbeResult;
import app.zaldebex.core.settings.AppSettings;
import app.zaldebex.core.sources.SourceHealth$Stats;
import app.zaldebex.core.stremio.StremioLibraryItem;
import app.zaldebex.core.tracks.TrackChoice;
import app.zaldebex.core.trakt.TraktToken;

import java.util.Arrays;
import java.util.Collections;

import kotlin.Unit;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.MissingFieldException;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

import org.junit.Test;

import unnamed.VideoQuality;

public class DataModelTest {
    /**
     * With unknown keys ignored, the manifest's "unknown" field below is skipped instead of
     * failing the decode; the lambda returns Unit.INSTANCE because it implements a Kotlin function
     * type from Java.
     */
    private static final Json JSON = JsonKt.Json(Json.Default, builder -> {
        builder.setIgnoreUnknownKeys(true);
        return Unit.INSTANCE;
    });
    /**
     * Built from JSON, so it keeps ignoreUnknownKeys and only adds encodeDefaults; it shows the
     * fields a plain encode leaves out.
     */
    private static final Json WITH_DEFAULTS = JsonKt.Json(JSON, builder -> {
        builder.setEncodeDefaults(true);
        return Unit.INSTANCE;
    });

    /** Decodes, re-encodes and decodes again; both decoded values must be equal. */
    @SuppressWarnings("unchecked")
    private static <T> T roundTrip(KSerializer serializer, String text) {
        Object first = JSON.decodeFromString(serializer, text);
        // Equality of the two decoded values relies on the models' equals, so a field lost or
        // changed on encoding makes the assertion fail.
        Object second = JSON.decodeFromString(serializer, JSON.encodeToString(serializer, first));
        assertEquals(first, second);
        // The serializer is raw, so this cast is unchecked and takes the type of the caller's
        // variable; a wrong target type fails with ClassCastException at the call site.
        return (T) first;
    }

    @Test
    public void addonFamiliesRoundTrip() {
        // The resources list mixes a plain string and an object, and the catalog nests extras, one
        // marked isRequired, so decoding has to accept both shapes.
        InstalledAddon installed = roundTrip(InstalledAddon.Companion.serializer(), "{\"manifestUrl\":\"http://a/manifest.json\",\"manifest\":"
                + "{\"id\":\"org.x\",\"version\":\"1.2.0\",\"name\":\"X\",\"logo\":null,\"types\":[\"movie\",\"series\"],\"unknown\":1,"
                + "\"catalogs\":[{\"type\":\"movie\",\"id\":\"top\",\"extra\":[{\"name\":\"genre\",\"options\":[\"Drama\"]},{\"name\":\"search\",\"isRequired\":true}]}],"
                + "\"resources\":[\"catalog\",{\"name\":\"meta\",\"types\":[\"series\"]}],\"idPrefixes\":[\"tt\"]}}");
        // The lists come back untyped in Java, hence the casts on each element read.
        CatalogDef catalog = (CatalogDef) installed.manifest.catalogs.get(0);
        assertEquals(2, catalog.extra.size());
        // Both resources entries survive, the string one and the object one.
        assertEquals(2, installed.manifest.resources.size());

        AddonClient$Metas metas = roundTrip(AddonClient$Metas.Companion.serializer(),
                "{\"metas\":[{\"id\":\"tt1\",\"type\":\"movie\",\"name\":\"One\",\"genres\":[\"Drama\"],\"poster\":\"p\"}]}");
        assertEquals(Collections.singletonList("Drama"), ((MetaPreview) metas.metas.get(0)).genres);

        AddonClient$MetaResponse meta = roundTrip(AddonClient$MetaResponse.Companion.serializer(),
                "{\"meta\":{\"id\":\"tt2\",\"type\":\"series\",\"name\":\"Two\",\"runtime\":\"45m\",\"videos\":["
                + "{\"id\":\"tt2:1:1\",\"season\":1,\"episode\":1,\"title\":\"Pilot\"},{\"id\":\"tt2:1:2\",\"number\":2}]}}");
        Meta loaded = meta.meta;
        // The second video has no title, season or episode, only number 2, so getDisplayTitle
        // falls back to "Episode 2".
        assertEquals("Episode 2", ((Video) loaded.videos.get(1)).getDisplayTitle());

        AddonClient$Streams streams = roundTrip(AddonClient$Streams.Companion.serializer(),
                "{\"streams\":[{\"name\":\"S\",\"url\":\"http://s/v.m3u8\",\"fileIdx\":0,\"behaviorHints\":{\"bingeGroup\":\"g\","
                + "\"notWebReady\":true,\"videoSize\":123,\"proxyHeaders\":{\"request\":{\"User-Agent\":\"ua\"}}}}]}");
        AddonStream stream = (AddonStream) streams.streams.get(0);
        // Only request headers were given, so response stays null rather than becoming an empty
        // map.
        assertEquals("ua", stream.behaviorHints.proxyHeaders.request.get("User-Agent"));
        assertNull(stream.behaviorHints.proxyHeaders.response);

        AddonClient$Subtitles subtitles = roundTrip(AddonClient$Subtitles.Companion.serializer(),
                "{\"subtitles\":[{\"id\":\"1\",\"url\":\"http://s/1.srt\",\"lang\":\"eng\"}]}");
        assertEquals(1, subtitles.subtitles.size());
    }

    @Test
    public void siteLibraryAndHealthRecordsRoundTrip() {
        FmhySite site = roundTrip(FmhySite.Companion.serializer(), "{\"name\":\"Site\",\"urls\":[\"https://site.example/x\"],\"rating\":\"TOP\","
                + "\"features\":[\"POPUP_FREE\",\"DUAL_AUDIO\"],\"category\":\"Movies\",\"language\":\"en\",\"kind\":\"ANIME\"}");
        assertEquals(Rating.TOP, site.rating);
        assertEquals(ContentKind.ANIME, site.kind);
        assertTrue(site.features.contains(Feature.DUAL_AUDIO));
        assertEquals("site.example", site.getDomain());

        LibraryEntry entry = roundTrip(LibraryEntry.Companion.serializer(),
                "{\"id\":\"tt1\",\"type\":\"movie\",\"name\":\"One\",\"poster\":null,\"positionMs\":5000}");
        // The input has no origin, so the default "local" is filled in.
        assertEquals("local", entry.origin);
        roundTrip(StremioLibraryItem.Companion.serializer(), "{\"id\":\"tt1\",\"name\":\"One\",\"type\":\"movie\",\"poster\":\"p\","
                + "\"lastVideoId\":null,\"positionMs\":1,\"durationMs\":2,\"lastWatchedMs\":3}");
        ProbeResult probe = roundTrip(ProbeResult.Companion.serializer(),
                "{\"url\":\"https://a\",\"alive\":true,\"latencyMs\":null,\"finalUrl\":\"https://b\",\"checkedAtMs\":9}");
        assertEquals(9L, probe.checkedAtMs);
        SourceHealth$Stats stats = roundTrip(SourceHealth$Stats.Companion.serializer(), "{\"failures\":2,\"avgStartupMs\":700}");
        // The input lacks the middle field, which defaults to 0, so the decoded value equals
        // Stats(2, 0, 700).
        assertEquals(new SourceHealth$Stats(2, 0, 700L), stats);
    }

    @Test
    public void settingsWithTrackPrefsAndTraktTokenRoundTrip() {
        // The token's fields use snake_case names in JSON, such as access_token and expires_in.
        AppSettings settings = roundTrip(AppSettings.Companion.serializer(), "{\"addonUrls\":[\"http://a/manifest.json\"],\"maxQuality\":\"FHD\","
                + "\"autoFailover\":false,\"siteLanguages\":[\"de\"],\"trackPrefs\":{\"default\":{\"audioLanguage\":\"de\",\"subtitleLanguage\":null},"
                + "\"perShow\":{\"tt1\":{\"audioLanguage\":\"ja\",\"subtitleLanguage\":\"en\"}}},"
                + "\"traktToken\":{\"access_token\":\"a\",\"refresh_token\":\"r\",\"expires_in\":7776000,\"created_at\":1700000000,\"scope\":\"public\"}}");
        assertEquals(VideoQuality.FHD, settings.maxQuality);
        assertEquals(new TrackChoice("ja", "en"), settings.trackPrefs.perShow.get("tt1"));
        assertEquals(new TraktToken("a", "r", 7776000L, 1700000000L), settings.traktToken);
        // prefetchNextEpisode is absent from the input and decodes as true.
        assertTrue(settings.prefetchNextEpisode);
    }

    @Test
    public void missingRequiredFieldIsRejected() {
        // Each input omits a field that has no default, so decoding throws instead of inventing a
        // value; ignoring unknown keys does not relax this.
        assertThrows(MissingFieldException.class, () -> JSON.decodeFromString(CatalogDef.Companion.serializer(), "{\"type\":\"movie\"}"));
        assertThrows(MissingFieldException.class, () -> JSON.decodeFromString(TrackChoice.Companion.serializer(), "{\"audioLanguage\":\"de\"}"));
        assertThrows(MissingFieldException.class, () -> JSON.decodeFromString(TraktToken.Companion.serializer(), "{\"expires_in\":1}"));
    }

    @Test
    public void defaultsFillAbsentFieldsAndAreOmittedUnlessRequested() {
        // Only id and name are given; version, types and idPrefixes take their defaults.
        AddonManifest manifest = (AddonManifest) JSON.decodeFromString(AddonManifest.Companion.serializer(), "{\"id\":\"a\",\"name\":\"A\"}");
        assertEquals("0.0.0", manifest.version);
        assertEquals(Collections.emptyList(), manifest.types);
        assertNull(manifest.idPrefixes);
        // A plain encode omits every field equal to its default, so the output matches the
        // two-field input.
        assertEquals("{\"id\":\"a\",\"name\":\"A\"}", JSON.encodeToString(AddonManifest.Companion.serializer(), manifest));
        // With encodeDefaults the same value writes all nine fields in declaration order, nulls
        // and empty lists included.
        assertEquals("{\"id\":\"a\",\"version\":\"0.0.0\",\"name\":\"A\",\"description\":null,\"logo\":null,\"types\":[],"
                + "\"catalogs\":[],\"resources\":[],\"idPrefixes\":null}", WITH_DEFAULTS.encodeToString(AddonManifest.Companion.serializer(), manifest));

        AppSettings settings = (AppSettings) JSON.decodeFromString(AppSettings.Companion.serializer(), "{}");
        // An empty object yields the two default addon URLs.
        assertEquals(Arrays.asList("https://v3-cinemeta.strem.io/manifest.json", "https://opensubtitles-v3.strem.io/manifest.json"), settings.addonUrls);
        assertEquals(VideoQuality.UHD, settings.maxQuality);
        assertTrue(settings.autoFailover);
        // Settings decoded from an empty object encode back to an empty object, because every
        // field still holds its default.
        assertEquals("{}", JSON.encodeToString(AppSettings.Companion.serializer(), settings));
    }
}

package unnamed;

import java.util.ArrayList;
import java.util.Set;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.collections.ArraysKt;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.text.Regex;
import kotlin.text.RegexOption;
import kotlin.text.StringsKt;

/**
 * LanguageTags - Language code normalization.
 *
 * Maps ISO 639-2 codes, full language names, flag emojis and release tags to short language codes,
 * and provides display names and language comparison.
 */
public abstract class LanguageTags {

    // ==================== CONSTANTS ====================

    // ISO 639-2 to ISO 639-1 normalization
    public static final Map<String, String> languageAliases;
    static {
        // Keys are lowercase because normalizeTag lowercases before the lookup. Values are the
        // exact tags it returns. A value that already has a region, such as "pt-br" or "es-419",
        // stops any region in the input from being appended.
        Pair[] tags = {
            new Pair("eng", "en"),
            new Pair("por", "pt"),
            new Pair("pob", "pt-br"),
            new Pair("pb", "pt-br"),
            new Pair("spa", "es"),
            new Pair("spl", "es-419"),
            new Pair("spn", "es-419"),
            new Pair("fre", "fr"),
            new Pair("fra", "fr"),
            new Pair("ger", "de"),
            new Pair("deu", "de"),
            new Pair("ita", "it"),
            new Pair("jpn", "ja"),
            new Pair("kor", "ko"),
            new Pair("rus", "ru"),
            new Pair("hin", "hi"),
            new Pair("ara", "ar"),
            new Pair("chi", "zh"),
            new Pair("zho", "zh"),
            new Pair("tur", "tr"),
            new Pair("pol", "pl"),
            new Pair("dut", "nl"),
            new Pair("nld", "nl"),
            new Pair("swe", "sv"),
            new Pair("nor", "no"),
            new Pair("dan", "da"),
            new Pair("fin", "fi"),
            new Pair("gre", "el"),
            new Pair("ell", "el"),
            new Pair("heb", "he"),
            new Pair("hun", "hu"),
            new Pair("cze", "cs"),
            new Pair("ces", "cs"),
            new Pair("slo", "sk"),
            new Pair("slk", "sk"),
            new Pair("rum", "ro"),
            new Pair("ron", "ro"),
            new Pair("bul", "bg"),
            new Pair("ukr", "uk"),
            new Pair("vie", "vi"),
            new Pair("tha", "th"),
            new Pair("ind", "id"),
            new Pair("may", "ms"),
            new Pair("msa", "ms"),
            new Pair("per", "fa"),
            new Pair("fas", "fa"),
            new Pair("ben", "bn"),
            new Pair("tam", "ta"),
            new Pair("tel", "te"),
            new Pair("fil", "fil"),
            new Pair("tgl", "fil"),
            new Pair("uzb", "uz"),
            new Pair("hrv", "hr"),
            new Pair("scc", "sr"),
            new Pair("srp", "sr"),
            new Pair("cat", "ca"),
            new Pair("slv", "sl"),
            new Pair("est", "et"),
            new Pair("lav", "lv"),
            new Pair("lit", "lt"),
            new Pair("ice", "is"),
            new Pair("isl", "is"),
            new Pair("mac", "mk"),
            new Pair("mkd", "mk"),
            new Pair("alb", "sq"),
            new Pair("sqi", "sq"),
            new Pair("baq", "eu"),
            new Pair("eus", "eu"),
            new Pair("glg", "gl"),
            new Pair("mul", "mul")
        };
        languageAliases = MapsKt.mapOf(tags);
    }

    // Full language names to ISO 639-1
    public static final Map<String, String> languageNames;
    static {
        // Keys are lowercase full names, and "indian languages" maps to "hi". "english" is not in
        // this table and is added only to preferredNames.
        Pair[] names = {
            new Pair("arabic", "ar"),
            new Pair("bangla", "bn"),
            new Pair("bengali", "bn"),
            new Pair("bulgarian", "bg"),
            new Pair("chinese", "zh"),
            new Pair("czech", "cs"),
            new Pair("filipino", "fil"),
            new Pair("finnish", "fi"),
            new Pair("french", "fr"),
            new Pair("german", "de"),
            new Pair("greek", "el"),
            new Pair("hebrew", "he"),
            new Pair("hungarian", "hu"),
            new Pair("indian languages", "hi"),
            new Pair("indonesian", "id"),
            new Pair("italian", "it"),
            new Pair("japanese", "ja"),
            new Pair("korean", "ko"),
            new Pair("persian", "fa"),
            new Pair("polish", "pl"),
            new Pair("portuguese", "pt"),
            new Pair("romanian", "ro"),
            new Pair("russian", "ru"),
            new Pair("slovak", "sk"),
            new Pair("spanish", "es"),
            new Pair("swedish", "sv"),
            new Pair("thai", "th"),
            new Pair("turkish", "tr"),
            new Pair("ukrainian", "uk"),
            new Pair("uzbek", "uz"),
            new Pair("vietnamese", "vi"),
            new Pair("dutch", "nl"),
            new Pair("danish", "da"),
            new Pair("norwegian", "no"),
            new Pair("malay", "ms"),
            new Pair("croatian", "hr"),
            new Pair("serbian", "sr")
        };
        languageNames = MapsKt.mapOf(names);
    }

    // Flag emojis to ISO 639-1
    public static final Map<String, String> flagLanguages;
    static {
        // Several flags share one code. The US, UK and Canada flags give "en", and Spain, Mexico
        // and Argentina all give "es", not "es-419". "pt-pt" appears only here and in
        // displayNames.
        Pair[] flags = {
            // Portuguese
            new Pair("\uD83C\uDDE7\uD83C\uDDF7", "pt-br"),  // 🇧🇷 Brazil
            new Pair("\uD83C\uDDF5\uD83C\uDDF9", "pt-pt"),  // 🇵🇹 Portugal

            // English
            new Pair("\uD83C\uDDFA\uD83C\uDDF8", "en"),  // 🇺🇸 United States
            new Pair("\uD83C\uDDEC\uD83C\uDDE7", "en"),  // 🇬🇧 United Kingdom

            // Spanish
            new Pair("\uD83C\uDDEA\uD83C\uDDF8", "es"),  // 🇪🇸 Spain
            new Pair("\uD83C\uDDF2\uD83C\uDDFD", "es"),  // 🇲🇽 Mexico
            new Pair("\uD83C\uDDE6\uD83C\uDDF7", "es"),  // 🇦🇷 Argentina

            // French
            new Pair("\uD83C\uDDEB\uD83C\uDDF7", "fr"),  // 🇫🇷 France

            // German
            new Pair("\uD83C\uDDE9\uD83C\uDDEA", "de"),  // 🇩🇪 Germany

            // Italian
            new Pair("\uD83C\uDDEE\uD83C\uDDF9", "it"),  // 🇮🇹 Italy

            // Japanese
            new Pair("\uD83C\uDDEF\uD83C\uDDF5", "ja"),  // 🇯🇵 Japan

            // Korean
            new Pair("\uD83C\uDDF0\uD83C\uDDF7", "ko"),  // 🇰🇷 Korea

            // Russian
            new Pair("\uD83C\uDDF7\uD83C\uDDFA", "ru"),  // 🇷🇺 Russia

            // Hindi
            new Pair("\uD83C\uDDEE\uD83C\uDDF3", "hi"),  // 🇮🇳 India

            // Chinese
            new Pair("\uD83C\uDDE8\uD83C\uDDF3", "zh"),  // 🇨🇳 China

            // Turkish
            new Pair("\uD83C\uDDF9\uD83C\uDDF7", "tr"),  // 🇹🇷 Turkey

            // Polish
            new Pair("\uD83C\uDDF5\uD83C\uDDF1", "pl"),  // 🇵🇱 Poland

            // Dutch
            new Pair("\uD83C\uDDF3\uD83C\uDDF1", "nl"),  // 🇳🇱 Netherlands

            // Arabic
            new Pair("\uD83C\uDDF8\uD83C\uDDE6", "ar"),  // 🇸🇦 Saudi Arabia

            // Ukrainian
            new Pair("\uD83C\uDDFA\uD83C\uDDE6", "uk"),  // 🇺🇦 Ukraine

            // Vietnamese
            new Pair("\uD83C\uDDFB\uD83C\uDDF3", "vi"),  // 🇻🇳 Vietnam

            // Thai
            new Pair("\uD83C\uDDF9\uD83C\uDDED", "th"),  // 🇹🇭 Thailand

            // Indonesian
            new Pair("\uD83C\uDDEE\uD83C\uDDE9", "id"),  // 🇮🇩 Indonesia

            // Greek
            new Pair("\uD83C\uDDEC\uD83C\uDDF7", "el"),  // 🇬🇷 Greece

            // Hebrew
            new Pair("\uD83C\uDDEE\uD83C\uDDF1", "he"),  // 🇮🇱 Israel

            // Hungarian
            new Pair("\uD83C\uDDED\uD83C\uDDFA", "hu"),  // 🇭🇺 Hungary

            // Czech
            new Pair("\uD83C\uDDE8\uD83C\uDDFF", "cs"),  // 🇨🇿 Czech Republic

            // Romanian
            new Pair("\uD83C\uDDF7\uD83C\uDDF4", "ro"),  // 🇷🇴 Romania

            // Swedish
            new Pair("\uD83C\uDDF8\uD83C\uDDEA", "sv"),  // 🇸🇪 Sweden

            // Filipino
            new Pair("\uD83C\uDDF5\uD83C\uDDED", "fil"), // 🇵🇭 Philippines

            // Persian
            new Pair("\uD83C\uDDEE\uD83C\uDDF7", "fa"),  // 🇮🇷 Iran

            new Pair("\uD83C\uDDE8\uD83C\uDDE6", "en")   // 🇨🇦 Canada
        };
        flagLanguages = MapsKt.mapOf(flags);
    }

    // Release/plugin tags as word-boundary regexes paired with their language code
    public static final ArrayList<Pair> tagPatterns;
    static {
        Pair[] variants = {
            // Portuguese variants
            new Pair("pt-br", "pt-br"),
            new Pair("ptbr", "pt-br"),
            new Pair("dublado", "pt-br"),
            new Pair("dub-pt", "pt"),
            new Pair("portuguese", "pt"),
            new Pair("português", "pt"),
            new Pair("portugues", "pt"),
            new Pair("nacional", "pt-br"),

            // English
            new Pair("eng", "en"),
            new Pair("english", "en"),

            // Spanish
            new Pair("spa", "es"),
            new Pair("spanish", "es"),
            new Pair("español", "es"),
            new Pair("espanol", "es"),
            new Pair("latino", "es"),
            new Pair("castellano", "es"),
            new Pair("lat", "es"),

            // Italian
            new Pair("ita", "it"),
            new Pair("italian", "it"),
            new Pair("italiano", "it"),

            // French
            new Pair("fre", "fr"),
            new Pair("french", "fr"),
            new Pair("truefrench", "fr"),
            new Pair("vff", "fr"),
            new Pair("vostfr", "fr"), // VOSTFR - French Original Version w/ Subtitles
            new Pair("français", "fr"),

            // German
            new Pair("ger", "de"),
            new Pair("german", "de"),
            new Pair("deutsch", "de"),

            // Japanese
            new Pair("jpn", "ja"),
            new Pair("japanese", "ja"),

            // Korean
            new Pair("kor", "ko"),
            new Pair("korean", "ko"),

            // Russian
            new Pair("rus", "ru"),
            new Pair("russian", "ru"),

            // Hindi
            new Pair("hin", "hi"),
            new Pair("hindi", "hi"),

            // Tamil
            new Pair("tamil", "ta"),

            // Telugu
            new Pair("telugu", "te"),

            // Chinese
            new Pair("chinese", "zh"),
            new Pair("mandarin", "zh"),

            // Turkish
            new Pair("turkish", "tr"),

            // Polish
            new Pair("polish", "pl"),

            // Arabic
            new Pair("arabic", "ar"),

            // "Multi" / dual-audio tracks as ISO 639-2 "mul"
            new Pair("multi", "mul"),
            new Pair("dual audio", "mul"),
            new Pair("dual-audio", "mul"),
            new Pair("dual", "mul"),
            new Pair("multi audio", "mul")
        };

        // Pre-compile regex patterns for word-boundary matching
        // Using Unicode-aware boundaries (?<![\p{L}\p{N}]) and (?![\p{L}\p{N}]) to handle
        // accented characters like "português" — we must exclude both letters and numbers from boundaries
        Iterable<Pair> variantList = CollectionsKt.listOf(variants);
        tagPatterns = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(variantList, 10));
        for (Pair variant : variantList) {
            // Every key and value in variants is a String, so these casts hold for each entry.
            String key = (String) variant.getFirst();
            String code = (String) variant.getSecond();
            // Quoting makes each key literal, so the hyphen in "pt-br" and the space in "dual
            // audio" match only themselves and never act as regex syntax.
            String escaped = Pattern.quote(key);
            // Unicode-aware negative lookbehind/lookahead: not preceded/followed by a letter OR number
            String regex = "(?<![\\p{L}\\p{N}])" + escaped + "(?![\\p{L}\\p{N}])";
            // Matching ignores case, so "ENG", "Eng" and "eng" are the same tag.
            Regex pattern = new Regex(regex, RegexOption.IGNORE_CASE);
            // The compiled pattern replaces the text as the key. Entries keep the order of the
            // variants array.
            tagPatterns.add(new Pair(pattern, code));
        }
    }

    /**
     * Keys must match normalizeTag output, meaning lowercase and hyphenated, because
     * getDisplayName looks up only normalized tags. Only "pt-br", "pt-pt" and "es-419" have their
     * own regional names. Other regions fall back to their base name.
     */
    public static final Map<String, String> displayNames;
    static {
        Pair[] displays = {
            new Pair("en", "English"),
            new Pair("pt", "Português"),
            new Pair("pt-br", "Português (Brasil)"),
            new Pair("pt-pt", "Português (Portugal)"),
            new Pair("es", "Español"),
            new Pair("es-419", "Español (Latinoamérica)"),
            new Pair("fr", "Français"),
            new Pair("de", "Deutsch"),
            new Pair("it", "Italiano"),
            new Pair("ja", "日本語"),
            new Pair("ko", "한국어"),
            new Pair("zh", "中文"),
            new Pair("ru", "Русский"),
            new Pair("hi", "हिन्दी"),
            new Pair("ar", "العربية"),
            new Pair("tr", "Türkçe"),
            new Pair("pl", "Polski"),
            new Pair("nl", "Nederlands"),
            new Pair("sv", "Svenska"),
            new Pair("no", "Norsk"),
            new Pair("da", "Dansk"),
            new Pair("fi", "Suomi"),
            new Pair("el", "Ελληνικά"),
            new Pair("he", "עברית"),
            new Pair("hu", "Magyar"),
            new Pair("cs", "Čeština"),
            new Pair("sk", "Slovenčina"),
            new Pair("ro", "Română"),
            new Pair("bg", "Български"),
            new Pair("uk", "Українська"),
            new Pair("vi", "Tiếng Việt"),
            new Pair("th", "ไทย"),
            new Pair("id", "Bahasa Indonesia"),
            new Pair("ms", "Bahasa Melayu"),
            new Pair("fa", "فارسی"),
            new Pair("bn", "বাংলা"),
            new Pair("ta", "தமிழ்"),
            new Pair("te", "తెలుగు"),
            new Pair("fil", "Filipino"),
            new Pair("uz", "Oʻzbek"),
            new Pair("hr", "Hrvatski"),
            new Pair("sr", "Српски"),
            new Pair("ca", "Català"),
            new Pair("mul", "Multi")
        };
        displayNames = MapsKt.mapOf(displays);
    }


    // Lazy language names
    public static final Lazy lazyLanguageNames =
        LazyKt.lazy(new LazyInitializer((byte) 17));

    // Known full language names plus a few extra multi-word names
    public static final Set<String> preferredNames =
        SetsKt.plus(languageNames.keySet(),
            (Iterable) ArraysKt.asList(new String[]{"english", "brazilian portuguese", "portuguese (brazil)",
            "latin american spanish"}));


    // ==================== PUBLIC METHODS ====================

    /** Returns human-readable display name for the language code. */
    public static String getDisplayName(String rawTag) {
        // Null, blank, "und", "unk" and "zxx" all normalize to null and are shown as "Unknown".
        String tag = normalizeTag(rawTag);
        if (tag == null) return "Unknown";

        String direct = displayNames.get(tag);
        if (direct != null) return direct;

        // Base language fallback (e.g. "pt-br" → "pt")
        String base = StringsKt.substringBefore(tag, '-', tag);
        // "es-mx" has no entry of its own, so it is shown as "Español" through its base "es".
        String baseName = displayNames.get(base);
        if (baseName != null) return baseName;

        // Fallback: return uppercase language code
        // A code with no name at all is shown as it is, in upper case: "xx-yy" gives "XX-YY".
        return tag.toUpperCase(Locale.ROOT);
    }

    /**
     * Checks if two language tags represent the same language,
     * accounting for ISO 639-1/-2 variants and regional differences.
     */
    public static boolean isSameLanguage(String a, String b) {
        String tagA = normalizeTag(a);
        String tagB = normalizeTag(b);

        // An unknown tag never matches anything, not even itself, so isSameLanguage("und", "und")
        // is false.
        if (tagA == null || tagB == null) return false;
        if (tagA.equals(tagB)) return true;

        // Compare base languages (e.g. pt-br vs pt-pt)
        String baseA = StringsKt.substringBefore(tagA, '-', tagA);
        String baseB = StringsKt.substringBefore(tagB, '-', tagB);
        // Regions are ignored here. "por" and "pt-br" compare equal because both have base "pt",
        // and so do "pt-br" and "pt-pt". "fil" and "tgl" are equal through the alias table.
        return baseA.equals(baseB);
    }

    /**
     * Normalizes a language tag: trims, lowercases, turns underscores into hyphens
     * and maps ISO 639-2 codes to ISO 639-1, keeping a region suffix.
     *
     * @return canonical tag (e.g. "en", "pt-br") or null for empty, "und", "unk" or "zxx"
     */
    public static String normalizeTag(String rawInput) {
        // Null input yields null instead of throwing, and getDisplayName and isSameLanguage depend
        // on that.
        if (rawInput == null) return null;

        // Trimming comes first, so " en_US " gives "en-us" and an all-blank string falls into the
        // empty check below.
        String meaningful = StringsKt.trim(rawInput).toString();

        // Replace underscores with hyphens and lowercase the whole string
        String normalized = meaningful.replace('_', '-').toLowerCase(Locale.ROOT);

        // Empty or unknown tags
        if (normalized.length() == 0 ||
            normalized.equals("und") ||
            normalized.equals("unk") ||
            normalized.equals("zxx")) {
            return null;
        }

        // Direct alias match (ISO 639-2 → 639-1)
        String direct = languageAliases.get(normalized);
        // A direct hit returns the mapped value unchanged, region included: "pob" or "pb" gives
        // "pt-br" and "spl" gives "es-419".
        if (direct != null) return direct;

        // Handle region-specific tags like "pt-br", "es-mx", "en-us"
        List<String> parts = StringsKt.split(normalized, new char[]{'-'}, false, 0);
        // A base missing from the table passes through as typed after lowercasing, so "fil" stays
        // "fil" and an unknown "xx" stays "xx".
        String base = languageAliases.get(parts.get(0));
        if (base == null) base = parts.get(0);

        // Append a non-empty region suffix unless the base already carries one
        if (!StringsKt.contains(base, '-', false) && parts.size() > 1 && parts.get(1).length() > 0) {
            return new StringBuilder(base).append("-").append(parts.get(1)).toString();
        }

        return base;
    }

}

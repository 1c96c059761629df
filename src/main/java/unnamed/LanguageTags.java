package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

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
        LanguageAlias[] tags = {
            new LanguageAlias("eng", "en"),
            new LanguageAlias("por", "pt"),
            new LanguageAlias("pob", "pt-br"),
            new LanguageAlias("pb", "pt-br"),
            new LanguageAlias("spa", "es"),
            new LanguageAlias("spl", "es-419"),
            new LanguageAlias("spn", "es-419"),
            new LanguageAlias("fre", "fr"),
            new LanguageAlias("fra", "fr"),
            new LanguageAlias("ger", "de"),
            new LanguageAlias("deu", "de"),
            new LanguageAlias("ita", "it"),
            new LanguageAlias("jpn", "ja"),
            new LanguageAlias("kor", "ko"),
            new LanguageAlias("rus", "ru"),
            new LanguageAlias("hin", "hi"),
            new LanguageAlias("ara", "ar"),
            new LanguageAlias("chi", "zh"),
            new LanguageAlias("zho", "zh"),
            new LanguageAlias("tur", "tr"),
            new LanguageAlias("pol", "pl"),
            new LanguageAlias("dut", "nl"),
            new LanguageAlias("nld", "nl"),
            new LanguageAlias("swe", "sv"),
            new LanguageAlias("nor", "no"),
            new LanguageAlias("dan", "da"),
            new LanguageAlias("fin", "fi"),
            new LanguageAlias("gre", "el"),
            new LanguageAlias("ell", "el"),
            new LanguageAlias("heb", "he"),
            new LanguageAlias("hun", "hu"),
            new LanguageAlias("cze", "cs"),
            new LanguageAlias("ces", "cs"),
            new LanguageAlias("slo", "sk"),
            new LanguageAlias("slk", "sk"),
            new LanguageAlias("rum", "ro"),
            new LanguageAlias("ron", "ro"),
            new LanguageAlias("bul", "bg"),
            new LanguageAlias("ukr", "uk"),
            new LanguageAlias("vie", "vi"),
            new LanguageAlias("tha", "th"),
            new LanguageAlias("ind", "id"),
            new LanguageAlias("may", "ms"),
            new LanguageAlias("msa", "ms"),
            new LanguageAlias("per", "fa"),
            new LanguageAlias("fas", "fa"),
            new LanguageAlias("ben", "bn"),
            new LanguageAlias("tam", "ta"),
            new LanguageAlias("tel", "te"),
            new LanguageAlias("fil", "fil"),
            new LanguageAlias("tgl", "fil"),
            new LanguageAlias("uzb", "uz"),
            new LanguageAlias("hrv", "hr"),
            new LanguageAlias("scc", "sr"),
            new LanguageAlias("srp", "sr"),
            new LanguageAlias("cat", "ca"),
            new LanguageAlias("slv", "sl"),
            new LanguageAlias("est", "et"),
            new LanguageAlias("lav", "lv"),
            new LanguageAlias("lit", "lt"),
            new LanguageAlias("ice", "is"),
            new LanguageAlias("isl", "is"),
            new LanguageAlias("mac", "mk"),
            new LanguageAlias("mkd", "mk"),
            new LanguageAlias("alb", "sq"),
            new LanguageAlias("sqi", "sq"),
            new LanguageAlias("baq", "eu"),
            new LanguageAlias("eus", "eu"),
            new LanguageAlias("glg", "gl"),
            new LanguageAlias("mul", "mul")
        };
        languageAliases = MapsUtil.mapOf(tags);
    }

    // Full language names to ISO 639-1
    public static final Map<String, String> languageNames;
    static {
        // Keys are lowercase full names, and "indian languages" maps to "hi". "english" is not in
        // this table and is added only to preferredNames.
        LanguageAlias[] names = {
            new LanguageAlias("arabic", "ar"),
            new LanguageAlias("bangla", "bn"),
            new LanguageAlias("bengali", "bn"),
            new LanguageAlias("bulgarian", "bg"),
            new LanguageAlias("chinese", "zh"),
            new LanguageAlias("czech", "cs"),
            new LanguageAlias("filipino", "fil"),
            new LanguageAlias("finnish", "fi"),
            new LanguageAlias("french", "fr"),
            new LanguageAlias("german", "de"),
            new LanguageAlias("greek", "el"),
            new LanguageAlias("hebrew", "he"),
            new LanguageAlias("hungarian", "hu"),
            new LanguageAlias("indian languages", "hi"),
            new LanguageAlias("indonesian", "id"),
            new LanguageAlias("italian", "it"),
            new LanguageAlias("japanese", "ja"),
            new LanguageAlias("korean", "ko"),
            new LanguageAlias("persian", "fa"),
            new LanguageAlias("polish", "pl"),
            new LanguageAlias("portuguese", "pt"),
            new LanguageAlias("romanian", "ro"),
            new LanguageAlias("russian", "ru"),
            new LanguageAlias("slovak", "sk"),
            new LanguageAlias("spanish", "es"),
            new LanguageAlias("swedish", "sv"),
            new LanguageAlias("thai", "th"),
            new LanguageAlias("turkish", "tr"),
            new LanguageAlias("ukrainian", "uk"),
            new LanguageAlias("uzbek", "uz"),
            new LanguageAlias("vietnamese", "vi"),
            new LanguageAlias("dutch", "nl"),
            new LanguageAlias("danish", "da"),
            new LanguageAlias("norwegian", "no"),
            new LanguageAlias("malay", "ms"),
            new LanguageAlias("croatian", "hr"),
            new LanguageAlias("serbian", "sr")
        };
        languageNames = MapsUtil.mapOf(names);
    }

    // Flag emojis to ISO 639-1
    public static final Map<String, String> flagLanguages;
    static {
        // Several flags share one code. The US, UK and Canada flags give "en", and Spain, Mexico
        // and Argentina all give "es", not "es-419". "pt-pt" appears only here and in
        // displayNames.
        LanguageAlias[] flags = {
            // Portuguese
            new LanguageAlias("\uD83C\uDDE7\uD83C\uDDF7", "pt-br"),  // 🇧🇷 Brazil
            new LanguageAlias("\uD83C\uDDF5\uD83C\uDDF9", "pt-pt"),  // 🇵🇹 Portugal

            // English
            new LanguageAlias("\uD83C\uDDFA\uD83C\uDDF8", "en"),  // 🇺🇸 United States
            new LanguageAlias("\uD83C\uDDEC\uD83C\uDDE7", "en"),  // 🇬🇧 United Kingdom

            // Spanish
            new LanguageAlias("\uD83C\uDDEA\uD83C\uDDF8", "es"),  // 🇪🇸 Spain
            new LanguageAlias("\uD83C\uDDF2\uD83C\uDDFD", "es"),  // 🇲🇽 Mexico
            new LanguageAlias("\uD83C\uDDE6\uD83C\uDDF7", "es"),  // 🇦🇷 Argentina

            // French
            new LanguageAlias("\uD83C\uDDEB\uD83C\uDDF7", "fr"),  // 🇫🇷 France

            // German
            new LanguageAlias("\uD83C\uDDE9\uD83C\uDDEA", "de"),  // 🇩🇪 Germany

            // Italian
            new LanguageAlias("\uD83C\uDDEE\uD83C\uDDF9", "it"),  // 🇮🇹 Italy

            // Japanese
            new LanguageAlias("\uD83C\uDDEF\uD83C\uDDF5", "ja"),  // 🇯🇵 Japan

            // Korean
            new LanguageAlias("\uD83C\uDDF0\uD83C\uDDF7", "ko"),  // 🇰🇷 Korea

            // Russian
            new LanguageAlias("\uD83C\uDDF7\uD83C\uDDFA", "ru"),  // 🇷🇺 Russia

            // Hindi
            new LanguageAlias("\uD83C\uDDEE\uD83C\uDDF3", "hi"),  // 🇮🇳 India

            // Chinese
            new LanguageAlias("\uD83C\uDDE8\uD83C\uDDF3", "zh"),  // 🇨🇳 China

            // Turkish
            new LanguageAlias("\uD83C\uDDF9\uD83C\uDDF7", "tr"),  // 🇹🇷 Turkey

            // Polish
            new LanguageAlias("\uD83C\uDDF5\uD83C\uDDF1", "pl"),  // 🇵🇱 Poland

            // Dutch
            new LanguageAlias("\uD83C\uDDF3\uD83C\uDDF1", "nl"),  // 🇳🇱 Netherlands

            // Arabic
            new LanguageAlias("\uD83C\uDDF8\uD83C\uDDE6", "ar"),  // 🇸🇦 Saudi Arabia

            // Ukrainian
            new LanguageAlias("\uD83C\uDDFA\uD83C\uDDE6", "uk"),  // 🇺🇦 Ukraine

            // Vietnamese
            new LanguageAlias("\uD83C\uDDFB\uD83C\uDDF3", "vi"),  // 🇻🇳 Vietnam

            // Thai
            new LanguageAlias("\uD83C\uDDF9\uD83C\uDDED", "th"),  // 🇹🇭 Thailand

            // Indonesian
            new LanguageAlias("\uD83C\uDDEE\uD83C\uDDE9", "id"),  // 🇮🇩 Indonesia

            // Greek
            new LanguageAlias("\uD83C\uDDEC\uD83C\uDDF7", "el"),  // 🇬🇷 Greece

            // Hebrew
            new LanguageAlias("\uD83C\uDDEE\uD83C\uDDF1", "he"),  // 🇮🇱 Israel

            // Hungarian
            new LanguageAlias("\uD83C\uDDED\uD83C\uDDFA", "hu"),  // 🇭🇺 Hungary

            // Czech
            new LanguageAlias("\uD83C\uDDE8\uD83C\uDDFF", "cs"),  // 🇨🇿 Czech Republic

            // Romanian
            new LanguageAlias("\uD83C\uDDF7\uD83C\uDDF4", "ro"),  // 🇷🇴 Romania

            // Swedish
            new LanguageAlias("\uD83C\uDDF8\uD83C\uDDEA", "sv"),  // 🇸🇪 Sweden

            // Filipino
            new LanguageAlias("\uD83C\uDDF5\uD83C\uDDED", "fil"), // 🇵🇭 Philippines

            // Persian
            new LanguageAlias("\uD83C\uDDEE\uD83C\uDDF7", "fa"),  // 🇮🇷 Iran

            new LanguageAlias("\uD83C\uDDE8\uD83C\uDDE6", "en")   // 🇨🇦 Canada
        };
        flagLanguages = MapsUtil.mapOf(flags);
    }

    // Release/plugin tags as word-boundary regexes paired with their language code
    public static final ArrayList<LanguageAlias> tagPatterns;
    static {
        LanguageAlias[] variants = {
            // Portuguese variants
            new LanguageAlias("pt-br", "pt-br"),
            new LanguageAlias("ptbr", "pt-br"),
            new LanguageAlias("dublado", "pt-br"),
            new LanguageAlias("dub-pt", "pt"),
            new LanguageAlias("portuguese", "pt"),
            new LanguageAlias("português", "pt"),
            new LanguageAlias("portugues", "pt"),
            new LanguageAlias("nacional", "pt-br"),

            // English
            new LanguageAlias("eng", "en"),
            new LanguageAlias("english", "en"),

            // Spanish
            new LanguageAlias("spa", "es"),
            new LanguageAlias("spanish", "es"),
            new LanguageAlias("español", "es"),
            new LanguageAlias("espanol", "es"),
            new LanguageAlias("latino", "es"),
            new LanguageAlias("castellano", "es"),
            new LanguageAlias("lat", "es"),

            // Italian
            new LanguageAlias("ita", "it"),
            new LanguageAlias("italian", "it"),
            new LanguageAlias("italiano", "it"),

            // French
            new LanguageAlias("fre", "fr"),
            new LanguageAlias("french", "fr"),
            new LanguageAlias("truefrench", "fr"),
            new LanguageAlias("vff", "fr"),
            new LanguageAlias("vostfr", "fr"), // VOSTFR - French Original Version w/ Subtitles
            new LanguageAlias("français", "fr"),

            // German
            new LanguageAlias("ger", "de"),
            new LanguageAlias("german", "de"),
            new LanguageAlias("deutsch", "de"),

            // Japanese
            new LanguageAlias("jpn", "ja"),
            new LanguageAlias("japanese", "ja"),

            // Korean
            new LanguageAlias("kor", "ko"),
            new LanguageAlias("korean", "ko"),

            // Russian
            new LanguageAlias("rus", "ru"),
            new LanguageAlias("russian", "ru"),

            // Hindi
            new LanguageAlias("hin", "hi"),
            new LanguageAlias("hindi", "hi"),

            // Tamil
            new LanguageAlias("tamil", "ta"),

            // Telugu
            new LanguageAlias("telugu", "te"),

            // Chinese
            new LanguageAlias("chinese", "zh"),
            new LanguageAlias("mandarin", "zh"),

            // Turkish
            new LanguageAlias("turkish", "tr"),

            // Polish
            new LanguageAlias("polish", "pl"),

            // Arabic
            new LanguageAlias("arabic", "ar"),

            // "Multi" / dual-audio tracks as ISO 639-2 "mul"
            new LanguageAlias("multi", "mul"),
            new LanguageAlias("dual audio", "mul"),
            new LanguageAlias("dual-audio", "mul"),
            new LanguageAlias("dual", "mul"),
            new LanguageAlias("multi audio", "mul")
        };

        // Pre-compile regex patterns for word-boundary matching
        // Using Unicode-aware boundaries (?<![\p{L}\p{N}]) and (?![\p{L}\p{N}]) to handle
        // accented characters like "português" — we must exclude both letters and numbers from boundaries
        Iterable<LanguageAlias> variantList = CollectionsUtil.listOf(variants);
        tagPatterns = new ArrayList<>(CollectionsUtil.collectionSizeOrDefault(variantList, 10));
        for (LanguageAlias variant : variantList) {
            // Every key and value in variants is a String, so these casts hold for each entry.
            String key = (String) variant.key;
            String code = (String) variant.value;
            // Quoting makes each key literal, so the hyphen in "pt-br" and the space in "dual
            // audio" match only themselves and never act as regex syntax.
            String escaped = Pattern.quote(key);
            // Unicode-aware negative lookbehind/lookahead: not preceded/followed by a letter OR number
            String regex = "(?<![\\p{L}\\p{N}])" + escaped + "(?![\\p{L}\\p{N}])";
            // Matching ignores case, so "ENG", "Eng" and "eng" are the same tag.
            RegexPattern regexObj = new RegexPattern(regex, RegexFlag.IGNORE_CASE);
            // The compiled pattern replaces the text as the key. Entries keep the order of the
            // variants array.
            tagPatterns.add(new LanguageAlias(regexObj, code));
        }
    }

    /**
     * Keys must match normalizeTag output, meaning lowercase and hyphenated, because
     * getDisplayName looks up only normalized tags. Only "pt-br", "pt-pt" and "es-419" have their
     * own regional names. Other regions fall back to their base name.
     */
    public static final Map<String, String> displayNames;
    static {
        LanguageAlias[] displays = {
            new LanguageAlias("en", "English"),
            new LanguageAlias("pt", "Português"),
            new LanguageAlias("pt-br", "Português (Brasil)"),
            new LanguageAlias("pt-pt", "Português (Portugal)"),
            new LanguageAlias("es", "Español"),
            new LanguageAlias("es-419", "Español (Latinoamérica)"),
            new LanguageAlias("fr", "Français"),
            new LanguageAlias("de", "Deutsch"),
            new LanguageAlias("it", "Italiano"),
            new LanguageAlias("ja", "日本語"),
            new LanguageAlias("ko", "한국어"),
            new LanguageAlias("zh", "中文"),
            new LanguageAlias("ru", "Русский"),
            new LanguageAlias("hi", "हिन्दी"),
            new LanguageAlias("ar", "العربية"),
            new LanguageAlias("tr", "Türkçe"),
            new LanguageAlias("pl", "Polski"),
            new LanguageAlias("nl", "Nederlands"),
            new LanguageAlias("sv", "Svenska"),
            new LanguageAlias("no", "Norsk"),
            new LanguageAlias("da", "Dansk"),
            new LanguageAlias("fi", "Suomi"),
            new LanguageAlias("el", "Ελληνικά"),
            new LanguageAlias("he", "עברית"),
            new LanguageAlias("hu", "Magyar"),
            new LanguageAlias("cs", "Čeština"),
            new LanguageAlias("sk", "Slovenčina"),
            new LanguageAlias("ro", "Română"),
            new LanguageAlias("bg", "Български"),
            new LanguageAlias("uk", "Українська"),
            new LanguageAlias("vi", "Tiếng Việt"),
            new LanguageAlias("th", "ไทย"),
            new LanguageAlias("id", "Bahasa Indonesia"),
            new LanguageAlias("ms", "Bahasa Melayu"),
            new LanguageAlias("fa", "فارسی"),
            new LanguageAlias("bn", "বাংলা"),
            new LanguageAlias("ta", "தமிழ்"),
            new LanguageAlias("te", "తెలుగు"),
            new LanguageAlias("fil", "Filipino"),
            new LanguageAlias("uz", "Oʻzbek"),
            new LanguageAlias("hr", "Hrvatski"),
            new LanguageAlias("sr", "Српски"),
            new LanguageAlias("ca", "Català"),
            new LanguageAlias("mul", "Multi")
        };
        displayNames = MapsUtil.mapOf(displays);
    }


    // Lazily initialized value
    public static final LazyValue lazyValue =
        new LazyValue(new LazyInitializer((byte) 17));

    // Known full language names plus a few extra multi-word names
    public static final LinkedHashSet<String> preferredNames =
        SetsUtil.plus(languageNames.keySet(),
            (Iterable) ArraysUtil.asList(new String[]{"english", "brazilian portuguese", "portuguese (brazil)",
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
        String base = CharSetChecker.substringBefore(tag, '-');
        // "es-mx" has no entry of its own, so it is shown as "Español" through its base "es".
        String baseName = displayNames.get(base);
        if (baseName != null) return baseName;

        // Fallback: return uppercase language code
        String code = tag;
        // A code with no name at all is shown as it is, in upper case: "xx-yy" gives "XX-YY".
        return code.toUpperCase(Locale.ROOT);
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
        String baseA = CharSetChecker.substringBefore(tagA, '-');
        String baseB = CharSetChecker.substringBefore(tagB, '-');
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
        String meaningful = CharSetChecker.trim(rawInput).toString();
        if (meaningful == null) return null;

        // Replace underscores with hyphens and lowercase the whole string
        String normalized = meaningful.replace('_', '-').toLowerCase(Locale.ROOT);
        if (normalized == null) normalized = "";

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
        List<String> parts = CharSetChecker.split(normalized, new char[]{'-'});
        // A base missing from the table passes through as typed after lowercasing, so "fil" stays
        // "fil" and an unknown "xx" stays "xx".
        String base = languageAliases.get(parts.get(0));
        if (base == null) base = parts.get(0);

        // Append a non-empty region suffix unless the base already carries one
        if (!CharSetChecker.contains(base, '-') && parts.size() > 1 && parts.get(1).length() > 0) {
            return new StringBuilder(base).append("-").append(parts.get(1)).toString();
        }

        return base;
    }

}

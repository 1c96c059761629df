package unnamed;

import app.zaldebex.core.fmhy.ContentKind;
import app.zaldebex.core.fmhy.Feature;
import app.zaldebex.core.fmhy.FmhySite;
import app.zaldebex.core.fmhy.Rating;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;

import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function2;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.Pair;

public abstract class FmhyParser {
    public static final Set siteCategories = SetsKt.setOf(new String[]{"streaming sites", "specialty streaming", "live tv / sports"});
    public static final Set streamingToolCategories = SetsKt.setOf(new String[]{"stream lounges", "video streaming", "iptv tools", "iptv players"});
    public static final RegexPattern markdownLinkPattern = new RegexPattern("\\[([^\\]]+)]\\((https?://[^)\\s]+)\\)");
    /**
     * Zero-width and byte-order-mark characters are stripped before lines are classified.
     */
    public static final RegexPattern invisibleCharPattern = new RegexPattern("[\u200b-\u200d\u2060\ufeff]");
    /**
     * Matched exactly against lowercased tags, so "music" matches here but "live music" is caught
     * only by the suffix check.
     */
    public static final Set nonVideoCategories = SetsKt.setOf(new String[]{"radio", "podcast", "podcasts", "mp3", "music", "audio", "audiobooks", "books", "manga", "reading", "lyrics"});

    /**
     * Removes '#', trims, strips one leading marker of each kind in order, then trims again. For
     * example, "## ► Movies" gives "Movies". If the result starts with a markdown link, only its
     * text is returned.
     */
    public static String cleanLinkTitle(String str) {
        String obj = CharSetChecker.trim(CharSetChecker.removePrefix(CharSetChecker.removePrefix(CharSetChecker.trim(CharSetChecker.removeChars(str, '#')).toString(), "\u25ba"), "\u25b7")).toString();
        RegexPattern regexPattern = markdownLinkPattern;
        Matcher matcher = regexPattern.pattern.matcher(obj);
        Match found = !matcher.find(0) ? null : new Match(matcher, obj);
        // A title that starts with a markdown link is replaced by the link text
        if (found != null && found.range().start == 0) {
            String str2 = (String) ((Groups) found.groups()).get(1);
            if (str2 != null) {
                return str2;
            }
        }
        return obj;
    }

    /**
     * Turns markdown lines into FmhySite entries. "# " and "## " headings set the section and
     * subsection passed to function2. Only "* " bullets produce sites, and a null SectionInfo
     * skips the bullet. Sites are deduplicated by language and domain, keeping the first one seen.
     */
    public static ArrayList<FmhySite> parseSites(String str, Function2 function2) {
        ArrayList arrayList = new ArrayList();
        Set linkedHashSet = new LinkedHashSet();
        LineIterator lineIterator = new LineIterator(str);
        String str2 = "";
        String str3 = null;
        while (lineIterator.hasNext()) {
            String str4 = (String) lineIterator.next();
            // Invisible characters go first so that a hidden prefix cannot stop a heading or
            // bullet marker from matching.
            String replaceAll = CharSetChecker.trim(invisibleCharPattern.replaceAll(str4, "")).toString();
            // A top-level heading starts a new section and clears the subsection
            if (StringMatcher.startsWith(replaceAll, "# ", false)) {
                str2 = cleanLinkTitle(replaceAll);
                str3 = null;
                continue;
            }
            // A subsection heading keeps the current section.
            if (StringMatcher.startsWith(replaceAll, "## ", false)) {
                str3 = cleanLinkTitle(replaceAll);
                continue;
            }
            if (!StringMatcher.startsWith(replaceAll, "* ", false)) {
                continue;
            }
            SectionInfo sectionInfo = (SectionInfo) function2.invoke(str2, str3);
            if (sectionInfo == null) {
                continue;
            }
            String str6 = sectionInfo.category;
            String drop = CharSetChecker.trim(CharSetChecker.removePrefix(replaceAll, "* ")).toString();
            // Stays the empty list when a break skips the bullet, so nothing is added.
            List list = EmptyList.INSTANCE;
            entry:
            {
                Rating starRating;
                // Two leading markers set a rating. Two other markers cause the whole bullet to be
                // skipped.
                if (StringMatcher.startsWith(drop, "\ud83c\udf1f", false)) {
                    starRating = StarRating.TOP;
                } else if (StringMatcher.startsWith(drop, "\u2b50", false)) {
                    starRating = StarRating.RECOMMENDED;
                } else {
                    if (StringMatcher.startsWith(drop, "\ud83c\udf10", false) || StringMatcher.startsWith(drop, "\u21aa", false)) {
                        break entry;
                    }
                    starRating = StarRating.NONE;
                }
                if (starRating != StarRating.NONE) {
                    // The top marker is a surrogate pair, so two chars are dropped for it and one
                    // for the other marker.
                    drop = CharSetChecker.removeChars(CharSetChecker.drop(drop, starRating == StarRating.TOP ? 2 : 1), '\ufe0f', ' ');
                }
                // Note lines are commentary, not sites.
                if (StringMatcher.startsWith(drop, "**Note**", false) || StringMatcher.startsWith(drop, "Note -", false)) {
                    break entry;
                }
                // Split at the first " - " that is outside brackets and parentheses
                Pair splitPair = null;
                int depth = 0;
                for (int i = 0; i < drop.length(); i++) {
                    char charAt = drop.charAt(i);
                    if (charAt == ' ') {
                        if (depth == 0 && StringMatcher.regionMatches(i, drop, " - ", false)) {
                            String substring = drop.substring(0, i);
                            String substring2 = drop.substring(i + 3);
                            splitPair = new Pair(substring, substring2);
                            break;
                        }
                    } else if (charAt == '[' || charAt == '(') {
                        depth++;
                    } else if (charAt == ']' || charAt == ')') {
                        // Depth is clamped at zero, so a stray closing bracket cannot hide a later
                        // separator.
                        depth = Math.max(0, depth - 1);
                    }
                }
                // With no separator, the whole text holds the links and there are no tags. For
                // example, "[A](u) - Movies / TV" gives links "[A](u)" and tags "Movies", "TV".
                if (splitPair == null) {
                    splitPair = new Pair(drop, "");
                }
                String str10 = (String) splitPair.getFirst();
                CharSequence str11 = (CharSequence) splitPair.getSecond();
                String[] separators = {" / "};
                String separator = separators[0];
                Iterable split;
                if (separator.length() <= 0) {
                    List separatorList = Arrays.asList(separators);
                    GeneratedSequence ranges = new GeneratedSequence(str11, new DelimiterSearch(separatorList, (byte) 1), (byte) 0);
                    MappedSequence mapped = new MappedSequence(ranges, (byte) 1);
                    ArrayList parts = new ArrayList(CollectionsKt.collectionSizeOrDefault(mapped, 10));
                    Iterator iterator = mapped.iterator();
                    while (true) {
                        TransformingIterator transformingIterator = (TransformingIterator) iterator;
                        if (!transformingIterator.hasNext()) {
                            break;
                        }
                        IntSpan range = (IntRange) transformingIterator.next();
                        parts.add(str11.subSequence(range.start, range.end + 1).toString());
                    }
                    split = parts;
                } else {
                    split = CharSetChecker.split(str11, separator);
                }
                ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(split, 10));
                for (String part : (Iterable<String>) split) {
                    arrayList3.add(CharSetChecker.trim(part).toString());
                }
                ArrayList arrayList4 = new ArrayList();
                for (int i = 0; i < arrayList3.size(); i++) {
                    String str12 = (String) arrayList3.get(i);
                    // Empty parts and parts that contain a markdown link are not kept as tags.
                    if (str12.length() > 0 && !CharSetChecker.contains(str12, "](", false)) {
                        arrayList4.add(str12);
                    }
                }
                // Entries tagged as courses or non-video media are skipped
                if (!arrayList4.isEmpty()) {
                    for (int i = 0; i < arrayList4.size(); i++) {
                        String lowerCase = ((String) arrayList4.get(i)).toLowerCase(Locale.ROOT);
                        // Course words match anywhere in a tag, category names must match exactly,
                        // and music matches as a " music" suffix. Any hit drops the whole bullet.
                        if (CharSetChecker.contains(lowerCase, "course", false) || CharSetChecker.contains(lowerCase, "learning", false) || CharSetChecker.contains(lowerCase, "mooc", false) || nonVideoCategories.contains(lowerCase) || StringMatcher.endsWith(lowerCase, " music", false)) {
                            break entry;
                        }
                    }
                }
                ArrayList arrayList5 = new ArrayList();
                for (int i = 0; i < arrayList4.size(); i++) {
                    String lowerCase = ((String) arrayList4.get(i)).toLowerCase(Locale.ROOT);
                    // Spaces are removed first, so "1080 p" matches 1080P and "Dual Audio" matches
                    // DUAL_AUDIO.
                    String m = StringMatcher.replace(lowerCase, " ", "");
                    Feature siteFeature;
                    if (m.equals("4k") || m.equals("2160p")) {
                        siteFeature = SiteFeature.UHD_4K;
                    } else if (m.equals("1080p")) {
                        siteFeature = SiteFeature.FHD_1080P;
                    } else if (m.equals("720p")) {
                        siteFeature = SiteFeature.HD_720P;
                    } else if (StringMatcher.startsWith(m, "dualaudio", false) || m.equals("multiaudio")) {
                        siteFeature = SiteFeature.DUAL_AUDIO;
                    } else if (m.equals("externalsubs") || m.equals("softsubs")) {
                        siteFeature = SiteFeature.EXTERNAL_SUBS;
                    } else if (m.equals("ad-toggle")) {
                        siteFeature = SiteFeature.AD_TOGGLE;
                    } else if (CharSetChecker.contains(m, "redirectfree", false) || m.equals("adfree")) {
                        siteFeature = SiteFeature.POPUP_FREE;
                    } else if (m.equals("sub") || m.equals("subs") || m.equals("hardsub") || m.equals("hardsubs")) {
                        siteFeature = SiteFeature.SUB;
                    } else if (m.equals("dub") || m.equals("dubs")) {
                        siteFeature = SiteFeature.DUB;
                    } else if (m.equals("auto-next")) {
                        siteFeature = SiteFeature.AUTO_NEXT;
                    } else if (m.equals("hevc")) {
                        siteFeature = SiteFeature.HEVC;
                    } else if (StringMatcher.startsWith(m, "requireslogin", false) || StringMatcher.startsWith(m, "requiressign", false)) {
                        siteFeature = SiteFeature.REQUIRES_LOGIN;
                    } else {
                        siteFeature = CharSetChecker.contains(m, "nsfw", false) ? SiteFeature.NSFW : null;
                    }
                    if (siteFeature != null) {
                        arrayList5.add(siteFeature);
                    }
                }
                // Repeated features collapse into one set entry.
                Set set = CollectionsKt.toSet(arrayList5);
                ContentKind siteKind;
                // Words in the category take priority. Tags decide the kind only when the category
                // names none of these kinds.
                String lowerCase2 = str6.toLowerCase(Locale.ROOT);
                if (CharSetChecker.contains(lowerCase2, "anime", false)) {
                    siteKind = SiteKind.ANIME;
                } else if (CharSetChecker.contains(lowerCase2, "cartoon", false)) {
                    siteKind = SiteKind.CARTOON;
                } else if (CharSetChecker.contains(lowerCase2, "drama", false)) {
                    siteKind = SiteKind.DRAMA;
                } else if (CharSetChecker.contains(lowerCase2, "live tv", false)) {
                    siteKind = SiteKind.LIVE_TV;
                } else if (CharSetChecker.contains(lowerCase2, "sport", false)) {
                    siteKind = SiteKind.SPORTS;
                } else {
                    ArrayList arrayList6 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList4, 10));
                    for (int i = 0; i < arrayList4.size(); i++) {
                        String lowerCase3 = ((String) arrayList4.get(i)).toLowerCase(Locale.ROOT);
                        arrayList6.add(lowerCase3);
                    }
                    Set set2 = CollectionsKt.toSet(arrayList6);
                    boolean hasMoviesTag = set2.contains("movies") || set2.contains("movie") || set2.contains("tv");
                    // A "live tv" tag wins over everything. A movie or TV tag overrides anime and
                    // sports tags. Otherwise the kind defaults to MOVIES_TV.
                    siteKind = set2.contains("live tv") ? SiteKind.LIVE_TV : (set2.contains("anime") && !hasMoviesTag) ? SiteKind.ANIME : (set2.contains("sports") && !hasMoviesTag) ? SiteKind.SPORTS : SiteKind.MOVIES_TV;
                }
                ArrayList arrayList7 = new ArrayList();
                // Links are taken only from the text before the separator.
                SequenceIterator matchIterator = new SequenceIterator(RegexPattern.findAll(markdownLinkPattern, str10));
                while (matchIterator.hasNext()) {
                    Match match = (Match) matchIterator.next();
                    String obj2 = CharSetChecker.trim(StringMatcher.replace((String) ((Groups) match.groups()).get(1), "**", "")).toString();
                    String str15 = (String) ((Groups) match.groups()).get(2);
                    // A purely numeric link text adds a mirror to the previous site
                    boolean allDigits = true;
                    for (int i = 0; i < obj2.length(); i++) {
                        if (!Character.isDigit(obj2.charAt(i))) {
                            allDigits = false;
                            break;
                        }
                    }
                    // A numeric link that comes before any named link is dropped.
                    if (allDigits) {
                        if (!arrayList7.isEmpty()) {
                            ((Collection) ((Pair) CollectionsKt.last(arrayList7)).getSecond()).add(str15);
                        }
                    } else {
                        // This list must stay mutable so later mirror URLs can be appended to it.
                        ArrayList asArrayList = CollectionsKt.arrayListOf(new String[]{str15});
                        arrayList7.add(new Pair(obj2, asArrayList));
                    }
                }
                ArrayList arrayList8 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList7, 10));
                for (int i = 0; i < arrayList7.size(); i++) {
                    Pair valuePair = (Pair) arrayList7.get(i);
                    String str16 = (String) valuePair.getFirst();
                    List urls = (List) valuePair.getSecond();
                    // All sites from one bullet share the same rating, feature set, category, kind
                    // and tag list instances.
                    arrayList8.add(new FmhySite(str16, CollectionsKt.toList(urls), starRating, set, str6, sectionInfo.language, siteKind, arrayList4));
                }
                list = arrayList8;
            }
            for (FmhySite fmhySite : (List<FmhySite>) list) {
                // The key is language plus domain. The first site for a key wins, and the order of
                // first appearance is kept.
                if (linkedHashSet.add(fmhySite.language + "|" + fmhySite.getDomain())) {
                    arrayList.add(fmhySite);
                }
            }
        }
        return arrayList;
    }
}

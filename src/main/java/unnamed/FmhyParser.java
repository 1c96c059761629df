/*
 * Parses markdown site lists into FmhySite records. parseSites walks the text line by line and
 * tracks the current heading and subheading, cleaned by cleanLinkTitle. It asks the caller's
 * classifier whether each bullet belongs to a wanted section. Accepted bullets become one site per
 * named link, with rating, features and content kind taken from the bullet's marker, tags and
 * category. markdownLinkPattern serves both title cleaning and link extraction, and results keep
 * markdown order.
 */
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

import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function2;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.Pair;
import kotlin.ranges.IntRange;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public abstract class FmhyParser {
    public static final Set siteCategories = SetsKt.setOf(new String[]{"streaming sites", "specialty streaming", "live tv / sports"});
    public static final Set streamingToolCategories = SetsKt.setOf(new String[]{"stream lounges", "video streaming", "iptv tools", "iptv players"});
    /**
     * Group 1 is the link text (one or more characters other than ']'), and group 2 is an http or
     * https URL ending before ')' or whitespace.
     */
    public static final Regex markdownLinkPattern = new Regex("\\[([^\\]]+)]\\((https?://[^)\\s]+)\\)");
    /**
     * Matches zero-width spaces and joiners, the word joiner and the byte order mark. These are
     * removed from each line before trimming so they cannot hide a heading or bullet prefix.
     */
    public static final Regex invisibleCharPattern = new Regex("[\u200b-\u200d\u2060\ufeff]");
    /**
     * Compared against whole lowercased tags, so "Music" matches but "Live Music" does not; the "
     * music" suffix test catches that case.
     */
    public static final Set nonVideoCategories = SetsKt.setOf(new String[]{"radio", "podcast", "podcasts", "mp3", "music", "audio", "audiobooks", "books", "manga", "reading", "lyrics"});

    public static String cleanLinkTitle(String title) {
        String cleaned = StringsKt.trim(StringsKt.removePrefix(StringsKt.removePrefix(StringsKt.trim(StringsKt.trimStart(title, '#')).toString(), "\u25ba"), "\u25b7")).toString();
        MatchResult found = markdownLinkPattern.find(cleaned, 0);
        // A title that starts with a markdown link is replaced by the link text
        if (found != null && found.getRange().getFirst() == 0) {
            String linkText = found.getGroupValues().get(1);
            if (linkText != null) {
                return linkText;
            }
        }
        return cleaned;
    }

    /**
     * Turns markdown lines into FmhySite entries. "# " and "## " headings set the section and
     * subsection passed to classifier. Only "* " bullets produce sites, and a null SectionInfo
     * skips the bullet. Sites are deduplicated by language and domain, keeping the first one seen.
     */
    public static ArrayList<FmhySite> parseSites(String markdown, Function2 classifier) {
        ArrayList sites = new ArrayList();
        // Keys are language|domain strings kept for the whole document, so a site repeated under a
        // later heading is dropped too.
        Set seenKeys = new LinkedHashSet();
        Iterator<String> lines = StringsKt.lineSequence(markdown).iterator();
        // Bullets before the first "# " heading get an empty section and a null subsection.
        String section = "";
        String subsection = null;
        while (lines.hasNext()) {
            String rawLine = lines.next();
            String line = StringsKt.trim(invisibleCharPattern.replace(rawLine, "")).toString();
            // A top-level heading starts a new section and clears the subsection
            if (StringsKt.startsWith(line, "# ", false)) {
                section = cleanLinkTitle(line);
                subsection = null;
                continue;
            }
            // "## " lines never match the "# " test above, because their second character is '#'.
            if (StringsKt.startsWith(line, "## ", false)) {
                subsection = cleanLinkTitle(line);
                continue;
            }
            // Lines are already trimmed, so indented sub-bullets count too; lines starting with
            // "-" or other text are ignored.
            if (!StringsKt.startsWith(line, "* ", false)) {
                continue;
            }
            // The classifier is called once per bullet with the section and subsection in force at
            // that line.
            SectionInfo sectionInfo = (SectionInfo) classifier.invoke(section, subsection);
            if (sectionInfo == null) {
                continue;
            }
            String category = sectionInfo.category;
            String text = StringsKt.trim(StringsKt.removePrefix(line, "* ")).toString();
            // Stays empty when a break entry fires, so a skipped bullet adds nothing.
            List bulletSites = EmptyList.INSTANCE;
            entry:
            {
                Rating rating;
                if (StringsKt.startsWith(text, "\ud83c\udf1f", false)) {
                    rating = Rating.TOP;
                } else if (StringsKt.startsWith(text, "\u2b50", false)) {
                    rating = Rating.RECOMMENDED;
                } else {
                    // Bullets starting with either of these two markers are skipped outright.
                    if (StringsKt.startsWith(text, "\ud83c\udf10", false) || StringsKt.startsWith(text, "\u21aa", false)) {
                        break entry;
                    }
                    rating = Rating.NONE;
                }
                if (rating != Rating.NONE) {
                    text = StringsKt.trimStart(StringsKt.drop(text, rating == Rating.TOP ? 2 : 1), '\ufe0f', ' ');
                }
                if (StringsKt.startsWith(text, "**Note**", false) || StringsKt.startsWith(text, "Note -", false)) {
                    break entry;
                }
                // Split at the first " - " that is outside brackets and parentheses
                Pair splitPair = null;
                // depth counts open brackets and parentheses, and clamping at 0 keeps a stray
                // closing one from going negative. Example: "[Foo (A - B)](...) - Movies / 1080p"
                // splits only after the link, giving tags "Movies / 1080p".
                int depth = 0;
                for (int i = 0; i < text.length(); i++) {
                    char c = text.charAt(i);
                    if (c == ' ') {
                        if (depth == 0 && StringsKt.startsWith(text, " - ", i, false)) {
                            String linksPart = text.substring(0, i);
                            String tagsPart = text.substring(i + 3);
                            splitPair = new Pair(linksPart, tagsPart);
                            break;
                        }
                    } else if (c == '[' || c == '(') {
                        depth++;
                    } else if (c == ']' || c == ')') {
                        depth = Math.max(0, depth - 1);
                    }
                }
                // Without a top-level " - " the whole text is links and tags are empty.
                if (splitPair == null) {
                    splitPair = new Pair(text, "");
                }
                String linksText = (String) splitPair.getFirst();
                CharSequence tagsText = (CharSequence) splitPair.getSecond();
                String[] separators = {" / "};
                String separator = separators[0];
                Iterable split;
                // The separator " / " has length 3, so the StringsKt.split branch below is the one
                // taken.
                if (separator.length() <= 0) {
                    List separatorList = Arrays.asList(separators);
                    DelimitedRangesSequence ranges = new DelimitedRangesSequence(tagsText, new DelimiterSearch(separatorList, (byte) 1), (byte) 0);
                    DelimitedRangesIterable rangesIterable = new DelimitedRangesIterable(ranges, (byte) 1);
                    ArrayList parts = new ArrayList(CollectionsKt.collectionSizeOrDefault(rangesIterable, 10));
                    Iterator iterator = rangesIterable.iterator();
                    while (true) {
                        DelimitedRangesIterator rangeIterator = (DelimitedRangesIterator) iterator;
                        if (!rangeIterator.hasNext()) {
                            break;
                        }
                        IntRange range = (IntRange) rangeIterator.next();
                        parts.add(tagsText.subSequence(range.getFirst(), range.getLast() + 1).toString());
                    }
                    split = parts;
                } else {
                    split = StringsKt.split(tagsText, new String[]{separator}, false, 0);
                }
                ArrayList trimmedParts = new ArrayList(CollectionsKt.collectionSizeOrDefault(split, 10));
                for (String part : (Iterable<String>) split) {
                    trimmedParts.add(StringsKt.trim(part).toString());
                }
                ArrayList tags = new ArrayList();
                // Example: "Movies / TV / 1080p" gives "Movies", "TV" and "1080p". An empty tag
                // text splits into one empty string, which the length check drops.
                for (int i = 0; i < trimmedParts.size(); i++) {
                    String tag = (String) trimmedParts.get(i);
                    // Parts containing "](" are markdown links rather than tags and are left out.
                    if (tag.length() > 0 && !StringsKt.contains(tag, "](", false)) {
                        tags.add(tag);
                    }
                }
                // Entries tagged as courses or non-video media are skipped
                if (!tags.isEmpty()) {
                    for (int i = 0; i < tags.size(); i++) {
                        String lowerTag = ((String) tags.get(i)).toLowerCase(Locale.ROOT);
                        // Matches "course", "learning" or "mooc" anywhere, an exact
                        // nonVideoCategories name, or a " music" suffix. One such tag discards the
                        // whole bullet, e.g. tags "Movies / Audiobooks".
                        if (StringsKt.contains(lowerTag, "course", false) || StringsKt.contains(lowerTag, "learning", false) || StringsKt.contains(lowerTag, "mooc", false) || nonVideoCategories.contains(lowerTag) || StringsKt.endsWith(lowerTag, " music", false)) {
                            break entry;
                        }
                    }
                }
                ArrayList features = new ArrayList();
                for (int i = 0; i < tags.size(); i++) {
                    String lowerTag = ((String) tags.get(i)).toLowerCase(Locale.ROOT);
                    // Spaces are removed before matching, so "Dual Audio" becomes "dualaudio".
                    // Tags with no match add no feature, and toSet below merges duplicates such as
                    // "4K" and "2160p".
                    String compact = StringsKt.replace(lowerTag, " ", "", false);
                    Feature feature;
                    if (compact.equals("4k") || compact.equals("2160p")) {
                        feature = Feature.UHD_4K;
                    } else if (compact.equals("1080p")) {
                        feature = Feature.FHD_1080P;
                    } else if (compact.equals("720p")) {
                        feature = Feature.HD_720P;
                    } else if (StringsKt.startsWith(compact, "dualaudio", false) || compact.equals("multiaudio")) {
                        feature = Feature.DUAL_AUDIO;
                    } else if (compact.equals("externalsubs") || compact.equals("softsubs")) {
                        feature = Feature.EXTERNAL_SUBS;
                    } else if (compact.equals("ad-toggle")) {
                        feature = Feature.AD_TOGGLE;
                    } else if (StringsKt.contains(compact, "redirectfree", false) || compact.equals("adfree")) {
                        feature = Feature.POPUP_FREE;
                    } else if (compact.equals("sub") || compact.equals("subs") || compact.equals("hardsub") || compact.equals("hardsubs")) {
                        feature = Feature.SUB;
                    } else if (compact.equals("dub") || compact.equals("dubs")) {
                        feature = Feature.DUB;
                    } else if (compact.equals("auto-next")) {
                        feature = Feature.AUTO_NEXT;
                    } else if (compact.equals("hevc")) {
                        feature = Feature.HEVC;
                    } else if (StringsKt.startsWith(compact, "requireslogin", false) || StringsKt.startsWith(compact, "requiressign", false)) {
                        feature = Feature.REQUIRES_LOGIN;
                    } else {
                        feature = StringsKt.contains(compact, "nsfw", false) ? Feature.NSFW : null;
                    }
                    if (feature != null) {
                        features.add(feature);
                    }
                }
                Set featureSet = CollectionsKt.toSet(features);
                ContentKind kind;
                String lowerCategory = category.toLowerCase(Locale.ROOT);
                // The category is tested before any tag and in this order, so a category
                // containing both "anime" and "sport" gives ANIME.
                if (StringsKt.contains(lowerCategory, "anime", false)) {
                    kind = ContentKind.ANIME;
                } else if (StringsKt.contains(lowerCategory, "cartoon", false)) {
                    kind = ContentKind.CARTOON;
                } else if (StringsKt.contains(lowerCategory, "drama", false)) {
                    kind = ContentKind.DRAMA;
                } else if (StringsKt.contains(lowerCategory, "live tv", false)) {
                    kind = ContentKind.LIVE_TV;
                } else if (StringsKt.contains(lowerCategory, "sport", false)) {
                    kind = ContentKind.SPORTS;
                } else {
                    ArrayList lowerTags = new ArrayList(CollectionsKt.collectionSizeOrDefault(tags, 10));
                    for (int i = 0; i < tags.size(); i++) {
                        String lowerTag = ((String) tags.get(i)).toLowerCase(Locale.ROOT);
                        lowerTags.add(lowerTag);
                    }
                    Set lowerTagSet = CollectionsKt.toSet(lowerTags);
                    boolean hasMoviesTag = lowerTagSet.contains("movies") || lowerTagSet.contains("movie") || lowerTagSet.contains("tv");
                    // Among tags, "live tv" wins. "anime" or "sports" count only without a movies,
                    // movie or tv tag, so tags Anime and Movies give MOVIES_TV, as does an empty
                    // tag list.
                    kind = lowerTagSet.contains("live tv") ? ContentKind.LIVE_TV : (lowerTagSet.contains("anime") && !hasMoviesTag) ? ContentKind.ANIME : (lowerTagSet.contains("sports") && !hasMoviesTag) ? ContentKind.SPORTS : ContentKind.MOVIES_TV;
                }
                ArrayList namedLinks = new ArrayList();
                Iterator<MatchResult> matchIterator = markdownLinkPattern.findAll(linksText, 0).iterator();
                while (matchIterator.hasNext()) {
                    MatchResult match = matchIterator.next();
                    // Bold markers are removed from the link text before trimming.
                    String linkName = StringsKt.trim(StringsKt.replace(match.getGroupValues().get(1), "**", "", false)).toString();
                    String linkUrl = match.getGroupValues().get(2);
                    // A purely numeric link text adds a mirror to the previous site
                    boolean allDigits = true;
                    // A name left empty after stripping "**" also passes as all digits, so it
                    // becomes a mirror; a mirror with no earlier named link is dropped.
                    for (int i = 0; i < linkName.length(); i++) {
                        if (!Character.isDigit(linkName.charAt(i))) {
                            allDigits = false;
                            break;
                        }
                    }
                    if (allDigits) {
                        if (!namedLinks.isEmpty()) {
                            ((Collection) ((Pair) CollectionsKt.last(namedLinks)).getSecond()).add(linkUrl);
                        }
                    } else {
                        // The list is mutable so later numeric links can append to it; links named
                        // Foo, 2 and Bar yield Foo with two URLs and Bar with one.
                        ArrayList mirrorUrls = CollectionsKt.arrayListOf(new String[]{linkUrl});
                        namedLinks.add(new Pair(linkName, mirrorUrls));
                    }
                }
                ArrayList parsed = new ArrayList(CollectionsKt.collectionSizeOrDefault(namedLinks, 10));
                for (int i = 0; i < namedLinks.size(); i++) {
                    Pair link = (Pair) namedLinks.get(i);
                    String name = (String) link.getFirst();
                    List urls = (List) link.getSecond();
                    // Every site from one bullet shares rating, feature set, category, language,
                    // kind and tags; only the name and a copy of its URL list differ.
                    parsed.add(new FmhySite(name, CollectionsKt.toList(urls), rating, featureSet, category, sectionInfo.language, kind, tags));
                }
                bulletSites = parsed;
            }
            for (FmhySite site : (List<FmhySite>) bulletSites) {
                // Set.add returns false for a key already seen, so only the first site for a
                // language and domain is kept.
                if (seenKeys.add(site.language + "|" + site.getDomain())) {
                    sites.add(site);
                }
            }
        }
        return sites;
    }
}

package unnamed

import java.util.Locale

/**
 * Where the site list is read from, in order. The addresses are settings: the tests and the start
 * command point them at the loopback stand-in (stubs/SiteListStub.kt).
 */
object DefaultSites {
    /** The list's own markdown pages. */
    @JvmField
    @Volatile
    var pagesBase: String = "https://raw.githubusercontent.com/fmhy/edit/main/docs"

    /** The single-page copy of the whole list, read when the pages cannot be. */
    @JvmField
    @Volatile
    var singlePageUrl: String = "https://raw.githubusercontent.com/fmhy/FMHY/main/single-page"

    val all: List<SiteSource> = listOf(ListSource("video.md", "non-english.md"), SingleSource())
}

/** One source of the list: its page of streaming sites (current) and its page of sites by language (fallback). */
sealed class SiteSource {
    abstract fun currentUrl(): String

    abstract fun fallbackUrl(): String
}

/** The list's pages, each its own markdown file under [DefaultSites.pagesBase]. */
class ListSource(private val streamingPage: String, private val languagesPage: String) : SiteSource() {
    override fun currentUrl(): String = "${DefaultSites.pagesBase}/$streamingPage"

    override fun fallbackUrl(): String = "${DefaultSites.pagesBase}/$languagesPage"

    override fun toString(): String = "ListSource(${currentUrl()}, ${fallbackUrl()})"
}

/** The single-page copy: one file holds both pages, each under a page title ([prepareForParsing]). */
class SingleSource : SiteSource() {
    override fun currentUrl(): String = DefaultSites.singlePageUrl

    override fun fallbackUrl(): String = DefaultSites.singlePageUrl

    override fun toString(): String = "SingleSource(${currentUrl()})"
}

/**
 * The single-page copy nests every page under a "# " page title, one heading level deeper than the
 * pages: drops the page titles and lifts the other headings one level.
 */
fun String.prepareForParsing(): String = lineSequence()
    .filterNot { it.startsWith("# ") }
    .joinToString("\n") { if (it.startsWith("##")) it.substring(1) else it }

/** Where a bullet of the list belongs: its category and its sites' language. */
class SectionInfo(@JvmField val category: String, @JvmField val language: String)

/**
 * The section classifiers FmhyParser.parseSites takes: (section, subsection) to the bullets'
 * SectionInfo, or null to skip them. 29: the page of streaming sites, whose sections named in
 * FmhyParser.siteCategories hold English sites. 28: the page of sites by language, whose sections
 * are language names; their streaming subsections hold the sites, the tools among them
 * (FmhyParser.streamingToolCategories) do not.
 */
class SectionClassifier(private val kind: Byte) : (String, String?) -> SectionInfo? {
    override fun invoke(section: String, subsection: String?): SectionInfo? {
        if (kind.toInt() == 29) {
            val category = subsection ?: section
            return if (category.lowercase(Locale.ROOT) in FmhyParser.siteCategories) SectionInfo(category, "en") else null
        }
        val name = section.lowercase(Locale.ROOT)
        if (name !in LanguageTags.preferredNames) return null
        val language = LanguageTags.languageNames[name] ?: extraLanguages.getValue(name)
        val lowerSubsection = subsection?.lowercase(Locale.ROOT)
        if (lowerSubsection != null && ("stream" !in lowerSubsection || lowerSubsection in FmhyParser.streamingToolCategories)) {
            return null
        }
        return SectionInfo(subsection ?: section, language)
    }

    private companion object {
        /** LanguageTags.preferredNames beyond its languageNames. */
        val extraLanguages = mapOf(
            "english" to "en",
            "brazilian portuguese" to "pt-br",
            "portuguese (brazil)" to "pt-br",
            "latin american spanish" to "es-419",
        )
    }
}

/** Every source failed and nothing is cached. */
class SitesUnavailableException(message: String, cause: Throwable?) : Exception(message, cause)

/*
 * JUnit tests of FmhyParser.parseSites on markdown pages. They check which bullets become sites
 * and how each site's name, URLs, rating, features, tags, kind, category and language are drawn
 * from the bullet and from the "# ►" and "## ▷" headings above it. Each page is parsed with a
 * SectionClassifier built from its own number.
 */
package app.zaldebex.sites

import app.zaldebex.core.fmhy.ContentKind
import app.zaldebex.core.fmhy.Feature
import app.zaldebex.core.fmhy.Rating
import org.junit.Assert.assertEquals
import org.junit.Test
import unnamed.FmhyParser
import unnamed.SectionClassifier

class FmhyParserTest {
    private val streamingPage = """
        # ► Streaming Sites
        * 🌟 [**Top**](https://top.example/), [2](https://top-2.example/) - Movies / TV / 4K / Dual Audio / Sub / Sub
        * ⭐ [Rec](https://rec.example/) - Anime / Ad Free / 1080 p
        * [2](https://orphan.example/) [Plain](https://plain.example/) [Extra](https://extra.example/)
        * 🌐 [Index](https://index.example/) - Movies
        * ↪️ [Redirect](https://redirect.example/) - Movies
        * **Note** - [Top](https://top.example/) has ads
        * [Tunes](https://tunes.example/) - Live Music
        * [Class](https://class.example/) - Film Courses
        * [Copy](https://top.example/copy) - Movies
        ${"\u200b"}* [Hidden](https://hidden.example/) - Anime / Movies
        ## ▷ Live TV / Sports
        * [Live](https://live.example/) - Sports
        # ► Tools
        * [Tool](https://tool.example/) - Movies
    """.trimIndent()

    @Test
    fun streamingPageRules() {
        val sites = FmhyParser.parseSites(streamingPage, SectionClassifier(29))
        // Skipped: the 🌐 and ↪ bullets, the note, music and course tags, a domain seen before,
        // a numeric link before any named one, and a section that holds no sites.
        assertEquals(listOf("Top", "Rec", "Plain", "Extra", "Hidden", "Live"), sites.map { it.name })
        val top = sites[0]
        // The numeric "2" link follows the named Top link, so it becomes Top's second URL; on the
        // orphan line no named link precedes it, so it is dropped.
        assertEquals(listOf("https://top.example/", "https://top-2.example/"), top.urls)
        assertEquals(Rating.TOP, top.rating)
        // Features form a set, so the repeated Sub tag gives one SUB, while tags keeps every tag,
        // the duplicate included; Movies and TV add no feature.
        assertEquals(setOf(Feature.UHD_4K, Feature.DUAL_AUDIO, Feature.SUB), top.features)
        assertEquals(listOf("Movies", "TV", "4K", "Dual Audio", "Sub", "Sub"), top.tags)
        // The category is the top-level heading's text without its marker, and this page's sites
        // get the language "en".
        assertEquals("Streaming Sites" to "en", top.category to top.language)
        val rec = sites[1]
        assertEquals(Rating.RECOMMENDED to ContentKind.ANIME, rec.rating to rec.kind)
        assertEquals(setOf(Feature.POPUP_FREE, Feature.FHD_1080P), rec.features)
        // Plain has no rating mark and no dash-separated tag list, giving NONE and an empty tag
        // list.
        assertEquals(Rating.NONE to emptyList<String>(), sites[2].rating to sites[2].tags)
        // A movies tag outweighs an anime tag; the category's own words outweigh the tags.
        assertEquals(ContentKind.MOVIES_TV, sites[4].kind)
        // The "Live TV / Sports" subheading becomes the category of the bullet under it, and its
        // words give the LIVE_TV kind.
        assertEquals("Live TV / Sports" to ContentKind.LIVE_TV, sites[5].category to sites[5].kind)
    }

    @Test
    fun languagesPageRules() {
        val page = """
            # ► Spanish
            ## ▷ Streaming
            * [Cine](https://cine.example/) - Movies / TV
            ## ▷ Video Streaming
            * [Herramienta](https://tool.example/) - Downloader
            # ► Brazilian Portuguese
            * [Filmes](https://filmes.example/) - Movies
            # ► Klingon
            * [Qapla](https://qapla.example/) - Movies
        """.trimIndent()
        val sites = FmhyParser.parseSites(page, SectionClassifier(28))
        // The Spanish and Brazilian Portuguese headings give "es" and "pt-br"; the Klingon section
        // yields no site, and neither does the Downloader bullet under Video Streaming.
        assertEquals(listOf("Cine" to "es", "Filmes" to "pt-br"), sites.map { it.name to it.language })
        // Under a language heading the category is the subheading when there is one, and the
        // language heading itself otherwise.
        assertEquals(listOf("Streaming", "Brazilian Portuguese"), sites.map { it.category })
    }
}

package app.zaldebex.core.addon.named

import app.zaldebex.core.addon.AddonManifest
import app.zaldebex.core.addon.InstalledAddon
import app.zaldebex.core.addon.Meta
import app.zaldebex.core.addon.Video

// Kotlin callers (AddonRepository) build these Java data classes with named arguments; these
// functions take the names and pass them on in the constructors' order. They live in their own
// package so that only an explicit import reaches them.

fun InstalledAddon(manifestUrl: String, manifest: AddonManifest): InstalledAddon =
    InstalledAddon(manifestUrl, manifest)

fun Video(
    id: String,
    title: String?,
    name: String?,
    number: Int?,
    season: Int?,
    episode: Int?,
    released: String?,
    thumbnail: String?,
    overview: String?
): Video = Video(id, title, name, season, episode, number, released, thumbnail, overview)

fun Meta(
    id: String,
    type: String?,
    name: String?,
    poster: String?,
    background: String?,
    logo: String?,
    description: String?,
    releaseInfo: String?,
    imdbRating: String?,
    genres: List<String>?,
    runtime: String?,
    videos: List<Video>
): Meta = Meta(id, type, name, poster, background, logo, description, releaseInfo, imdbRating, genres, runtime, videos)

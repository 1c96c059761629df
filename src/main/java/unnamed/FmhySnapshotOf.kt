package unnamed

/** FmhySnapshot's constructor, callable with named arguments. */
fun snapshotOf(fetchedAtMs: Long, sites: List<app.zaldebex.core.fmhy.FmhySite>, stale: Boolean) = FmhySnapshot(fetchedAtMs, sites, stale)

/*
 * Immutable value holding a list of sites, the fetch time in milliseconds and a stale flag.
 * equals, hashCode and toString all work over these three fields.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/** Snapshot of sites together with the time they were fetched and a staleness flag. */
public final class FmhySnapshot {

    public final List sites;
    public final long fetchedAtMs;
    public final boolean stale;

    public FmhySnapshot(long fetchedAtMs, List sites, boolean stale) {
        // A null sites list throws NullPointerException here, so hashCode can call
        // sites.hashCode() without a null check.
        sites.getClass();
        this.sites = sites;
        this.fetchedAtMs = fetchedAtMs;
        this.stale = stale;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof FmhySnapshot) {
                FmhySnapshot fmhySnapshot = (FmhySnapshot) obj;
                // Any one differing field makes the snapshots unequal. Comparing sites through
                // areEqual matches lists by content, not by identity.
                if (!Intrinsics.areEqual(this.sites, fmhySnapshot.sites) || this.fetchedAtMs != fmhySnapshot.fetchedAtMs || this.stale != fmhySnapshot.stale) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Hashes sites, then fetchedAtMs, then stale, the same fields equals compares, so equal
        // snapshots get equal hashes.
        return Boolean.hashCode(this.stale) + DataClassOutlines.hashLong(this.sites.hashCode() * 31, 31, this.fetchedAtMs);
    }

    public final String toString() {
        return "FmhySnapshot(sites=" + this.sites + ", fetchedAtMs=" + this.fetchedAtMs + ", stale=" + this.stale + ")";
    }
}

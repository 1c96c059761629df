/*
 * Holds an immutable snapshot of a site list with its loading, stale, error, fetch-time and
 * health-version values. copy derives a modified instance field by field under a bit mask. equals
 * and hashCode both cover all six fields, so snapshots with the same values compare and hash
 * alike.
 */
package unnamed;

import app.zaldebex.core.fmhy.FmhySite;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class MirrorState {
    public final List<FmhySite> sites;
    public final boolean loading;
    public final boolean stale;
    public final String error;
    public final long fetchedAtMs;
    public final int healthVersion;

    public MirrorState(List<FmhySite> sites, boolean loading, boolean stale, String error, long fetchedAtMs, int healthVersion) {
        // getClass here is a null check: a null list throws NullPointerException, while error may
        // be null.
        sites.getClass();
        this.sites = sites;
        this.loading = loading;
        this.stale = stale;
        this.error = error;
        this.fetchedAtMs = fetchedAtMs;
        this.healthVersion = healthVersion;
    }

    // Each set bit of mask keeps the corresponding value of mirrorState.
    public static MirrorState copy(MirrorState mirrorState, List sites, boolean loading, boolean stale, String error, long fetchedAtMs, int healthVersion, int mask) {
        // Bits 1, 2, 4, 8, 16 and 32 map to sites, loading, stale, error, fetchedAtMs and
        // healthVersion. For mask 9 (1|8) the result keeps the original sites and error and takes
        // the other four from the arguments.
        List newSites;
        if ((mask & 1) != 0) {
            newSites = mirrorState.sites;
        } else {
            newSites = sites;
        }
        if ((mask & 2) != 0) {
            loading = mirrorState.loading;
        }
        if ((mask & 4) != 0) {
            stale = mirrorState.stale;
        }
        if ((mask & 8) != 0) {
            error = mirrorState.error;
        }
        if ((mask & 16) != 0) {
            fetchedAtMs = mirrorState.fetchedAtMs;
        }
        if ((mask & 32) != 0) {
            healthVersion = mirrorState.healthVersion;
        }
        // These checks throw NullPointerException when the source or the chosen list is null, even
        // with mask 0, where no field of the source was read.
        mirrorState.getClass();
        newSites.getClass();
        return new MirrorState(newSites, loading, stale, error, fetchedAtMs, healthVersion);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MirrorState)) {
            return false;
        }
        MirrorState mirrorState = (MirrorState) obj;
        if (!Intrinsics.areEqual(this.sites, mirrorState.sites)) {
            return false;
        }
        if (this.loading != mirrorState.loading) {
            return false;
        }
        if (this.stale != mirrorState.stale) {
            return false;
        }
        if (!Intrinsics.areEqual(this.error, mirrorState.error)) {
            return false;
        }
        if (this.fetchedAtMs == mirrorState.fetchedAtMs) {
            return this.healthVersion == mirrorState.healthVersion;
        }
        return false;
    }

    public final int hashCode() {
        int hash = DataClassOutlines.hashBoolean(DataClassOutlines.hashBoolean(this.sites.hashCode() * 31, 31, this.loading), 31, this.stale);
        String error = this.error;
        // A null error adds 0 to the hash, in step with equals, which treats two null errors as
        // equal.
        return Integer.hashCode(this.healthVersion) + DataClassOutlines.hashLong((hash + (error == null ? 0 : error.hashCode())) * 31, 31, this.fetchedAtMs);
    }

    public final String toString() {
        return "SitesState(sites=" + this.sites + ", loading=" + this.loading + ", stale=" + this.stale + ", error=" + this.error + ", fetchedAtMs=" + this.fetchedAtMs + ", healthVersion=" + this.healthVersion + ")";
    }
}

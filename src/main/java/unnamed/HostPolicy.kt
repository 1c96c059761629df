package unnamed

import java.util.Locale

/** The hosts that top-level navigation may reach, normalized as [Companion.normalize] does. */
class HostPolicy(@JvmField val allowedHosts: Set<String>) {
    companion object {
        // Lower case without a leading "www.", as WebRoute.allowedHostsOf gives a web route's allowed hosts.
        fun normalize(host: String): String {
            val lower = host.lowercase(Locale.ROOT)
            return if (lower.startsWith("www.")) lower.substring(4) else lower
        }
    }
}

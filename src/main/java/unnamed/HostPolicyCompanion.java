package unnamed;

import java.util.Locale;

/** HostPolicy's companion. */
public final class HostPolicyCompanion {
    // Lower case without a leading "www.", as WebRoute.allowedHostsOf gives a web route's allowed hosts.
    public String normalize(String host) {
        String lower = host.toLowerCase(Locale.ROOT);
        return lower.startsWith("www.") ? lower.substring(4) : lower;
    }
}

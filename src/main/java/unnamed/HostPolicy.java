package unnamed;

import java.util.Set;

/** The hosts that top-level navigation may reach, normalized as HostPolicyCompanion.normalize does. */
public final class HostPolicy {
    public static final HostPolicyCompanion Companion = new HostPolicyCompanion();

    public final Set<String> allowedHosts;

    public HostPolicy(Set<String> allowedHosts) {
        this.allowedHosts = allowedHosts;
    }
}

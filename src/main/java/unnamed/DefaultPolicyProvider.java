package unnamed;

import java.util.Collections;

/** BrowserView's policy until its screen sets one: no host is allowed. */
public final class DefaultPolicyProvider implements PolicyProvider {
    public final byte kind;

    public DefaultPolicyProvider(byte kind) {
        this.kind = kind;
    }

    @Override
    public HostPolicy get() {
        return new HostPolicy(Collections.emptySet());
    }
}

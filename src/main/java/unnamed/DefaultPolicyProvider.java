package unnamed;

import java.util.Collections;

import kotlin.jvm.functions.Function0;

/** BrowserView's policy until its screen sets one: no host is allowed. */
public final class DefaultPolicyProvider implements Function0<HostPolicy> {
    public final byte kind;

    public DefaultPolicyProvider(byte kind) {
        this.kind = kind;
    }

    @Override
    public HostPolicy invoke() {
        return new HostPolicy(Collections.emptySet());
    }
}

/*
 * Mutable record pairing a fixed ScopeUpdateScope target with a changeable int mode and payload
 * object.
 */
package unnamed;

import androidx.compose.runtime.ScopeUpdateScope;

public final class ValueEntry {

    public final ScopeUpdateScope target;
    public int mode;
    public Object payload;

    public ValueEntry(final ScopeUpdateScope target, final int mode, final Object payload) {
        this.target = target;
        this.mode = mode;
        this.payload = payload;
    }
}

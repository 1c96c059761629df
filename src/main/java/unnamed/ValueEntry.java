package unnamed;

/**
 * The target is fixed at construction; mode and payload can change afterwards.
 */
public final class ValueEntry {

    public final ScopeUpdate target;
    public int mode;
    public Object payload;

    public ValueEntry(final ScopeUpdate target, final int mode, final Object payload) {
        this.target = target;
        this.mode = mode;
        this.payload = payload;
    }
}

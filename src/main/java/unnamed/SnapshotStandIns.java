package unnamed;

/**
 * Stand-ins for Compose internals that SettingsActionConsumer's library cases (0 and 4) name:
 * the modifier-node tree and the snapshot registry. No job reaches those cases.
 */
/** A node of the modifier-node tree. */
interface TreeNode {
}

/** The node kind that case 0 accepts, with its target. */
final class GestureNode implements TreeNode {
    public Object target;
}

/** Snapshot: its id. */
final class StateSnapshot {
    private final int id;

    StateSnapshot(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}

/** SnapshotIdSet: plus(id) gives a copy with the id set. */
final class IdSet {
    private final java.util.BitSet ids = new java.util.BitSet();

    public IdSet plus(int id) {
        IdSet copy = new IdSet();
        copy.ids.or(ids);
        copy.ids.set(id);
        return copy;
    }
}

/** The global snapshot state: its lock and the ids of the open snapshots. */
final class SnapshotRegistry {
    public static final Object lock = new Object();
    public static IdSet openIds = new IdSet();
}

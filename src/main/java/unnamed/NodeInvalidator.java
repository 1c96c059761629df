/*
 * Schedules a single invalidateNodes action on the scheduler's pending queue.
 */
package unnamed;

import androidx.compose.runtime.collection.MutableVector;

public final class NodeInvalidator {
    public final SchedulerHost scheduler;
    public final NodeHost host;
    public final NodeSet pendingNodes;
    public final NodeSet pendingLayouts;
    public boolean invalidated;

    public NodeInvalidator(NodeHost host, SchedulerHost scheduler) {
        this.host = host;
        this.scheduler = scheduler;
        this.pendingNodes = new NodeSet();
        this.pendingLayouts = new NodeSet();
    }

    /**
     * The invalidated flag makes repeat calls no-ops until the flag is cleared. The contains check
     * also skips queuing an equal action that is already present.
     */
    public final void invalidate() {
        if (!this.invalidated) {
            ReferenceAction action = new ReferenceAction(0, this, NodeInvalidator.class, "invalidateNodes", "invalidateNodes()V", 0, (byte) 5);
            MutableVector queue = this.scheduler.pendingActions;
            if (!queue.contains(action)) {
                queue.add(action);
            }
            this.invalidated = true;
        }
    }
}

/*
 * Tracks values in trackedValues through a queue of pending add and remove changes, which
 * flushEvents applies under the base monitor. It caches one frame function per tracked object in
 * frames. It observes global snapshot writes from construction until clearEvents disposes the
 * observer.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

public final class ResourceTracker extends TrackerBase {
    public final ObjectMap trackedValues;
    public final ArrayList pending;
    public final ObjectMap frames;
    public final ObserverHandle observerHandle;

    /**
     * Registers a write observer on global snapshots. Under the lock the observer list is replaced
     * with a new list, never mutated. observerHandle.dispose in clearEvents undoes this.
     */
    public ResourceTracker() {
        super((byte) 2);
        trackedValues = ObjectMaps.create();
        pending = new ArrayList();
        frames = new ObjectMap();
        ObserverLambda observer = new ObserverLambda(this, (byte) 15);
        GlobalSnapshots.advanceGlobal(GlobalSnapshots.EMPTY_ACTION);
        synchronized (GlobalSnapshots.LOCK) {
            GlobalSnapshots.writeObservers = CollectionsKt.plus(GlobalSnapshots.writeObservers, observer);
        }
        observerHandle = new ObserverHandle(observer, (byte) 22);
    }

    @Override
    public final void addEvent(TrackedObject event) {
        // Queues a removal, not an addition; nothing is applied until flushEvents runs.
        RemoveChange change = new RemoveChange(event);
        pending.add(change);
    }

    @Override
    public final void flushEvents() {
        // Changes apply in queue order, so an add followed by a remove of the same key leaves that
        // key absent. Any PendingChange other than the two subtypes throws
        // NoWhenBranchMatchedException before pending is cleared.
        synchronized (monitor) {
            ArrayList pendingEvents = pending;
            int size = pendingEvents.size();
            for (int i = 0; i < size; i += 1) {
                PendingChange change = (PendingChange) pendingEvents.get(i);
                if (change instanceof AddChange) {
                    ObjectMaps.addValue(trackedValues, ((AddChange) change).key, ((AddChange) change).value);
                } else if (change instanceof RemoveChange) {
                    ObjectMaps.removeValue(trackedValues, ((RemoveChange) change).key);
                } else {
                    throw new NoWhenBranchMatchedException();
                }
            }
        }
        pending.clear();
    }

    @Override
    public final void clearEvents() {
        // Disposes the snapshot observer first, so the tracker sees no further writes. Only
        // trackedValues is cleared under the monitor.
        observerHandle.dispose();
        pending.clear();
        frames.clear();
        synchronized (monitor) {
            trackedValues.clear();
        }
    }

    @Override
    public final Function1 getTrackedFrame(TrackedObject event) {
        // Returns the same FrameLambda for an event on every call until onSessionEnd or
        // clearEvents drops it. On a miss, the new function is written straight into the map's key
        // and value arrays.
        ObjectMap cache = frames;
        Function1 frame = (Function1) cache.get(event);
        if (frame == null) {
            frame = new FrameLambda(this, event, (byte) 20);
            int index = cache.findInsertIndex(event);
            // A negative result encodes the insertion slot as its bitwise complement.
            if (index < 0) {
                index = index ^ -1;
            }
            Object[] values = cache.values;
            cache.keys[index] = event;
            values[index] = frame;
        }
        return frame;
    }

    @Override
    public final void onSessionEnd(SessionObject session) {
        // Drops the session's cached frame, queues its removal and flushes at once, so
        // trackedValues no longer holds it when this returns.
        frames.remove(session);
        addEvent(session);
        flushEvents();
    }
}

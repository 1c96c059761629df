package unnamed;

import android.view.View;
import androidx.compose.runtime.collection.MutableVector;
import kotlin.collections.ArraysKt;

import java.lang.reflect.Method;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/*
 * Stand-ins for the collection, RecyclerView and lifecycle internals that the library copies
 * name (MutableVectorList, NodeInvalidator's vector, TranslateItemAnimator, ObserverRegistry,
 * CopiedLinkedMap). No job reaches those files. Where a public call fits, the name forwards to
 * it; the rest are plain stand-ins with just the members those files use, and bodies that throw.
 */
final class CollectionStandIns {
    private CollectionStandIns() {
    }

    static RuntimeException standIn() {
        return new UnsupportedOperationException("stand-in for a library internal");
    }
}

// MutableVectorList (MutableVector's and ObjectList's List views)

/** Array.copyInto(destination, destinationOffset, startIndex, endIndex). */
final class ArrayCopy {
    private ArrayCopy() {
    }

    static void copyInto(int destinationOffset, int startIndex, int endIndex, Object[] source, Object[] destination) {
        ArraysKt.copyInto(source, destination, destinationOffset, startIndex, endIndex);
    }
}

/** MutableVector's failure for an index outside 0..size. */
final class VectorIndexErrors {
    private VectorIndexErrors() {
    }

    static void throwIndexOutOfBounds(int index, MutableVector vector) {
        throw new IndexOutOfBoundsException("Index " + index + ", size " + vector.getSize());
    }
}

/** ObjectList's index checks. */
final class StoreIndexChecks {
    private StoreIndexChecks() {
    }

    static void checkIndex(int index, List list) {
        throw CollectionStandIns.standIn();
    }

    static void checkSubListRange(int fromIndex, int toIndex, List list) {
        throw CollectionStandIns.standIn();
    }
}

/** The list views' iterator. */
final class ListIteratorAdapter implements ListIterator<Object> {
    ListIteratorAdapter(List list, int index, byte kind) {
    }

    @Override
    public boolean hasNext() {
        throw CollectionStandIns.standIn();
    }

    @Override
    public Object next() {
        throw CollectionStandIns.standIn();
    }

    @Override
    public boolean hasPrevious() {
        throw CollectionStandIns.standIn();
    }

    @Override
    public Object previous() {
        throw CollectionStandIns.standIn();
    }

    @Override
    public int nextIndex() {
        throw CollectionStandIns.standIn();
    }

    @Override
    public int previousIndex() {
        throw CollectionStandIns.standIn();
    }

    @Override
    public void remove() {
        throw CollectionStandIns.standIn();
    }

    @Override
    public void set(Object element) {
        throw CollectionStandIns.standIn();
    }

    @Override
    public void add(Object element) {
        throw CollectionStandIns.standIn();
    }
}

/** The list views' sub-list. */
final class SubListAdapter extends AbstractList<Object> {
    SubListAdapter(List list, int fromIndex, int toIndex, byte kind) {
    }

    @Override
    public Object get(int index) {
        throw CollectionStandIns.standIn();
    }

    @Override
    public int size() {
        throw CollectionStandIns.standIn();
    }
}

// TranslateItemAnimator (a RecyclerView item animator)

/** RecyclerView.ItemAnimator (SimpleItemAnimator): the calls the animator overrides. */
abstract class ItemAnimatorBase {
    final ArrayList listeners = new ArrayList();

    abstract boolean animateChange(ViewHolder oldHolder, ViewHolder newHolder, ItemHolderInfo preInfo, ItemHolderInfo postInfo);

    abstract void endAnimation(ViewHolder item);

    abstract void runPendingAnimations();

    abstract boolean hasPendingAnimations();

    final void dispatchAnimationFinished(ViewHolder holder) {
        throw CollectionStandIns.standIn();
    }
}

/** RecyclerView.ViewHolder. */
abstract class ViewHolder {
    View itemView;

    abstract boolean isRemoved();
}

/** ItemAnimator.ItemHolderInfo. */
final class ItemHolderInfo {
    int left;
    int top;
}

/** DefaultItemAnimator.MoveInfo. */
final class MoveInfo {
    ViewHolder holder;
    int fromX;
    int fromY;
    int toX;
    int toY;
}

/** DefaultItemAnimator.ChangeInfo. */
final class ChangeInfo {
    ViewHolder oldHolder;
    ViewHolder newHolder;
    int fromLeft;
    int fromTop;
    int toLeft;
    int toTop;
}

/** dispatchAnimationsFinished. */
final class AnimationDispatcher {
    private AnimationDispatcher() {
    }

    static void dispatch() {
        throw CollectionStandIns.standIn();
    }
}

// ObserverRegistry (lifecycle's reflective observer info)

/** ClassesInfoCache.MethodReference: the method and how many arguments it takes. */
final class ObserverMethod {
    final Method method;
    final int callType;

    ObserverMethod(int callType, Method method) {
        this.callType = callType;
        this.method = method;
    }
}

// CopiedLinkedMap

/** A map that wraps a LinkedHashMap. */
class ExtrasMap {
    final Map map = new LinkedHashMap();
}

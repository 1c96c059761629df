/*
 * Adapts one of two backing stores, a Compose MutableVector or an androidx MutableObjectList, to
 * java.util.List and Kotlin's KMutableList, so either can be handed to code that expects a plain
 * mutable list. Reads and writes go straight to target and no copy is kept here. get, set,
 * remove(int) and subList check bounds first through MutableVectorKt or StoreIndexChecks, then
 * delegate or touch the store's content array and size fields directly. Iterators and sublists are
 * ListIteratorAdapter and SubListAdapter objects built over this list, each given a byte of 0 or 1
 * that names the store.
 */
package unnamed;

import androidx.collection.MutableObjectList;

import androidx.compose.runtime.collection.MutableVector;
import androidx.compose.runtime.collection.MutableVectorKt;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.CollectionToArray;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMutableList;

/**
 * List view over one of two backing stores, chosen by kind. Every method switches on kind and
 * casts target, so a target that doesn't match kind fails with ClassCastException on first use.
 */
public final class MutableVectorList
        implements List, KMutableList {

    // 0: backed by a MutableVector, otherwise by an MutableObjectList.
    public final byte kind;
    /**
     * Held by reference, not copied: changes made here land in the delegate passed in, and changes
     * made to that delegate directly show up here.
     */
    public final Object target;

    /**
     * implId 0 means delegate must be a MutableVector. Any other value treats it as an MutableObjectList.
     */
    public MutableVectorList(Object delegate, byte implId) {
        // Nothing is validated here, so a null delegate fails with NullPointerException only when
        // a method first dereferences target.
        this.kind = implId;
        this.target = delegate;
    }

    @Override
    public final void add(int index, Object element) {
        switch (kind) {
            case 0:
                MutableVector vector = (MutableVector) target;
                // Valid insertion points are 0..size inclusive. index == size appends and needs no
                // shift.
                if (index >= 0 && index <= vector.getSize()) {
                    // Example: size 4 gives newSize 5, so a content array of length 4 is grown and
                    // one of length 8 is reused as it is.
                    int newSize = vector.getSize() + 1;
                    Object[] current = vector.content;
                    // Capacity is grown only when it is below size + 1.
                    if (current.length < newSize) {
                        vector.resizeStorage(newSize);
                    }
                    // Read content again because resizeStorage may have replaced the array.
                    Object[] content = vector.content;
                    int size = vector.getSize();
                    if (index != size) {
                        // Shift the tail one slot to the right.
                        ArrayCopy.copyInto(index + 1, index, size, content, content);
                    }
                    // Example: inserting x at 1 into [a, b, c, d] moves b, c and d up one slot,
                    // then writes x into the freed slot, giving [a, x, b, c, d].
                    content[index] = element;
                    // Size is raised only after the slot is written, so size never counts a slot
                    // before it holds the new element.
                    vector.setSize(vector.getSize() + 1);
                    return;
                }
                VectorIndexErrors.throwIndexOutOfBounds(index, vector);
                // Ends the branch for the compiler. Reaching it would itself throw
                // NullPointerException.
                throw null;
            // The store branch leaves both bounds and shifting entirely to MutableObjectList.add.
            default:
                ((MutableObjectList) target).add(index, element);
                return;
        }
    }

    @Override
    public final boolean addAll(int index, Collection elements) {
        switch (kind) {
            case 0:
                // A null collection throws NullPointerException before the list is touched.
                elements.getClass();
                MutableVector vector = (MutableVector) target;
                if (index < 0 || index > vector.getSize()) {
                    VectorIndexErrors.throwIndexOutOfBounds(index, vector);
                    throw null;
                }
                // The index is checked first, so a bad index still throws even for an empty
                // collection. An empty collection then returns false with no change.
                if (elements.isEmpty()) {
                    return false;
                }
                // Example: size 3 plus 2 elements needs capacity 5.
                int newSize = elements.size() + vector.getSize();
                Object[] current = vector.content;
                if (current.length < newSize) {
                    vector.resizeStorage(newSize);
                }
                Object[] content = vector.content;
                if (index != vector.getSize()) {
                    // Make room for the inserted elements.
                    ArrayCopy.copyInto(elements.size() + index, index, vector.getSize(), content, content);
                }
                // offset counts the elements written so far. Example: index 1 and [x, y] on [a, b,
                // c] first moves b and c to slots 3 and 4, then writes x and y into slots 1 and 2,
                // giving [a, x, y, b, c].
                int offset = 0;
                for (Object element : elements) {
                    int next = offset + 1;
                    // A negative offset means the int count wrapped, i.e. more than
                    // Integer.MAX_VALUE elements.
                    if (offset < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    content[offset + index] = element;
                    offset = next;
                }
                // Size grows by elements.size(), not by the number iterated, and only after all
                // slots are written.
                vector.setSize(elements.size() + vector.getSize());
                return true;
            default:
                // Delegated whole; this branch does no null or index check of its own.
                return ((MutableObjectList) target).addAll(index, elements);
        }
    }

    @Override
    public final void clear() {
        switch (kind) {
            case 0:
                ((MutableVector) target).clear();
                return;
            default:
                ((MutableObjectList) target).clear();
                return;
        }
    }

    @Override
    public final boolean contains(Object element) {
        switch (kind) {
            case 0:
                return ((MutableVector) target).contains(element);
            default:
                return ((MutableObjectList) target).contains(element);
        }
    }

    @Override
    public final boolean containsAll(Collection elements) {
        switch (kind) {
            case 0:
                // Rejects a null collection before iterating; the store branch fails on the same
                // input when it calls iterator().
                elements.getClass();
                MutableVector vector = (MutableVector) target;
                // Stops at the first element missing from the vector, and an empty collection
                // yields true.
                Iterator iterator = elements.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        return true;
                    }
                    if (!vector.contains(iterator.next())) {
                        break;
                    }
                }
                return false;
            default:
                MutableObjectList store = (MutableObjectList) target;
                Iterator storeIterator = elements.iterator();
                while (true) {
                    if (!storeIterator.hasNext()) {
                        return true;
                    }
                    if (!store.contains(storeIterator.next())) {
                        break;
                    }
                }
                return false;
        }
    }

    @Override
    public final Object get(int index) {
        switch (kind) {
            case 0:
                // The index is checked against this list's size before the read. The store branch
                // reads content directly, so this check is what keeps slots past size out of
                // reach.
                MutableVectorKt.checkIndex(this, index);
                return ((MutableVector) target).get(index);
            default:
                StoreIndexChecks.checkIndex(index, this);
                return ((MutableObjectList) target).content[index];
        }
    }

    @Override
    public final int indexOf(Object element) {
        switch (kind) {
            case 0:
                // Returns the index of the first match as the vector reports it; the store branch
                // does the same.
                return ((MutableVector) target).indexOf(element);
            default:
                return ((MutableObjectList) target).indexOf(element);
        }
    }

    @Override
    public final boolean isEmpty() {
        switch (kind) {
            case 0:
                return ((MutableVector) target).isEmpty();
            default:
                // Reads the store's size field directly instead of calling a method.
                return ((MutableObjectList) target)._size == 0;
        }
    }

    @Override
    public final Iterator iterator() {
        switch (kind) {
            case 0:
                // The adapter gets this list, a start of 0 and the byte 0; the default branch
                // passes 1 for every nonzero kind, so the adapter only ever sees 0 or 1.
                return new ListIteratorAdapter(this, 0, (byte) 0);
            default:
                return new ListIteratorAdapter(this, 0, (byte) 1);
        }
    }

    /**
     * Scans from the end, so the highest matching index wins. Null is matched by ==, others by
     * equals. Returns -1 when absent.
     */
    @Override
    public final int lastIndexOf(Object element) {
        switch (kind) {
            case 0:
                MutableVector vector = (MutableVector) target;
                Object[] content = vector.content;
                int size = vector.getSize();
                int lastIndex = -1;
                if (element == null) {
                    // Example: size 3 scans indexes 2, 1, 0 and stops at the first hit, so [null,
                    // x, null] gives 2.
                    for (int index = size - 1; -1 < index; index--) {
                        if (content[index] == null) {
                            lastIndex = index;
                            break;
                        }
                    }
                } else {
                    for (int index = size - 1; -1 < index; index--) {
                        if (element.equals(content[index])) {
                            lastIndex = index;
                            break;
                        }
                    }
                }
                return lastIndex;
            default:
                MutableObjectList store = (MutableObjectList) target;
                // The store scan does the same with one null-aware test, Intrinsics.areEqual, in
                // place of two loops.
                int index = store._size - 1;
                Object[] storeContent = store.content;
                int storeLastIndex = -1;
                while (true) {
                    if (-1 >= index) {
                        break;
                    }
                    if (Intrinsics.areEqual(element, storeContent[index])) {
                        storeLastIndex = index;
                        break;
                    }
                    index--;
                }
                return storeLastIndex;
        }
    }

    @Override
    public final ListIterator listIterator() {
        switch (kind) {
            case 0:
                return new ListIteratorAdapter(this, 0, (byte) 0);
            default:
                return new ListIteratorAdapter(this, 0, (byte) 1);
        }
    }

    @Override
    public final Object remove(int index) {
        switch (kind) {
            case 0:
                // The index is checked against this list's size first, and removeAt's result, the
                // removed element, is returned.
                MutableVectorKt.checkIndex(this, index);
                return ((MutableVector) target).removeAt(index);
            default:
                StoreIndexChecks.checkIndex(index, this);
                return ((MutableObjectList) target).removeAt(index);
        }
    }

    @Override
    public final boolean removeAll(Collection elements) {
        switch (kind) {
            case 0:
                elements.getClass();
                MutableVector vector = (MutableVector) target;
                // The result compares the sizes before and after, so it is true exactly when at
                // least one element was removed.
                int size = vector.getSize();
                Iterator iterator = elements.iterator();
                while (iterator.hasNext()) {
                    // Each item of elements is passed once to the vector's remove(Object); an item
                    // that is not present leaves the vector unchanged.
                    vector.remove(iterator.next());
                }
                return size != vector.getSize();
            default:
                MutableObjectList store = (MutableObjectList) target;
                // An empty collection returns false without touching the store; the vector branch
                // reaches the same result by iterating nothing.
                if (!elements.isEmpty()) {
                    int storeSize = store._size;
                    Iterator storeIterator = elements.iterator();
                    while (storeIterator.hasNext()) {
                        store.remove(storeIterator.next());
                    }
                    return storeSize != store._size;
                }
                return false;
        }
    }

    @Override
    public final boolean retainAll(Collection elements) {
        switch (kind) {
            case 0:
                elements.getClass();
                MutableVector vector = (MutableVector) target;
                int size = vector.getSize();
                Object[] content = vector.content;
                // Walks backwards so that removeAt shifting later elements down never skips an
                // unvisited index.
                for (int index = size - 1; -1 < index; index--) {
                    // An empty collection matches nothing, so every element is removed. Each test
                    // calls elements.contains, so the cost depends on the collection type.
                    if (!elements.contains(content[index])) {
                        vector.removeAt(index);
                    }
                }
                return size != vector.getSize();
            default:
                MutableObjectList store = (MutableObjectList) target;
                int storeSize = store._size;
                for (int index = storeSize - 1; -1 < index; index--) {
                    if (!elements.contains(store.content[index])) {
                        store.removeAt(index);
                    }
                }
                // As in the vector branch, removing nothing leaves the size equal and returns
                // false.
                return storeSize != store._size;
        }
    }

    @Override
    public final Object set(int index, Object element) {
        switch (kind) {
            case 0:
                MutableVectorKt.checkIndex(this, index);
                // The vector's set returns the element it replaced, which List.set passes back to
                // the caller.
                return ((MutableVector) target).set(index, element);
            default:
                StoreIndexChecks.checkIndex(index, this);
                // Writes straight into the backing array once the index is checked, and returns
                // the old value.
                Object[] content = ((MutableObjectList) target).content;
                Object previous = content[index];
                content[index] = element;
                return previous;
        }
    }

    @Override
    public final int size() {
        switch (kind) {
            case 0:
                return ((MutableVector) target).getSize();
            default:
                return ((MutableObjectList) target)._size;
        }
    }

    @Override
    public final List subList(int fromIndex, int toIndex) {
        switch (kind) {
            case 0:
                // The range is checked before the view is built, so a bad range fails here and not
                // on the first access.
                MutableVectorKt.checkSubIndex(this, fromIndex, toIndex);
                // The view keeps this list and both bounds, with byte 0 or 1 naming the store as
                // in iterator().
                return new SubListAdapter(this, fromIndex, toIndex, (byte) 0);
            default:
                StoreIndexChecks.checkSubListRange(fromIndex, toIndex, this);
                return new SubListAdapter(this, fromIndex, toIndex, (byte) 1);
        }
    }

    @Override
    public final Object[] toArray(Object[] array) {
        switch (kind) {
            case 0:
                // Only this branch rejects a null array up front.
                array.getClass();
                return CollectionToArray.toArray(this, array);
            default:
                // Here a null array is passed straight on to CollectionToArray.
                return CollectionToArray.toArray(this, array);
        }
    }

    @Override
    public final Object[] toArray() {
        switch (kind) {
            case 0:
                // Both branches make the same call; the switch only mirrors the shape of the other
                // methods.
                return CollectionToArray.toArray(this);
            default:
                return CollectionToArray.toArray(this);
        }
    }

    @Override
    public final ListIterator listIterator(int index) {
        switch (kind) {
            case 0:
                // No range check happens here before the adapter is built.
                return new ListIteratorAdapter(this, index, (byte) 0);
            default:
                return new ListIteratorAdapter(this, index, (byte) 1);
        }
    }

    @Override
    public final boolean remove(Object element) {
        switch (kind) {
            case 0:
                return ((MutableVector) target).remove(element);
            default:
                return ((MutableObjectList) target).remove(element);
        }
    }

    @Override
    public final boolean add(Object element) {
        switch (kind) {
            case 0:
                ((MutableVector) target).add(element);
                // Both branches report true, as List.add does for a list that accepts every
                // element.
                return true;
            default:
                ((MutableObjectList) target).add(element);
                return true;
        }
    }

    @Override
    public final boolean addAll(Collection elements) {
        switch (kind) {
            case 0:
                // Rejects a null collection first. The vector branch then appends items one by
                // one, while the store branch hands the whole collection to a single insert.
                elements.getClass();
                MutableVector vector = (MutableVector) target;
                // Example: size 2 plus three items ends at size 5 and returns true, while an empty
                // collection leaves size 2 and returns false.
                int size = vector.getSize();
                Iterator iterator = elements.iterator();
                while (iterator.hasNext()) {
                    vector.add(iterator.next());
                }
                // True exactly when at least one add changed the size.
                return size != vector.getSize();
            default:
                MutableObjectList store = (MutableObjectList) target;
                // Appending is an insert at position size.
                return store.addAll(store._size, elements);
        }
    }
}

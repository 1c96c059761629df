/*
 * Single-instance slot operation that stores a resolved value under an anchor while the slot
 * editor is open.
 */
package unnamed;

public final class ElementWriter extends OperationBase {
    /**
     * Built with zero int arguments and two object arguments, which matches the objectAt(0) and
     * objectAt(1) reads in write.
     */
    public static final ElementWriter INSTANCE = new ElementWriter(0, 2, 1);

    public ElementWriter(int intArgs, int objectArgs, int variant) {
        super(intArgs, objectArgs, variant);
    }

    @Override
    public final void write(OperationArgs arguments, NodeApplier applier, SlotEditor slots, RememberTracker rememberManager, OperationContext errorContext) {
        SlotAnchor anchor = (SlotAnchor) arguments.objectAt(1);
        SlotStore store = (SlotStore) arguments.objectAt(0);
        // The store goes in object slot 0 and the anchor in slot 1. The set is bracketed by begin
        // and end so that it happens inside an editing session.
        slots.begin();
        slots.set(anchor, anchor.resolve(store));
        slots.end();
    }
}

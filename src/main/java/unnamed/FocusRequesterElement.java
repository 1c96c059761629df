/*
 * Builds FocusRequesterNode instances bound to a FocusRequesterHandle and rebinds existing nodes
 * when the element's handle differs. updateNode keeps each handle's nodes collection in step by
 * moving the node from its old handle to the new one. Equality and hashing depend only on the
 * handle, so two elements with equal handles count as the same.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * An element that attaches a {@link FocusRequesterHandle} to a {@link FocusRequesterNode}.
 */
final class FocusRequesterElement extends ModifierNodeFactory {
    public final FocusRequesterHandle focusRequester;

    public FocusRequesterElement(FocusRequesterHandle focusRequester) {
        this.focusRequester = focusRequester;
    }

    @Override
    public UiNode createNode() {
        FocusRequesterNode node = new FocusRequesterNode();
        // Unlike updateNode, this only assigns the handle and does not add the node to the
        // handle's nodes collection.
        node.focusRequester = this.focusRequester;
        return node;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FocusRequesterElement)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.focusRequester, ((FocusRequesterElement) obj).focusRequester)) {
            return false;
        }
        return true;
    }

    @Override
    public void updateNode(UiNode node) {
        FocusRequesterNode focusRequesterNode = (FocusRequesterNode) node;
        // The node must be removed while its field still points at the old handle; overwriting the
        // field first would leave the node listed in the old handle's collection.
        focusRequesterNode.focusRequester.nodes.remove(focusRequesterNode);
        focusRequesterNode.focusRequester = this.focusRequester;
        focusRequesterNode.focusRequester.nodes.add(focusRequesterNode);
    }

    public int hashCode() {
        return this.focusRequester.hashCode();
    }

    public String toString() {
        return "FocusRequesterElement(focusRequester=" + this.focusRequester + ')';
    }
}

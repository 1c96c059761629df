package unnamed;

import androidx.compose.ui.Modifier;

/**
 * Base element that creates and updates {@link UiNode}s.
 */
public abstract class ModifierNodeFactory implements Modifier.Element {
    /**
     * Creates the node for this element.
     *
     * @return The created node.
     */
    public UiNode createNode() {
        return new BasicNode();
    }

    /**
     * Updates an existing node with this element's parameters. The default implementation only
     * checks the node's type.
     *
     * @param node The node to update.
     */
    public void updateNode(UiNode node) {
        // A node of another type throws ClassCastException here, and nothing is modified.
        NodeImpl castNode = (NodeImpl) node;
    }
}

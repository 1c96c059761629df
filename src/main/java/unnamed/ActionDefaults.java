/*
 * Holds one shared ActionKind constant built from byte value 4.
 */
package unnamed;

public interface ActionDefaults {

    ActionKind defaultAction = new ActionKind((byte) 4);
}

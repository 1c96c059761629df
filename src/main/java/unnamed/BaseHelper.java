package unnamed;

/**
 * Adds nothing to PackedInts; it only provides a named abstract subtype.
 */
public abstract class BaseHelper extends PackedInts {
}

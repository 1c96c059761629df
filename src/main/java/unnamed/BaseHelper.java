package unnamed;

/**
 * Adds nothing to TimeFactory; it only provides a named abstract subtype.
 */
public abstract class BaseHelper extends TimeFactory {
}

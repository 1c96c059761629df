package unnamed;

/**
 * FontFamily.Resolver, as TypefaceLoader implements it (no members called).
 */
public interface FontResolver {
}

package unnamed;

/**
 * FontFamily.Resolver, as TypefaceLoader implements it (no members called). The addons helper's
 * LambdaGroupNames.kt declares the same empty interface: one of the two goes at merge.
 */
public interface FontResolver {
}

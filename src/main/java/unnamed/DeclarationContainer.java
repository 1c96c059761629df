package unnamed;

/** KDeclarationContainer. */
public interface DeclarationContainer {
}

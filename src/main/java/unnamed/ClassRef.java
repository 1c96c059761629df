package unnamed;

/** KClass: a declaration container with its qualified name. */
public interface ClassRef extends DeclarationContainer {
    String qualifiedName();
}

/*
 * Holds one shared SelectionDefaultsBase instance, created when the class initializes.
 */
package unnamed;

public final class EmptyDelegate extends SelectionDefaultsBase {

    public static final EmptyDelegate INSTANCE;
    
    static {
        INSTANCE = new EmptyDelegate();
    }
}

/*
 * Declares a Countable whose implementations report an int count.
 */
package unnamed;

public interface CountedSource extends Countable {

    public abstract int count();
}

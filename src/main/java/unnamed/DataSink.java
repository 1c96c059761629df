/*
 * Marker subtype of Countable that declares no members of its own.
 */
package unnamed;

public interface DataSink extends Countable {
}

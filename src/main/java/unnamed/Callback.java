/*
 * Declares a listener notified of id-tagged events and of completion.
 */
package unnamed;

public interface Callback {
    void onFinished();
    void onEvent(int id, Object value);
}

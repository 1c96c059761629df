/*
 * Final MessageErrorBase subclass that only passes its message to the superclass.
 */
package unnamed;

public final class MessageError extends MessageErrorBase {

    public MessageError(final String message) {
        super(message);
    }
}

package unnamed;

/** A {@link BaseException} that wraps an underlying exception. */
public final class WrappedException extends BaseException {

  /**
   * Creates an instance with the given cause.
   *
   * @param cause The cause of this exception.
   */
  public WrappedException(Throwable cause) {
    super(cause);
  }
}

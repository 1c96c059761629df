package unnamed;

/**
 * Maps the values gathered in the input to a result, given the continuation.
 */
public interface ResultMapper {
    public Object transform(ValueCollector input, Continuation2 continuation);
}

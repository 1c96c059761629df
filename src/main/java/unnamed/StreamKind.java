package unnamed;

/** The kind of a stream URL, read from its path's extension. */
public enum StreamKind {
    HLS,
    DASH,
    FILE
}

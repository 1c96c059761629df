package unnamed;

public final class TrackSelectionDefaults extends SelectionDefaultsBase {

    /**
     * Shared instance; the class adds nothing to SelectionDefaultsBase.
     */
    public static final TrackSelectionDefaults INSTANCE = new TrackSelectionDefaults();
}

package unnamed;

/** One entry of the player's track menu: the track id (null for "Off"), its label and language code. */
public final class TrackOption {
    public final String id;
    public final String label;
    public final String code;

    public TrackOption(String id, String label, String code) {
        this.id = id;
        this.label = label;
        this.code = code;
    }
}

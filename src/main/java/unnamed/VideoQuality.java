package unnamed;

/** Stream quality, ordered by level: SD 1 up to UHD 4; UNKNOWN is 0. */
public enum VideoQuality {
    UHD(4),
    FHD(3),
    HD(2),
    SD(1),
    UNKNOWN(0);

    public final byte level;

    VideoQuality(int level) {
        this.level = (byte) level;
    }
}

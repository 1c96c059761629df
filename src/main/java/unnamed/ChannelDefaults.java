package unnamed;

public final class ChannelDefaults {
    public static final ChannelDefaults INSTANCE;
    public static final int DEFAULT_BUFFER;

    static {
        ChannelDefaults channelDefaults = new ChannelDefaults();
        INSTANCE = channelDefaults;
        // Channel buffer size from the system property: default 64, bounded 1..2147483646.
        DEFAULT_BUFFER = (int) SystemProps.readLong("kotlinx.coroutines.channels.defaultBuffer", 64L, 1L, 2147483646L);
    }
}

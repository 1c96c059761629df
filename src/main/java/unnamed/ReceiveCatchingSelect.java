package unnamed;

public final class ReceiveCatchingSelect extends FunctionReference implements Cause {
    public static final ReceiveCatchingSelect INSTANCE = new ReceiveCatchingSelect(3, ReceiveCatchingChannel.class, "processResultSelectReceiveCatching", "processResultSelectReceiveCatching(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;", 0);

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ReceiveCatchingChannel channel = (ReceiveCatchingChannel) obj;
        channel.getClass();
        // A CLOSED marker becomes a Closed value holding the channel's close cause, so callers get
        // a result instead of the raw marker.
        if (obj3 == ChannelUtils.CLOSED) {
            Throwable cause = channel.closeCause();
            obj3 = new Closed(cause);
        }
        return new ChannelResult(obj3);
    }

    public ReceiveCatchingSelect(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }
}

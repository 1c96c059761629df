/*
 * Processes a catching receive's select result by wrapping it in a ChannelResult; the middle
 * argument is ignored.
 */
package unnamed;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ReceiveCatchingSelect extends FunctionReferenceImpl implements Function3 {
    public static final ReceiveCatchingSelect INSTANCE = new ReceiveCatchingSelect(3, ReceiveCatchingChannel.class, "processResultSelectReceiveCatching", "processResultSelectReceiveCatching(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;", 0);

    @Override
    public final Object invoke(Object receiver, Object ignoredParam, Object selectResult) {
        ReceiveCatchingChannel channel = (ReceiveCatchingChannel) receiver;
        channel.getClass();
        // The CLOSED marker is replaced with Closed holding the channel's close cause before
        // wrapping.
        if (selectResult == ChannelUtils.CLOSED) {
            selectResult = new Closed(channel.closeCause());
        }
        return new ChannelResult(selectResult);
    }

    public ReceiveCatchingSelect(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}

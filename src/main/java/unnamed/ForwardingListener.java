package unnamed;

/**
 * Passes every event to the delegate unchanged and adds no filtering.
 */
public final class ForwardingListener extends NodeBase implements EventHandlerNode {
    public final ClickAction delegate;

    public ForwardingListener(ClickAction clickAction) {
        super();
        this.delegate = clickAction;
    }

    @Override
    public final void onEvent(EventState state) {
        this.delegate.invoke(state);
    }
}

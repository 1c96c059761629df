package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusEventModifierNode;
import androidx.compose.ui.focus.FocusState;

/**
 * Passes every event to the delegate unchanged and adds no filtering.
 */
public final class ForwardingListener extends Modifier.Node implements FocusEventModifierNode {
    public final ClickAction delegate;

    public ForwardingListener(ClickAction clickAction) {
        super();
        this.delegate = clickAction;
    }

    @Override
    public final void onFocusEvent(FocusState state) {
        this.delegate.invoke(state);
    }
}

/*
 * Compose focus-event node that passes every FocusState it receives straight to the wrapped
 * function and keeps no state of its own.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusEventModifierNode;
import androidx.compose.ui.focus.FocusState;
import kotlin.jvm.functions.Function1;

public final class ForwardingListener extends Modifier.Node implements FocusEventModifierNode {
    public final Function1 delegate;

    public ForwardingListener(Function1 delegate) {
        super();
        this.delegate = delegate;
    }

    @Override
    public final void onFocusEvent(FocusState state) {
        this.delegate.invoke(state);
    }
}

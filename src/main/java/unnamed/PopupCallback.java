/*
 * Routes one Function1 invocation to a PopupLayout, with the kind byte choosing the action: 0
 * stores a new content size and then repositions the popup, 1 forwards the parent coordinates of
 * the given layout coordinates, and any other value runs a Function0 on the thread of the popup's
 * Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PopupCallback implements Function1 {

    public final byte kind;
    public final PopupLayout popup;

    public PopupCallback(final PopupLayout popup, final byte kind) {
        this.kind = kind;
        this.popup = popup;
    }

    @Override public final Object invoke(final Object argument) {

        final byte kind = this.kind;
        final Unit unit = Unit.INSTANCE;
        final PopupLayout popup = this.popup;

        switch(kind) {
            case 0:
                popup.setPopupContentSize((ContentSize) argument);
                popup.updatePosition();
                return unit;

            case 1:
                {
                    // The argument's own parent coordinates are passed on, not the argument
                    // itself.
                    final LayoutCoords coordinates = ((LayoutCoords) argument).getParentCoordinates();
                    popup.updateParentCoordinates(coordinates);
                    return unit;
                }

            default:
                {
                    final Function0 callback = (Function0) argument;
                    final Handler handler = popup.getHandler();
                    // run directly on the popup's thread, otherwise post it there
                    if((handler != null ? handler.getLooper() : null) == Looper.myLooper()) {
                        callback.invoke();
                    } else {
                        final Handler postHandler = popup.getHandler();
                        if(postHandler != null) {
                            postHandler.post(new CallbackRunnable(callback, (byte) 5));
                        }
                    }
                    return unit;
                }
        }
    }
}

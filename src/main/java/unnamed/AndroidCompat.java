/*
 * Static wrappers for single platform calls: a no-op, setting a StaticLayout builder's
 * justification mode, and a RemoteAction cast.
 */
package unnamed;

import android.app.RemoteAction;
import android.text.StaticLayout;

public abstract class AndroidCompat {
    public static void noOp() {
    }

    public static void setJustificationMode(StaticLayout.Builder builder, int mode) {
        builder.setJustificationMode(mode);
    }

    // Only casts; the result is not used.
    public static void castToRemoteAction(Object obj) {
        RemoteAction action = (RemoteAction) obj;
    }
}

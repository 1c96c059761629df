package unnamed;

import android.view.View;

import androidx.savedstate.SavedStateRegistryOwner;
import androidx.savedstate.ViewTreeSavedStateRegistryOwner;

/** ViewTreeSavedStateRegistryOwner. */
public final class a11 {
    public static SavedStateRegistryOwner o(View view) {
        return ViewTreeSavedStateRegistryOwner.get(view);
    }
}

package unnamed;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewTreeLifecycleOwner;

/** ViewTreeLifecycleOwner. */
public final class j01 {
    public static LifecycleOwner l(View view) {
        return ViewTreeLifecycleOwner.get(view);
    }
}

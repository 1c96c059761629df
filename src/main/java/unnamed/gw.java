package unnamed;

import android.view.ViewGroup;

/** The layout params that setContent gives a new compose view. */
public final class gw {
    public static final ViewGroup.LayoutParams a = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
}

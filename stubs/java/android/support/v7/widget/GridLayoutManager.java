package android.support.v7.widget;

import android.content.Context;

/** Stand-in for the support library's GridLayoutManager: a grid of spanCount columns. */
public class GridLayoutManager {
    final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        this.spanCount = spanCount;
    }
}

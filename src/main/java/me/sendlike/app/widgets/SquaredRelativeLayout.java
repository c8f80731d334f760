/*
 * A RelativeLayout that measures itself square, with a lazily created id-to-view map that caches
 * findViewById results so repeated lookups of the same child skip the tree search.
 */
package me.sendlike.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.HashMap;

public final class SquaredRelativeLayout extends RelativeLayout {
    private HashMap viewCache;

    public SquaredRelativeLayout(Context context) {
        super(context);
    }

    public SquaredRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquaredRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Height follows the width spec so the layout stays square.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The incoming height spec is ignored entirely, so both dimensions are resolved against
        // the width constraints.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    /**
     * Call this after children are replaced, otherwise the cache keeps returning the old view
     * objects.
     */
    public void _$_clearFindViewByIdCache() {
        if (viewCache != null) {
            viewCache.clear();
        }

    }

    public View _$_findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        // A missing id stores null, so that id is searched again on every call.
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }
}

// Replacement for PlaceHolderView's swipe deck (com.mindorks:placeholderview, not served): the settings of a
// SwipeDirectionalView, written straight into the view.
package com.mindorks.placeholderview;

public class SwipeDirectionalViewBuilder<S extends SwipeDirectionalView> {
    private final S view;

    SwipeDirectionalViewBuilder(S view) {
        this.view = view;
    }

    public SwipeDirectionalViewBuilder<S> setDisplayViewCount(int count) {
        view.displayCount = count;
        return this;
    }

    public SwipeDirectionalViewBuilder<S> setSwipeVerticalThreshold(int px) {
        view.verticalThreshold = px;
        return this;
    }

    public SwipeDirectionalViewBuilder<S> setSwipeHorizontalThreshold(int px) {
        view.horizontalThreshold = px;
        return this;
    }

    public SwipeDirectionalViewBuilder<S> setWidthSwipeDistFactor(float factor) {
        view.widthFactor = factor;
        return this;
    }

    public SwipeDirectionalViewBuilder<S> setHeightSwipeDistFactor(float factor) {
        view.heightFactor = factor;
        return this;
    }

    public SwipeDirectionalViewBuilder<S> setIsUndoEnabled(boolean enabled) {
        view.undoEnabled = enabled;
        return this;
    }

    public SwipeDirectionalViewBuilder<S> setSwipeDecor(SwipeDecor decor) {
        view.decor = decor;
        return this;
    }
}

// Replacement for PlaceHolderView's swipe deck (com.mindorks:placeholderview, not served): how the cards under
// the top one are stacked: each lower card sits paddingTop px lower and relativeScale smaller.
package com.mindorks.placeholderview;

public class SwipeDecor {
    int paddingTop;
    float relativeScale;

    public SwipeDecor setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
        return this;
    }

    public SwipeDecor setRelativeScale(float relativeScale) {
        this.relativeScale = relativeScale;
        return this;
    }
}

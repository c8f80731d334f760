// Replacement for PlaceHolderView's swipe deck (com.mindorks:placeholderview, not served): the direction a card
// leaves in, from the drag (TOP and BOTTOM are up and down on screen).
package com.mindorks.placeholderview;

public enum SwipeDirection {
    LEFT, RIGHT, TOP, BOTTOM, LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM
}

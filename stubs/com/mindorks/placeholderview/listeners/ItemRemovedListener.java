// Replacement for PlaceHolderView's swipe deck (com.mindorks:placeholderview, not served): told the
// number of cards left after each card leaves the deck.
package com.mindorks.placeholderview.listeners;

public interface ItemRemovedListener {
    void onItemRemoved(int count);
}

// Replacement for PlaceHolderView's swipe deck (com.mindorks:placeholderview, not served): the layout
// SwipeDirectionalView inflates for each card of the annotated class.
package com.mindorks.placeholderview.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Layout {
    int value();
}

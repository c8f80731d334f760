// Replacement for PlaceHolderView's swipe deck (com.mindorks:placeholderview, not served): the annotation
// whose method SwipeDirectionalView calls once a card's @View fields are bound.
package com.mindorks.placeholderview.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Resolve {
}

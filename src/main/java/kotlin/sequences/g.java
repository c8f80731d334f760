/*
 * A stateless empty sequence kept as one shared instance: iteration yields nothing, and drop or
 * take returns that same instance.
 */
package kotlin.sequences;

import java.util.Iterator;

import kotlin.collections.EmptyIterator;

final class g implements Sequence, DropTakeSequence {
    public static final g INSTANCE = new g();

    private g() {
    }

    /**
     * Always the shared EmptyIterator.INSTANCE, whatever was taken or dropped before.
     */
    @Override
    public Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }

    @Override
    public g drop(int n) {
        // Nothing remains after dropping from an empty sequence, so n is ignored and never
        // checked, even when negative.
        return INSTANCE;
    }

    @Override
    public g take(int n) {
        return INSTANCE;
    }
}

package kotlin.sequences;

import java.util.Iterator;

import kotlin.collections.ab;

/**
 * Declares no members beyond Object's; the class holds no state.
 */
final class g implements e, m {
    public static final g INSTANCE = new g();

    private g() {
    }

    /**
     * Always the shared ab.INSTANCE, whatever was taken or dropped before.
     */
    @Override
    public Iterator iterator() {
        return (Iterator) ab.INSTANCE;
    }

    /**
     * drop and take ignore n, even negative, and return this instance.
     */
    @Override
    public g drop(int n) {
        return INSTANCE;
    }

    @Override
    public g take(int n) {
        return INSTANCE;
    }
}

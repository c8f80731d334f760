/*
 * Indexed by SwipeDirection ordinal, this table gives TOP 1, RIGHT_TOP 2 and RIGHT_BOTTOM 3; any
 * other direction reads 0.
 */
package me.sendlike.app.adapters;

import com.mindorks.placeholderview.SwipeDirection;

// Branch numbers used when switching over SwipeDirection
public final class SwipeDirectionSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[SwipeDirection.values().length];

    static {
        $EnumSwitchMapping$0[SwipeDirection.TOP.ordinal()] = 1;
        $EnumSwitchMapping$0[SwipeDirection.RIGHT_TOP.ordinal()] = 2;
        $EnumSwitchMapping$0[SwipeDirection.RIGHT_BOTTOM.ordinal()] = 3;
    }
}

/*
 * Two tables indexed by SortType ordinal. Table 0 gives ASC 1 and DESC 2, and table 1 gives the
 * reverse. Any other constant reads 0.
 */
package me.sendlike.app.activities;

import me.sendlike.app.sockets.types.SortType;

// Branch numbers used when switching over SortType
public final class SortTypeSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[SortType.values().length];
    public static final int[] $EnumSwitchMapping$1;

    static {
        $EnumSwitchMapping$0[SortType.ASC.ordinal()] = 1;
        $EnumSwitchMapping$0[SortType.DESC.ordinal()] = 2;
        $EnumSwitchMapping$1 = new int[SortType.values().length];
        $EnumSwitchMapping$1[SortType.DESC.ordinal()] = 1;
        $EnumSwitchMapping$1[SortType.ASC.ordinal()] = 2;
    }
}

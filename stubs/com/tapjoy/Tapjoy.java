// Stand-in for the Tapjoy SDK (ad service, not rebuilt): hands out placements that show no real ad;
// the user id is not used by anything here.
package com.tapjoy;

public final class Tapjoy {
    /**
     * Ignores the id, unlike Tapjoy's SDK.
     */
    public static void setUserID(String userId) {
    }

    public static TJPlacement getPlacement(String name, TJPlacementListener listener) {
        return new TJPlacement(listener);
    }
}

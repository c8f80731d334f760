// Stand-in for Fabric (crash reporting, not rebuilt): starts no kit and does nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    /**
     * Unlike Fabric, starts nothing.
     */
    public static void with(Context context, Kit... kits) {
    }
}

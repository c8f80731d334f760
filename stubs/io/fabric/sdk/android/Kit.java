// Stand-in for Fabric's Kit base class (crash reporting, not rebuilt): a type only.
package io.fabric.sdk.android;

public abstract class Kit {
}

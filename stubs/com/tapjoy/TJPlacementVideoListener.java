// Stand-in for Tapjoy's TJPlacementVideoListener (ad service, not rebuilt): never called, as the stand-in
// has no video content.
package com.tapjoy;

public interface TJPlacementVideoListener {
    void onVideoStart(TJPlacement placement);

    void onVideoError(TJPlacement placement, String message);

    void onVideoComplete(TJPlacement placement);
}

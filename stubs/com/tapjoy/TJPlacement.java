// Stand-in for Tapjoy's TJPlacement (ad service, not rebuilt): requestContent gets content ready
// (onRequestSuccess, onContentReady); showContent, when ready, shows it (onContentShow) and, there being no
// ad to watch, dismisses it (onContentDismiss). Listeners run on the main looper. No video content exists.
package com.tapjoy;

import android.os.Handler;
import android.os.Looper;

/**
 * Unlike Tapjoy's placement, no request reaches a server: content is ready at once, the video
 * listener is ignored, and showing displays nothing.
 */
public class TJPlacement {
    private final TJPlacementListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    TJPlacement(TJPlacementListener listener) {
        this.listener = listener;
    }

    public void setVideoListener(TJPlacementVideoListener videoListener) {
    }

    public void requestContent() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                listener.onRequestSuccess(TJPlacement.this);
                listener.onContentReady(TJPlacement.this);
            }
        });
    }

    public void showContent() {
        if (!ready) return;
        ready = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onContentShow(TJPlacement.this);
                listener.onContentDismiss(TJPlacement.this);
            }
        });
    }
}

package me.sendlike.app.callbacks;

/**
 * A no-argument callback fired when a result is ready.
 */
public interface ResultListener {
    void onResult();
}

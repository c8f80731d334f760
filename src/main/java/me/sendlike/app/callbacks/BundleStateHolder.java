/*
 * Gives a plain object its own Bundle-backed state, so values declared through state() survive
 * save and restore; each call is forwarded to the interface's shared default logic with this
 * holder as host.
 */
package me.sendlike.app.callbacks;

import android.os.Bundle;

public final class BundleStateHolder implements PikkelStateHost {
    /**
     * Created once per holder and returned by every getPikkelBundle call, so all saved and
     * restored values pass through this same instance.
     */
    private final Bundle bundle = new Bundle();

    @Override
    public Bundle getPikkelBundle() {
        return this.bundle;
    }

    @Override
    public void restoreInstanceState(Bundle savedState) {
        PikkelStateHost.DefaultImpls.restoreInstanceState(this, savedState);
    }

    @Override
    public void saveInstanceState(Bundle outState) {
        PikkelStateHost.DefaultImpls.saveInstanceState(this, outState);
    }

    @Override
    public <T> kotlin.properties.ReadWriteProperty<PikkelStateHost, T> state(T initialValue) {
        return PikkelStateHost.DefaultImpls.state(this, initialValue);
    }
}

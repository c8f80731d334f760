/*
 * Shows a page in the inherited WebView screen. onCreate runs the base setup, then finds the
 * webView view through the lazy id cache below and loads the URL from Preference.getURL_NOTICE.
 */
package me.sendlike.app.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import java.util.HashMap;

import me.sendlike.app.R;
import me.sendlike.app.activities.base.WebViewActivity;
import me.sendlike.app.consts.Preference;

/**
 * Notice
 */
public final class NoticeActivity extends WebViewActivity {
    // Views already looked up, keyed by id
    private HashMap viewCache;

    @Override
    public void _$_clearFindViewByIdCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int id) {
        // The map is built only on first lookup, so clearing beforehand does nothing.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        // A miss, or a stored null, repeats findViewById; its result, null included, is stored
        // under the boxed id.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((WebView) _$_findCachedViewById(R.id.webView)).loadUrl(Preference.INSTANCE.getURL_NOTICE());
    }
}

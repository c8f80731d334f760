/*
 * Shows a web page whose URL arrives as an intent extra. The companion start function builds that
 * intent and launches the screen.
 */
package me.sendlike.app.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import me.sendlike.app.activities.base.WebViewActivity
import me.sendlike.app.consts.Extras
import me.sendlike.app.R

class HelpActivity : WebViewActivity() {
    companion object {
        fun start(activity: Activity, url: String) {
            val intent = Intent(activity, HelpActivity::class.java)
            intent.putExtra(Extras.URL, url)
            activity.startActivity(intent)
        }
    }

    private var url: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent?.let {
            url = it.getStringExtra(Extras.URL)
        }

        // If the extra is missing or null, the activity finishes at once without loading anything.
        url?.let { url -> findViewById<WebView>(R.id.webView).loadUrl(url) } ?: finish()
    }
}

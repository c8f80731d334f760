/*
 * Shows web content in a WebView under a toolbar that uses the app label as its title and a close
 * icon as Up. Back presses walk the WebView history before leaving the screen. The loading
 * indicator follows page start and finish, and long presses are swallowed.
 */
package me.sendlike.app.activities.base

import android.graphics.Bitmap
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import me.sendlike.app.R

open class WebViewActivity : BaseActivity() {
	/**
	 * Goes back through the page history first; only at its start does Back close the activity.
	 */
	override fun onBackPressed() {
		if (findViewById<WebView>(R.id.webView).canGoBack()) {
			findViewById<WebView>(R.id.webView).goBack()
		} else {
			super.onBackPressed()
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		setContentView(R.layout.activity_webview)
		setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

		supportActionBar?.setDisplayHomeAsUpEnabled(true)
		supportActionBar?.setDisplayShowTitleEnabled(false)
		supportActionBar?.setHomeAsUpIndicator(R.drawable.close_btn_nor)

		findViewById<TextView>(R.id.toolbarTitle).text = appLabel

		val webSettings = findViewById<WebView>(R.id.webView).settings

		// Overview mode with a wide viewport scales pages to fit the screen width.
		webSettings.loadWithOverviewMode = true

		webSettings.useWideViewPort = true

		webSettings.javaScriptEnabled = true

		// Three steps together suppress long-press: not long-clickable, no haptic feedback, and a
		// listener that consumes the event.
		findViewById<WebView>(R.id.webView).isLongClickable = false

		findViewById<WebView>(R.id.webView).isHapticFeedbackEnabled = false

		findViewById<WebView>(R.id.webView).setOnLongClickListener(LongClickBlocker)

		// Loading is shown at every page start and dismissed at every finish, so each load,
		// redirects included, toggles it.
		findViewById<WebView>(R.id.webView).webViewClient = object: WebViewClient() {
			override fun onPageFinished(view: WebView, url: String) {
				super.onPageFinished(view, url)

				dismissLoading()
			}

			override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
				super.onPageStarted(view, url, favicon)

				showLoading()
			}
		}
	}

	// Overridden by the Java subclasses, which keep their own view cache.
	open fun `_$_findCachedViewById`(id: Int): View? = findViewById(id)

	open fun `_$_clearFindViewByIdCache`() {}

	private object LongClickBlocker : View.OnLongClickListener {
		/**
		 * Returning true marks the long press as handled, so the WebView's default long-press
		 * action does not run.
		 */
		override fun onLongClick(view: View?): Boolean {
			return true
		}
	}
}

/*
 * Reports page loads and link clicks to a WebViewListener. onPageStarted resets success to true,
 * and onReceivedError sets it to false. onPageFinished passes the flag on, so the listener learns
 * whether the page that just finished loaded. Phone and mail links go to their own listener calls,
 * and any other link is offered to showExternalUrl.
 */
package ru.selvalix.cursor

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient

class AppWebViewClient(private val listener: WebViewListener) : WebViewClient() {

    /**
     * Whether the current load has had no error; it is reset at each start, so one failed page
     * does not mark later ones.
     */
    private var success = true

    override fun onPageStarted(view: WebView?, url: String, favicon: Bitmap?) {

        success = true
        listener.onPageStarted(url)
    }

    // The newer form calls this one for the main frame only.
    @Deprecated("Deprecated in Java")
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {

        success = false
    }

    override fun onPageFinished(view: WebView?, url: String) {

        listener.onPageFinished(url, success)
    }

    // The newer form calls this one with the request's url.
    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {

        // Returning true keeps the WebView from loading the link itself. For other URLs
        // showExternalUrl decides, and false lets the WebView load the link.
        return when {
            url?.startsWith("tel:") == true -> {
                listener.onCallPhone(url)
                true
            }
            url?.startsWith("mailto:") == true -> {
                listener.onMailTo(url)
                true
            }
            else -> listener.showExternalUrl(url)
        }
    }
}

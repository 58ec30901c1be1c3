/*
 * Passes the WebView's file-chooser and geolocation prompts straight to a WebChromeListener, which
 * MainActivity implements, so the activity can start the picker or ask for location permission.
 */
package ru.selvalix.cursor

import android.net.Uri
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

class AppWebChromeClient(private val listener: WebChromeListener) : WebChromeClient() {

    override fun onShowFileChooser(webView: WebView?,
                                   filePathCallback: ValueCallback<Array<Uri>>?,
                                   fileChooserParams: FileChooserParams?): Boolean {

        // True tells the WebView that the listener kept filePathCallback and will answer it; false
        // means the chooser was not taken.
        return listener.onShowFileChooser(webView, filePathCallback, fileChooserParams)
    }

    override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {

        listener.onGeolocationPermissionsShowPrompt(origin, callback)
    }
}

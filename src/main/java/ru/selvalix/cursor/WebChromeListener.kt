/*
 * Declares handlers with the same parameters as WebChromeClient's file-chooser and
 * geolocation-prompt callbacks, for an implementing class to take over.
 */
package ru.selvalix.cursor

import android.net.Uri
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

interface WebChromeListener {

    /**
     * As in WebChromeClient, returning true commits to invoking filePathCallback later.
     */
    fun onShowFileChooser(webView: WebView?,
                          filePathCallback: ValueCallback<Array<Uri>>?,
                          fileChooserParams: WebChromeClient.FileChooserParams?,): Boolean

    fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?)

}

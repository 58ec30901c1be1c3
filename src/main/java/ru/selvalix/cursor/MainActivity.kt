/*
 * Hosts one WebView that opens START_URL with JavaScript, DOM storage and geolocation on, and acts
 * as the listener for both of its clients. Page loads show and hide the splash view, and tel:,
 * mailto: and listed links go to other apps through intents. File-input and location prompts are
 * kept in fields while the picker or the permission dialog runs. They are then answered in
 * onActivityResult or onRequestPermissionsResult, told apart by their request codes.
 */
package ru.selvalix.cursor

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import ru.selvalix.cursor.utils.AppPrefs

class MainActivity : Activity(), WebViewListener, WebChromeListener {

    private lateinit var splash: View

    /**
     * The page's pending file input; it is set while the picker runs and cleared once answered, so
     * it is never called twice.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Origin and callback of a location prompt that is waiting for the permission dialog.
     */
    private var geolocationOrigin: String? = null
    private var geolocationCallback: GeolocationPermissions.Callback? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        splash = findViewById<View>(R.id.splash)!!

        val webView = findViewById<WebView>(R.id.webview)!!
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.setGeolocationEnabled(true)
        webView.webViewClient = AppWebViewClient(this)
        webView.webChromeClient = AppWebChromeClient(this)
        webView.loadUrl(START_URL)
    }

    override fun onPageStarted(url: String) {

        // Every new load covers the WebView again, including navigation inside it.
        splash.visibility = View.VISIBLE
    }

    override fun onPageFinished(url: String, success: Boolean) {

        // After a failure the splash stays over the WebView's error page.
        if (success) {
            splash.visibility = View.GONE
        }
    }

    override fun onCallPhone(url: String) {

        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(url)))
    }

    override fun onMailTo(url: String) {

        startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse(url)))
    }

    override fun showExternalUrl(url: String?): Boolean {

        if (url == null) {
            return false
        }
        // externalLinks is a comma-separated list of fragments, and blank entries are dropped. A
        // URL is external if it contains any fragment: with "t.me, , wa.me" a URL on wa.me
        // matches, and an empty list matches nothing.
        val external = AppPrefs.externalLinks.split(",")
                .map { it.trim() }
                .filter { it.isNotEmpty() }
                .any { url.contains(it) }
        if (external) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
        return external
    }

    override fun onShowFileChooser(webView: WebView?,
                                   filePathCallback: ValueCallback<Array<Uri>>?,
                                   fileChooserParams: WebChromeClient.FileChooserParams?): Boolean {

        if (filePathCallback == null || fileChooserParams == null) {
            return false
        }
        // A picker still open for an earlier input is answered with null first, so that input is
        // not left waiting.
        this.filePathCallback?.onReceiveValue(null)
        this.filePathCallback = filePathCallback
        startActivityForResult(fileChooserParams.createIntent(), FILE_CHOOSER_REQUEST)
        return true
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != FILE_CHOOSER_REQUEST) {
            return
        }
        // FileChooserParams.parseResult needs a WebView provider, so the result is read here.
        val clipData = data?.clipData
        // A result that is not OK gives null even when data is set. A multi-select result arrives
        // in clipData, so two clip items give a two-element array; a single pick arrives in data.
        val uris = when {
            resultCode != RESULT_OK -> null
            clipData != null -> Array(clipData.itemCount) { clipData.getItemAt(it).uri }
            else -> data?.data?.let { arrayOf(it) }
        }
        // An empty selection is sent as null, the same as a cancel.
        filePathCallback?.onReceiveValue(uris?.takeIf { it.isNotEmpty() })
        filePathCallback = null
    }

    override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {

        // Either permission is enough. retain false keeps the answer from outliving the current
        // page.
        if (LOCATION_PERMISSIONS.any { checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }) {
            callback?.invoke(origin, true, false)
            return
        }
        geolocationOrigin = origin
        geolocationCallback = callback
        // The answer comes back in onRequestPermissionsResult under LOCATION_REQUEST.
        requestPermissions(LOCATION_PERMISSIONS, LOCATION_REQUEST)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != LOCATION_REQUEST) {
            return
        }
        // Either grant counts: fine denied with coarse granted still allows the page.
        val granted = grantResults.any { it == PackageManager.PERMISSION_GRANTED }
        geolocationCallback?.invoke(geolocationOrigin, granted, false)
        geolocationOrigin = null
        // Cleared so that a later result cannot reach a prompt that has already been answered.
        geolocationCallback = null
    }

    companion object {
        const val START_URL = "http://localhost:8080/"

        private const val FILE_CHOOSER_REQUEST = 1
        private const val LOCATION_REQUEST = 2

        private val LOCATION_PERMISSIONS = arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)
    }
}

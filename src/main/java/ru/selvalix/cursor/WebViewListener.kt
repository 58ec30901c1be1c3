/*
 * Declares callbacks for page start and finish, phone and mail links, and external URLs.
 */
package ru.selvalix.cursor

interface WebViewListener {
    fun onPageStarted(url: String)
    fun onPageFinished(url: String, success: Boolean)
    fun onCallPhone(url: String)
    fun onMailTo(url: String)
    fun showExternalUrl(url: String?): Boolean
}

/*
 * Calls MainActivity's web view client directly through the deprecated String overloads and checks
 * what the activity does. It covers the splash view's visibility across good and failed loads, and
 * which intent, if any, a clicked link starts. Each test instance launches its own activity in its
 * field initializers.
 */
package ru.selvalix.cursor

import android.content.Intent
import android.view.View
import android.webkit.WebViewClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.selvalix.cursor.utils.AppPrefs

@Suppress("DEPRECATION")
@RunWith(RobolectricTestRunner::class)
class WebViewClientTest {

    /**
     * JUnit builds a new instance for each test, so every test gets a fresh activity and client.
     */
    private val activity = launch()
    private val webView = activity.webView
    private val client = shadowOf(webView).webViewClient

    @Test
    fun splashCoversThePageUntilItLoads() {

        val splash = activity.findViewById<View>(R.id.splash)!!

        // A clean load hides the splash.
        client.onPageStarted(webView, MainActivity.START_URL, null)
        client.onPageFinished(webView, MainActivity.START_URL)
        assertEquals(View.GONE, splash.visibility)

        client.onPageStarted(webView, MainActivity.START_URL, null)
        assertEquals(View.VISIBLE, splash.visibility)
        // An error between start and finish keeps the splash over the page.
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "offline", MainActivity.START_URL)
        client.onPageFinished(webView, MainActivity.START_URL)
        assertEquals(View.VISIBLE, splash.visibility)

        // The next clean load hides it again, since onPageStarted reset success.
        client.onPageStarted(webView, MainActivity.START_URL, null)
        client.onPageFinished(webView, MainActivity.START_URL)
        assertEquals(View.GONE, splash.visibility)
    }

    @Test
    fun phoneLinkOpensTheDialer() {

        assertOpensElsewhere("tel:+70001234567", Intent.ACTION_DIAL)
    }

    @Test
    fun mailLinkOpensTheMailApp() {

        assertOpensElsewhere("mailto:info@example.com", Intent.ACTION_SENDTO)
    }

    @Test
    fun listedLinksOpenOutsideAndOthersStayInTheWebView() {

        // The blank entry between the commas is dropped; otherwise an empty fragment would be
        // contained in every URL.
        AppPrefs.externalLinks = "t.me, , wa.me"

        assertOpensElsewhere("https://wa.me/70001234567", Intent.ACTION_VIEW)

        // Not listed, so the WebView loads it itself.
        assertFalse(client.shouldOverrideUrlLoading(webView, "http://localhost:8080/catalog"))
        assertFalse(client.shouldOverrideUrlLoading(webView, null as String?))
        // assertOpensElsewhere already took the ACTION_VIEW start, so any new start here would
        // come from the two links above.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    /** The link is taken from the WebView and handed to the activity that [action] starts. */
    private fun assertOpensElsewhere(url: String, action: String) {

        // True means the client kept the link from the WebView, and the started intent carries the
        // same URL as its data.
        assertTrue(client.shouldOverrideUrlLoading(webView, url))
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(action, intent.action)
        assertEquals(url, intent.dataString)
    }
}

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

    private val activity = launch()
    private val webView = activity.webView
    private val client = shadowOf(webView).webViewClient

    @Test
    fun splashCoversThePageUntilItLoads() {

        val splash = activity.findViewById<View>(R.id.splash)!!

        client.onPageStarted(webView, MainActivity.START_URL, null)
        client.onPageFinished(webView, MainActivity.START_URL)
        assertEquals(View.GONE, splash.visibility)

        client.onPageStarted(webView, MainActivity.START_URL, null)
        assertEquals(View.VISIBLE, splash.visibility)
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "offline", MainActivity.START_URL)
        client.onPageFinished(webView, MainActivity.START_URL)
        assertEquals(View.VISIBLE, splash.visibility)

        client.onPageStarted(webView, MainActivity.START_URL, null)
        client.onPageFinished(webView, MainActivity.START_URL)
        assertEquals(View.GONE, splash.visibility)
    }

    @Test
    fun phoneLinkOpensTheDialer() {

        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:+70001234567"))

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, intent.action)
        assertEquals("tel:+70001234567", intent.dataString)
    }

    @Test
    fun mailLinkOpensTheMailApp() {

        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:info@example.com"))

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, intent.action)
        assertEquals("mailto:info@example.com", intent.dataString)
    }

    @Test
    fun listedLinksOpenOutsideAndOthersStayInTheWebView() {

        AppPrefs.externalLinks = "t.me, , wa.me"

        assertTrue(client.shouldOverrideUrlLoading(webView, "https://wa.me/70001234567"))
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://wa.me/70001234567", intent.dataString)

        assertFalse(client.shouldOverrideUrlLoading(webView, "http://localhost:8080/catalog"))
        assertFalse(client.shouldOverrideUrlLoading(webView, null as String?))
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}

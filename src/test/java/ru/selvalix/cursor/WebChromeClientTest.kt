/*
 * Drives MainActivity's chrome client as the WebView would, through the client installed on the
 * launched activity's WebView. File choosers are answered through Robolectric's record of started
 * activities. Location prompts are answered through a permission request handed back by hand. Each
 * geolocation answer is stored in answers as origin, allow and retain, so a test can check the
 * full order of replies.
 */
package ru.selvalix.cursor

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebChromeClientTest {

    private val origin = "http://localhost:8080/"
    private val answers = mutableListOf<Triple<String?, Boolean, Boolean>>()
    /**
     * Records every reply in order, so a test sees both which prompts were answered and with what.
     */
    private val callback = GeolocationPermissions.Callback { origin, allow, retain ->
        answers.add(Triple(origin, allow, retain))
    }

    /** What the WebView hands over for a page's file input. */
    private class Params(private val intent: Intent) : WebChromeClient.FileChooserParams() {
        /**
         * Multiple-file mode for image types. MainActivity only reads createIntent; the other
         * overrides just complete the abstract class.
         */
        override fun getMode() = MODE_OPEN_MULTIPLE
        override fun getAcceptTypes() = arrayOf("image/*")
        override fun isCaptureEnabled() = false
        override fun getTitle(): CharSequence? = null
        override fun getFilenameHint(): String? = null
        /**
         * Returning the given instance lets the test check by identity that MainActivity started
         * exactly this intent.
         */
        override fun createIntent() = intent
    }

    @Test
    fun fileChooserHandsThePickedFilesToThePage() {

        val activity = launch()
        // The client that MainActivity installed, so calls pass through AppWebChromeClient into
        // the activity.
        val chrome = shadowOf(activity.webView).webChromeClient
        val results = mutableListOf<List<Uri>?>()
        val chooser = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")

        // The callback records each answer as a list, or null when the page gets nothing.
        assertTrue(chrome.onShowFileChooser(activity.webView, { results.add(it?.toList()) }, Params(chooser)))
        val started = shadowOf(activity).nextStartedActivityForResult
        assertSame(chooser, started.intent)
        val picked = Intent().apply {
            // Two picked files in clipData, as a multi-select picker returns them.
            clipData = ClipData.newRawUri(null, Uri.parse("content://files/1"))
            clipData!!.addItem(ClipData.Item(Uri.parse("content://files/2")))
        }
        // Robolectric matches the intent to its request code and calls onActivityResult, which
        // answers with both files.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, picked)

        // A chooser still waiting gets null when the next one opens; a cancelled one gets null too.
        chrome.onShowFileChooser(activity.webView, { results.add(it?.toList()) }, Params(chooser))
        // The second open answers the first with null. The cancel then answers the second with
        // null, even though its data holds a file.
        chrome.onShowFileChooser(activity.webView, { results.add(it?.toList()) }, Params(chooser))
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, Intent().setData(Uri.parse("content://files/3")))

        assertEquals(listOf(listOf(Uri.parse("content://files/1"), Uri.parse("content://files/2")), null, null), results)
        // With no callback there is nothing to answer, so the client reports the chooser as not
        // shown.
        assertFalse(chrome.onShowFileChooser(activity.webView, null, Params(chooser)))
    }

    @Test
    fun locationPromptAsksForThePermissionFirst() {

        val activity = launch()
        val chrome = shadowOf(activity.webView).webChromeClient

        // No permission is granted at this point, so the prompt turns into a request for both
        // location permissions.
        chrome.onGeolocationPermissionsShowPrompt(origin, callback)
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                request.requestedPermissions.toList())
        // Only coarse is granted, which is enough for the page to be allowed.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED))

        // The grant above was only passed to onRequestPermissionsResult, so checkSelfPermission
        // still fails and the prompt asks again.
        chrome.onGeolocationPermissionsShowPrompt(origin, callback)
        // Reuses the first request's code and names; both denied answers the page with false.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED))

        // retain is false in both replies.
        assertEquals(listOf(Triple(origin, true, false), Triple(origin, false, false)), answers)
    }

    @Test
    fun grantedLocationIsAnsweredAtOnce() {

        // Granted before launch, so checkSelfPermission passes for coarse.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        val activity = launch()

        shadowOf(activity.webView).webChromeClient.onGeolocationPermissionsShowPrompt(origin, callback)

        assertEquals(listOf(Triple(origin, true, false)), answers)
        // No permission dialog was needed.
        assertNull(shadowOf(activity).lastRequestedPermission)
    }
}

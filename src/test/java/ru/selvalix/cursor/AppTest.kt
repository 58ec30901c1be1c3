/*
 * Launches the app through its manifest launcher and checks three things. App.instance must be the
 * running Application, and MainActivity must load START_URL with JavaScript and DOM storage on.
 * externalLinks must start empty and be written to the default shared preferences under the key
 * externalLinks.
 */
package ru.selvalix.cursor

import androidx.preference.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.selvalix.cursor.utils.AppPrefs

@RunWith(RobolectricTestRunner::class)
class AppTest {

    @Test
    fun launcherStartsMainActivityOnTheStartPage() {

        val activity = launch()

        assertTrue(activity is MainActivity)
        assertSame(RuntimeEnvironment.getApplication(), App.instance)
        assertEquals(MainActivity.START_URL, shadowOf(activity.webView).lastLoadedUrl)
        assertTrue(activity.webView.settings.javaScriptEnabled)
        assertTrue(activity.webView.settings.domStorageEnabled)
    }

    @Test
    fun externalLinksAreKeptInTheDefaultPreferences() {

        launch()
        // Nothing is stored before this test, so the list starts empty.
        assertEquals("", AppPrefs.externalLinks)

        AppPrefs.externalLinks = "t.me, wa.me"

        assertEquals("t.me, wa.me", AppPrefs.externalLinks)
        // Reading straight from the default preferences shows that the property is stored there,
        // not only held in memory.
        assertEquals("t.me, wa.me", PreferenceManager.getDefaultSharedPreferences(App.instance)
                .getString("externalLinks", null))
    }
}

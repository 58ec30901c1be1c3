/*
 * Starts the app the way a launcher would inside Robolectric. launch() asks the package manager
 * for the manifest's launch intent, loads the class named by its component and drives it through
 * setup(). The tests all start from launch(), and webView finds the page view in whichever
 * activity it returns.
 */
package ru.selvalix.cursor

import android.app.Activity
import android.webkit.WebView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Does the host's part: starts the launcher activity from the manifest as Android would.
 * Not a test (surefire leaves it out); run it with `mvn -B -q test -Dtest=Launch`.
 */
@RunWith(RobolectricTestRunner::class)
class Launch {

    @Test
    fun start() {

        val activity = launch()
        println("Started ${activity.javaClass.name}")
        println("WebView loaded ${shadowOf(activity.webView).lastLoadedUrl}")
    }
}

/**
 * The launcher intent that the package manager resolves from the manifest, started as Android would.
 */
fun launch(): Activity {

    val context = RuntimeEnvironment.getApplication()
    // Throws if the manifest declares no launcher activity for the package.
    val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
    // asSubclass fails at once if the named class is not an Activity.
    val activityClass = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
    // setup() carries the activity through create, start and resume, so onCreate has already
    // loaded the page when the caller looks.
    return Robolectric.buildActivity(activityClass, intent).setup().get()
}

/**
 * Throws if the current layout has no view with id webview.
 */
val Activity.webView: WebView
    get() = findViewById<WebView>(R.id.webview)!!

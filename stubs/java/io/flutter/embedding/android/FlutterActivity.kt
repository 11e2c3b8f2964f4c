// Stand-in for Flutter's embedding (a host program no registry serves): the activity that hosts a
// Flutter engine. It creates the engine, lets the app configure it and attaches it to itself, as
// Flutter does, and hands back to Dart as `popRoute` (BackPressHandler mode 1, on the activity's back
// dispatcher); no Dart code runs and nothing is drawn.
package io.flutter.embedding.android

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedDispatcher
import app.background.BackPressHandler
import io.flutter.embedding.engine.FlutterEngine

open class FlutterActivity : Activity() {
    var flutterEngine: FlutterEngine? = null
        private set

    val onBackPressedDispatcher = OnBackPressedDispatcher { super.onBackPressed() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val engine = FlutterEngine(this)
        flutterEngine = engine
        configureFlutterEngine(engine)
        engine.activityControlSurface.attachToActivity(this)
        onBackPressedDispatcher.addCallback(BackPressHandler(Nb.n_2().apply { d.b = engine }, 1))
    }

    @Deprecated("Deprecated in Android")
    override fun onBackPressed() = onBackPressedDispatcher.onBackPressed()

    /**
     * Registers the app's plugins through its generated registrant, found by name as Flutter does.
     */
    open fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        try {
            Class.forName("io.flutter.plugins.GeneratedPluginRegistrant")
                .getDeclaredMethod("registerWith", FlutterEngine::class.java)
                .invoke(null, flutterEngine)
        } catch (e: ClassNotFoundException) {
        }
    }

    @Deprecated("Deprecated in Android")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        flutterEngine?.activityControlSurface?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        flutterEngine?.destroy()
        super.onDestroy()
    }
}

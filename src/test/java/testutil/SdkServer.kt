package testutil

import android.app.Application
import app.lifecycle.InAppActivityLifecycleCallbacks
import executor.RequestExecutor
import org.json.JSONObject
import sdkserver.SdkDataServer
import java.net.HttpURLConnection
import java.net.URL
import org.robolectric.util.ReflectionHelpers

/** Starts the SDK's data server on this machine and points the SDK at it; call it before the app starts. */
fun startSdkServer(): SdkDataServer =
    SdkDataServer().start().also { System.setProperty(RequestExecutor.SERVER_SETTING, it.baseUrl()) }

/** Stores [body] at [path] on the server, as its dashboard would (an app's remote config, a campaign). */
fun SdkDataServer.put(path: String, body: JSONObject) {
    val connection = URL("${baseUrl()}/$path").openConnection() as HttpURLConnection
    connection.requestMethod = "PUT"
    connection.doOutput = true
    connection.outputStream.use { it.write(body.toString().toByteArray()) }
    check(connection.responseCode == 200)
}

/** The in-app activity tracking that the app's start registered on [app]. */
internal fun inAppCallbacks(app: Application) =
    ReflectionHelpers.getField<List<Any>>(app, "mActivityLifecycleCallbacks").filterIsInstance<InAppActivityLifecycleCallbacks>()

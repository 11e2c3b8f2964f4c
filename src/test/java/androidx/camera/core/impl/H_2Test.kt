package androidx.camera.core.impl

import android.app.Application
import android.util.ArrayMap
import android.view.View
import androidx.core.app.SharedElementCallback
import androidx.fragment.app.K0_2
import androidx.fragment.app.o_2
import app.moengage.tasks.SdkInitTask
import firebasecore.AppResponse
import firebasecore.FirebaseConfig
import firebasecore.FlutterFirebaseCore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import taskcompletion.TaskCompletionSource

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class H_2Test {
    private val core get() = FlutterFirebaseCore(RuntimeEnvironment.getApplication())

    @Test
    fun initializeAppAnswersWithTheAppBuiltByKind5() {
        val config = FirebaseConfig("key-1", "1:123:android:abc", "proj-1", null, "123", "proj-1.appspot.com", null, null)
        val dispatch = TaskCompletionSource()
        // The task awaits the app's answer, which may not be done on the main thread.
        val worker = Thread(SdkInitTask(13, core, config, "secondary", dispatch))
        worker.start()
        worker.join(10_000)

        val response = dispatch.task.result as AppResponse
        assertEquals("secondary", response.name)
        val options = response.options as FirebaseConfig
        assertEquals("key-1", options.apiKey)
        assertEquals("1:123:android:abc", options.appId)
        assertEquals("proj-1", options.projectId)
        assertEquals(false, response.dataCollectionEnabled)
        assertEquals(emptyMap<Any?, Any?>(), response.pluginConstants)
    }

    @Test
    fun missingApiKeyIsReportedThroughSetException() {
        val config = FirebaseConfig(null, "1:123:android:abc", "proj-1", null, null, null, null, null)
        val dispatch = TaskCompletionSource()
        SdkInitTask(13, core, config, "no-key", dispatch).run()

        val error = dispatch.task.exception
        assertTrue(error is IllegalArgumentException)
        assertEquals("ApiKey must be set.", error!!.message)
    }

    @Test
    fun theEnteringFragmentsSharedElementCallbackIsToldTheElementsEnded() {
        val ended = mutableListOf<Pair<List<String>, List<View>>>()
        val entering = K0_2.OperationFragment().apply {
            setEnterSharedElementCallback(object : SharedElementCallback() {
                override fun onSharedElementEnd(names: List<String>, elements: List<View>, snapshots: List<View>?) {
                    ended.add(names to elements)
                }
            })
        }
        val hero = View(RuntimeEnvironment.getApplication())
        val controller = o_2(object : o_2.Transitions {
            override fun d(transition: Any, action: Runnable) = action.run()
        }, null).apply { n = ArrayMap<String, View>().apply { put("hero", hero) } }

        H_2(K0_2(entering), K0_2(K0_2.OperationFragment()), controller, 3).run()

        assertEquals(listOf(listOf("hero") to listOf(hero)), ended)
    }
}

package app.lifecycle

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import app.handlers.ActivityOrientationState
import app.handlers.ActivityProvider
import app.handlers.InAppManagerProvider
import app.handlers.MultiPurposeHandler
import app.inapp.model.InAppCampaignMeta
import app.inapp.model.InAppPayload
import app.inapp.model.ViewConfig
import app.inapp.model.style.InAppStyle
import app.model.Margin
import app.model.Padding
import com.moengage.inapp.model.enums.InAppPosition
import app.inapp.model.enums.CampaignType
import app.internal.FeatureFlags
import com.fenralin.sahi_trade_app.R
import com.moengage.inapp.model.CampaignContext
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sdk.core.internal.SdkInstanceManager
import java.time.Duration
import testutil.inAppCallbacks
import testutil.waitFor

/**
 * The app's start runs the in-app init, which registers the in-app activity tracking once; the
 * app's process-lifecycle observer keeps the global foreground flag.
 */
@RunWith(RobolectricTestRunner::class)
class InAppActivityLifecycleCallbacksTest {

    @Test
    fun activitiesAreTrackedAndTheirDelayedInAppsCancelledOnDestroy() {
        val app = RuntimeEnvironment.getApplication()
        waitFor(idleMainLooper = true) { inAppCallbacks(app).isNotEmpty() }
        assertEquals(1, inAppCallbacks(app).size)

        val first = Robolectric.buildActivity(Activity::class.java).setup()
        val activity = first.get()
        val name = activity.javaClass.name
        assertTrue(ActivityProvider.activities.contains(name))
        assertSame(activity, ActivityProvider.currentActivity())

        // An in-app shown on the first activity that dismisses itself after 30 seconds.
        val sdkInstance = SdkInstanceManager.getInstance(app.getString(R.string.app_id))!!
        val style = InAppStyle(0.0, 0.0, Margin(0.0, 0.0, 0.0, 0.0), Padding(0.0, 0.0, 0.0, 0.0))
        val payload = InAppPayload(
            "c-1", "Offer", CampaignContext("c-1", emptyMap(), JSONObject()), CampaignType.HTML, "POP_UP", 30, null,
            InAppPosition.ANY, InAppCampaignMeta(1), ViewConfig(style), null
        )
        val root = activity.window.decorView.rootView as FrameLayout
        val view = RelativeLayout(activity)
        InAppManagerProvider.get(sdkInstance).viewHandler.addInAppToViewHierarchy(root, payload, view, activity)

        // A second screen starts: the orientation kept is still the one of the first, checked on its resume.
        first.pause()
        val second = Robolectric.buildActivity(FragmentActivity::class.java).create().start()
        val seen = MultiPurposeHandler.instance!!.target as ActivityOrientationState
        assertEquals(name, seen.activityName)
        assertEquals(activity.resources.configuration.orientation, seen.orientation)
        second.resume()
        first.stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))

        assertFalse(ActivityProvider.activities.contains(name))
        assertTrue(ActivityProvider.activities.contains(FragmentActivity::class.java.name))
        assertSame(second.get(), ActivityProvider.currentActivity())
        assertFalse(InAppManagerProvider.get(sdkInstance).viewHandler.autoDismissCache.containsKey(name))
        assertSame(root, view.parent)
    }

    @Test
    fun processStartAndStopSetTheForegroundFlag() {
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)

        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        assertTrue(FeatureFlags.isInForeground)
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        assertFalse(FeatureFlags.isInForeground)
    }
}

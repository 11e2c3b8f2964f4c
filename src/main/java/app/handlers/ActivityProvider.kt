package app.handlers

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import app.inapp.model.CampaignPayload
import app.inapp.model.InAppPayload
import app.model.SdkInstanceContext
import com.moengage.inapp.model.enums.InAppPosition
import java.lang.ref.WeakReference
import java.util.Collections

/**
 * The in-app module's view of the app's activities: the current (resumed) activity, whether an
 * in-app is showing, and the checks run before a view is attached to an activity.
 */
internal object ActivityProvider {

    val lock = Any()

    /** The resumed activity; weak so that a finished activity can be collected. */
    var currentActivity: WeakReference<Activity>? = null

    /** Class names of the activities that are alive. */
    val activities: MutableSet<String> = Collections.synchronizedSet(LinkedHashSet())

    /** True while a general (non-nudge) in-app is on screen. */
    @Volatile
    var isAnotherCampaignVisible = false

    fun currentActivity(): Activity? = currentActivity?.get()

    fun getActivity(): Activity? = currentActivity()

    fun getCurrentContext(): Context? = currentActivity()

    /** The resumed activity's class name, or "" when there is none. */
    fun getCurrentActivityName(): String = currentActivity()?.javaClass?.name ?: ""

    fun currentActivityName(): String = getCurrentActivityName()

    fun registerActivity(activityName: String) {
        activities.add(activityName)
    }

    fun unregisterActivity(activityName: String) {
        activities.remove(activityName)
        EligibilityChecker.activityPositions.remove(activityName)
        EligibilityChecker.processingNudgePositions.remove(activityName)
    }

    fun setActivityVisible(activity: Activity, isVisible: Boolean) {
        if (isVisible) {
            currentActivity = WeakReference(activity)
        }
    }

    fun setShowing(isShowing: Boolean) {
        isAnotherCampaignVisible = isShowing
    }

    fun setCheckEnabled(isShowing: Boolean) {
        setShowing(isShowing)
    }

    fun markPositionCampaign(position: InAppPosition?, activityName: String?) {
        if (position == null || activityName == null) return
        EligibilityChecker.processingNudgePositions.getOrPut(activityName) { Collections.synchronizedSet(HashSet()) }.add(position)
    }

    /** A position is unavailable when a visible nudge already holds it on this screen. */
    fun isPositionUnavailable(position: InAppPosition, activityName: String): Boolean =
        EligibilityChecker.activityPositions[activityName]?.contains(position) == true

    fun isScreenMaxShowLimitReached(activityName: String): Boolean = EligibilityChecker.hasReachedNudgeLimit(activityName)

    /**
     * The view fits when its measured size is within the screen. A nudge that fits takes its
     * position on the screen; a general in-app marks an in-app as showing.
     */
    fun isViewPlaceable(
        root: FrameLayout,
        view: View,
        payload: CampaignPayload,
        sdkInstance: SdkInstanceContext,
        activityName: String
    ): Boolean {
        // Measured with no parent limit, the view reports the size it wants.
        view.measure(0, 0)
        val screen = root.context.resources.displayMetrics
        if (view.measuredWidth > screen.widthPixels || view.measuredHeight > screen.heightPixels) {
            sdkInstance.logger.log(message = { "InApp_8.7.1_ViewHandler canShowInApp() : Cannot show in-app, view dimensions exceed device dimensions." })
            return false
        }
        if (payload.templateType == "NON_INTRUSIVE") {
            val position = (payload as InAppPayload).position
            EligibilityChecker.processingNudgePositions[activityName]?.remove(position)
            EligibilityChecker.addPosition(position, activityName)
        } else {
            setShowing(true)
        }
        return true
    }
}

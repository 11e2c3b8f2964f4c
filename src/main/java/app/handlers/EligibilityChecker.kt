package app.handlers

import com.moengage.inapp.model.enums.InAppPosition
import java.util.Collections

/**
 * Per-screen nudge bookkeeping used by the display-eligibility checks. Every map is keyed by the
 * activity class name.
 */
internal object EligibilityChecker {

    /** Nudges may share a screen up to this count. */
    private const val MAX_NUDGES_ON_SCREEN = 3

    /** Positions taken by nudges that are visible on each screen. */
    val activityPositions: MutableMap<String, MutableSet<InAppPosition>> = Collections.synchronizedMap(HashMap())

    /** Positions reserved by nudges that are being fetched or built for each screen. */
    val processingNudgePositions: MutableMap<String, MutableSet<InAppPosition>> = Collections.synchronizedMap(HashMap())

    /** Positions blocked on each screen: nothing may be shown there. */
    val blockedPositions: MutableMap<String, MutableSet<InAppPosition>> = Collections.synchronizedMap(HashMap())

    val clearingMessage: String get() = "positions: $activityPositions, processing: $processingNudgePositions"

    /** The resumed activity's class name, or null when there is none. */
    fun currentActivity(): String? = ActivityProvider.currentActivity()?.javaClass?.name

    fun currentActivityName(): String = ActivityProvider.currentActivityName()

    fun getCurrentScreenName(): String? = currentActivity()

    fun hasReachedNudgeLimit(screenName: String): Boolean {
        val shown = activityPositions[screenName]?.size ?: 0
        return shown >= MAX_NUDGES_ON_SCREEN
    }

    fun isPositionOccupied(position: InAppPosition, screenName: String): Boolean {
        return activityPositions[screenName]?.contains(position) == true ||
            processingNudgePositions[screenName]?.contains(position) == true
    }

    fun isPositionBlocked(position: InAppPosition, screenName: String): Boolean {
        return blockedPositions[screenName]?.contains(position) == true
    }

    fun addPosition(position: InAppPosition, screenName: String) {
        activityPositions.getOrPut(screenName) { Collections.synchronizedSet(HashSet()) }.add(position)
    }

    fun clearPositionCache(position: InAppPosition, screenName: String) {
        activityPositions[screenName]?.remove(position)
    }
}

package app.handlers

/**
 * The activity the in-app orientation handler last saw, and its orientation
 * (Configuration.orientation; -1 before any activity is seen).
 */
class ActivityOrientationState {
    var activityName: String? = null
    var orientation: Int = -1
}

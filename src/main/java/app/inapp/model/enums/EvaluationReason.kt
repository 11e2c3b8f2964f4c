package app.inapp.model.enums

/**
 * Result of a campaign's display-eligibility check; SUCCESS means it may be shown.
 */
enum class EvaluationReason {
    SUCCESS,
    MAX_NUDGES_DISPLAY_ON_SCREEN_LIMIT_REACHED,
    NUDGE_POSITION_UNAVAILABLE,
    CAMPAIGN_PURPOSE_SERVED,
    ORIENTATION_NOT_SUPPORTED,
    BLOCKED_ON_SCREEN,
    GLOBAL_DELAY,
    EXPIRY,
    INVALID_SCREEN,
    INVALID_CONTEXT,
    MAX_COUNT,
    CAMPAIGN_DELAY,
    TRIGGERED_CONDITION_USER_NOT_ON_APP
}

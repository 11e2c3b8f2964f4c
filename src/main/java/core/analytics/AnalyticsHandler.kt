package core.analytics

/**
 * Processes traffic information when an activity starts (log tag Core_AnalyticsHandler).
 */
class AnalyticsHandler

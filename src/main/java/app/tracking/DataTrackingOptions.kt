package app.tracking

/**
 * Whether data tracking is on for an instance.
 */
class DataTrackingOptions(val isEnabled: Boolean)

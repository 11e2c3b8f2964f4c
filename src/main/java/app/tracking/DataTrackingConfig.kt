package app.tracking

/**
 * Data tracking part of an instance's init config.
 */
class DataTrackingConfig(val options: DataTrackingOptions)

package app.transport.scheduling

/**
 * Stand-in for datatransport's SchedulerConfig.Flag.
 */
enum class ScheduleFlag {
    NETWORK_UNMETERED,
    DEVICE_IDLE,
    DEVICE_CHARGING
}

package app.transport.scheduling

/**
 * Stand-in for datatransport's SchedulerConfig.ConfigValue: delta and maximum delay (ms) and flags.
 */
class PriorityConfig(val delta: Long, val maxAllowedDelay: Long, val flags: Set<ScheduleFlag?>)

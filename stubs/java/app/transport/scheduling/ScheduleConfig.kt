package app.transport.scheduling

import app.transport.EventPriority

/**
 * Stand-in for datatransport's SchedulerConfig: the clock and one config per priority.
 */
class ScheduleConfig(val clock: Any, val values: Map<EventPriority?, PriorityConfig?>)

package app.inappmodel

/** The in-app display state logged per evaluation: the global delay and the times, in seconds. */
class GlobalDelayState(val globalDelay: Long, val lastShowTime: Long, val currentTime: Long)

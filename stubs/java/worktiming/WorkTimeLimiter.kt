// Stand-in for WorkManager's WorkTimer/launcher pairing (an outside library's fragment): the launcher that stops work.
package worktiming

class WorkTimeLimiter(@JvmField val launcher: Any?)

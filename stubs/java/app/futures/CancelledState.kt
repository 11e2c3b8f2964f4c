// Stand-in for WorkManager's AbstractFuture.Cancellation (outside-library fragment).
package app.futures

class CancelledState(@JvmField val wasInterrupted: Boolean)

// Stand-in for a state tracker whose listeners get its current state (outside-library fragment).
package app.trackers

interface StateTracker {
    val currentState: Int
}

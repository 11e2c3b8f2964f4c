// Stand-in for a WorkManager ConstraintTracker handle (obfuscated name), a fragment of an outside
// library: registry holds the tracker's lock and listeners.
package constraints

class TrackerHandle(val registry: Registry) {
    open class Registry {
        val lock = Any()

        val listeners: MutableSet<ChangeListener> = LinkedHashSet()

        /** Stops watching the constraint; nothing is watched here. */
        open fun stopTracking() {}
    }
}

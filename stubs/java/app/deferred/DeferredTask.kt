// Stand-in for a deferred task: dispatch() runs its block.
package app.deferred

class DeferredTask(private val block: Runnable) {
    fun dispatch() = block.run()
}

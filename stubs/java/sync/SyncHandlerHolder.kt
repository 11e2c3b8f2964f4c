// Stand-in for datatransport's upload runnable holder (an outside fragment): the module whose transport context is uploaded.
package sync

import priority.Priority

class SyncHandlerHolder(@JvmField val module: Module) {
    class Module(@JvmField val context: Context)

    class Context(@JvmField val backendName: String, @JvmField val priority: Priority = Priority.DEFAULT) {
        fun withPriority(priority: Priority): Context = Context(backendName, priority)
    }
}

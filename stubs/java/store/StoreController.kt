// Stand-in for DataStore's store internals (outside code, no served jar here): its state and its lazily
// opened storage connection.
package store

import storage.StorageConnection

class StoreController(@JvmField val connectionLazy: Lazy<StorageConnection>) {
    @JvmField
    val stateFlow = State()

    class State {
        @Volatile
        var value: Any? = null
            private set

        fun tryUpdate(newValue: Any?): Boolean {
            value = newValue
            return true
        }
    }
}

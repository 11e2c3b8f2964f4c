// Stand-in for CameraX's LiveDataObservable (an outside fragment): the observers registered.
package androidx.lifecycle

open class ObservableData {
    @JvmField val observers: MutableList<Any?> = java.util.Collections.synchronizedList(ArrayList())

    fun register(observer: Any?) {
        observers.add(observer)
    }
}

// Stand-in for Lottie's LottieTask (Lottie is not in the build): the result and its listeners.
package app.animation

class ResultTask {
    @Volatile @JvmField var result: CompositionResult? = null
    @JvmField val successListeners = LinkedHashSet<Listener>()
    @JvmField val failureListeners = LinkedHashSet<Listener>()

    fun interface Listener {
        fun onResult(value: Any?)
    }
}

package callback

/**
 * Holds the screen that receives face-detection results; [callback] is null while none is registered.
 */
class FaceCallbackRegistry private constructor() {
    @JvmField
    var callback: Any? = null

    companion object {
        @Volatile
        private var instance: FaceCallbackRegistry? = null

        @JvmStatic
        fun getInstance(): FaceCallbackRegistry =
            instance ?: synchronized(this) { instance ?: FaceCallbackRegistry().also { instance = it } }
    }
}

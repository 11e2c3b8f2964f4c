// Stand-in for datatransport's TransportRuntime (an outside fragment): its uploader keeps the contexts it is asked to upload.
package runtime

class UploadRuntime {
    class Uploader {
        @JvmField val uploaded: MutableList<Any?> = java.util.Collections.synchronizedList(ArrayList())

        fun upload(transportContext: Any?, attemptNumber: Int) {
            uploaded.add(transportContext)
        }
    }

    @JvmField val uploader = Uploader()

    companion object {
        private val instance = UploadRuntime()

        @JvmStatic
        fun getInstance(): UploadRuntime = instance
    }
}

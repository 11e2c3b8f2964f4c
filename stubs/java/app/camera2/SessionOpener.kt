// Stand-in for SynchronizedCaptureSession.Opener: finishClose marks it closed.
package app.camera2

class SessionOpener {
    @Volatile var finished = false
        private set

    companion object {
        @JvmStatic
        fun finishClose(opener: SessionOpener) {
            opener.finished = true
        }
    }
}

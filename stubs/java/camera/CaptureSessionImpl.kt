// Stand-in for CameraX's CaptureSession and its CaptureSessionRepository (an outside library's
// fragment); only the members the project calls.
package camera

class CaptureSessionImpl(@JvmField val repository: CaptureSessionRepository) {
    @JvmField var closed: Boolean = false

    /** Finishes closing this session. */
    fun finishClose() { closed = true }
}

class CaptureSessionRepository {
    @JvmField val lock = Any()
    @JvmField val creatingSessions: LinkedHashSet<CaptureSessionImpl> = LinkedHashSet()

    /** A copy of the sessions being created, in creation order. */
    fun getCreatingSessions(): List<CaptureSessionImpl> = synchronized(lock) { ArrayList(creatingSessions) }
}

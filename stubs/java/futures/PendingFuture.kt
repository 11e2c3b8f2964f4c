// Stand-in for a CameraX ListenableFuture of a capture session (an outside fragment).
package futures

open class PendingFuture

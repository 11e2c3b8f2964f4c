// Stand-in for CameraX's SynchronizedCaptureSession (an outside fragment): its close future.
package camera

import futures.PendingFuture

class CaptureSession(@JvmField val completionFuture: PendingFuture)

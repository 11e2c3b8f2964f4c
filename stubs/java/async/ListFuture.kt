// CameraX's ListFuture under the name DispatchRunnable and H_2 use: futures.ListFuture.
package async

typealias ListFuture = futures.ListFuture

// CameraX's Futures under the name DispatchRunnable uses: futures.FutureUtils.
package async

typealias FutureUtils = futures.FutureUtils

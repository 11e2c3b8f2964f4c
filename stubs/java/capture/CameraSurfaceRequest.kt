// CameraX's SurfaceRequest under the name the preview relay and DispatchRunnable use: camera.CameraSurfaceRequest.
package capture

typealias CameraSurfaceRequest = camera.CameraSurfaceRequest

// CameraX's ImageCapture.Builder under the name CameraSession uses: the project's MultiPurposeHandler, kind 6.
package L9

typealias k_2 = app.handlers.MultiPurposeHandler

// CameraX's ImageCapture use case under the name CameraSession uses: capture.ImageCaptureUseCase.
package G

typealias S_2 = capture.ImageCaptureUseCase

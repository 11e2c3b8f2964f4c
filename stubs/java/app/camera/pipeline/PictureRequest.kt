// Stand-in for a CameraX internal (outside code, no served jar): only what the project calls.
package app.camera.pipeline

class PictureRequest(@JvmField val requestCallback: RequestCallback, @JvmField val outputOptions: Any?)

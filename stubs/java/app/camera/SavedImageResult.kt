// Stand-in for a CameraX internal (outside code, no served jar): only what the project calls.
package app.camera

class SavedImageResult(@JvmField val savedUri: android.net.Uri?)

// Stand-in for an obfuscated library internal (outside code, not served): only what the project calls.
package camerastatus

class StatusRecord(@JvmField val status: CameraStatus, @JvmField val error: Any?)

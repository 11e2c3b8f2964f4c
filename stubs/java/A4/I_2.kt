// Stand-in for CameraX's wrapped ImageReader proxy (obfuscated name; CameraX is not served here):
// the same ImageReaderProxy interface.
package A4

typealias I_2 = androidx.camera.core.impl.O_2

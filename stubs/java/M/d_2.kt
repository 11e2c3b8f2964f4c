// Stand-in for an obfuscated CameraX internal (CameraX is not served here): the quirk that asks
// for JPEG bytes to be trimmed to their start-of-image marker.
package M

class d_2

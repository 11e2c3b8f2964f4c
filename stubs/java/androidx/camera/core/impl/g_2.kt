// Stand-in for a CameraX timed action (obfuscated name): start, end after delayMs; a fragment of an outside library that the project's StringHelpers holds.
package androidx.camera.core.impl

class g_2(val startAction: k0_2, val endAction: j0_2, val delayMs: Long)

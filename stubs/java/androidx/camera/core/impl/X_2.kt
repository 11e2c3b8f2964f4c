// Stand-in for an obfuscated fragment of an outside library (not served here): only what MultiTypeHolder calls.
package androidx.camera.core.impl

class X_2(@JvmField val bundle: W_2) : o0_2

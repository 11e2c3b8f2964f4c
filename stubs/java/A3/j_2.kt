// Stand-in for an obfuscated Lottie internal (outside code): only what the project calls.
package A3

class j_2(keyframes: List<*>, @JvmField val kind: Int) : e_2(keyframes)

// Stand-in for an obfuscated Lottie internal (outside code): only what the project calls. (Keyframe)
package K3

interface a_2 {
    fun c(): Boolean
}

// Stand-in for an obfuscated Lottie internal (outside code): only what the project calls. (AnimatableValue)
package c4

interface b_2 {
    fun C(): A3.e_2

    fun G(): List<*>

    fun isStatic(): Boolean
}

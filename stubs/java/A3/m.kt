// Stand-in for an obfuscated Lottie internal (outside code): only what the project calls.
package A3

class m(keyframes: List<*>) : e_2(keyframes)

// Stand-in for an obfuscated Lottie internal (outside code): only what the project calls. (BaseKeyframeAnimation)
package A3

open class e_2(@JvmField val keyframes: List<*>)

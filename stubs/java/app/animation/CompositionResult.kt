// Stand-in for Lottie's LottieResult (Lottie is not in the build): a parsed value or the exception of the parse.
package app.animation

class CompositionResult(@JvmField val value: Any?, @JvmField val exception: Throwable? = null)

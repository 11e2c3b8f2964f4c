package app.animation

import app.keyframe.Keyframe

/**
 * Stand-in for Lottie's keyframes wrapper of a keyframe animation: only what the project calls.
 */
interface KeyframesWrapper {
    fun isEmpty(): Boolean

    fun isValueChanged(progress: Float): Boolean

    fun getCurrentKeyframe(): Keyframe

    fun getStartDelayProgress(): Float

    fun getEndProgress(): Float

    fun isCachedValueEnabled(progress: Float): Boolean
}

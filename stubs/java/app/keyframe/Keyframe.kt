package app.keyframe

/**
 * Stand-in for a Lottie keyframe: only what the project calls.
 */
class Keyframe

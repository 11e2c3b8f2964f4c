package push

/**
 * Push part of the remote config, built with a kind constant.
 */
class PushConfig(val kind: Int = 0)

package io.sentry.hints

/**
 * Real-time trigger part of the remote config, built with a kind constant.
 */
class i_2(val kind: Int)

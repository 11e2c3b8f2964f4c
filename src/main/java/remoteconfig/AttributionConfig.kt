package remoteconfig

/** The custom attribution keys the remote config asks to collect besides the standard ones. */
data class AttributionConfig(val customKeys: Set<String> = emptySet())

package config

/**
 * Network data encryption: on or off, with the keys of the default and the other instances.
 */
class NetworkEncryptionConfig(val enabled: Boolean, val primaryKey: String = "", val secondaryKey: String = "")

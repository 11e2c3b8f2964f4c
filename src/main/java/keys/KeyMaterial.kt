package keys

/**
 * Secret key bytes, held as a value.
 */
class KeyMaterial(val value: Any?)

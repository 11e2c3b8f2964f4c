// Stand-in for Tink's shaded protobuf runtime (obfuscated name): only what the project calls.
package com.google.crypto.tink.shaded.protobuf

/** ByteString: immutable bytes. */
class h_2(private val bytes: ByteArray) {
    fun size(): Int = bytes.size

    /** A copy of the bytes. */
    fun n(): ByteArray = bytes.copyOf()
}

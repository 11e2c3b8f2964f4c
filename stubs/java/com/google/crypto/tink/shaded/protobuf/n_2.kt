// Stand-in for Tink's shaded protobuf runtime (obfuscated name): only what the project calls.
package com.google.crypto.tink.shaded.protobuf

/** ExtensionRegistryLite. */
class n_2 private constructor() {
    companion object {
        private val EMPTY = n_2()

        /** The empty registry. */
        @JvmStatic
        fun a(): n_2 = EMPTY
    }
}

// Stand-in for Tink's shaded protobuf runtime (obfuscated name): only what the project calls.
package com.google.crypto.tink.shaded.protobuf

/** InvalidProtocolBufferException. */
class F_2(message: String) : java.io.IOException(message)

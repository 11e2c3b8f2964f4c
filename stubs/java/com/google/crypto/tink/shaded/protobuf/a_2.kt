// Stand-in for Tink's shaded protobuf message (obfuscated name, not served as such): a parsed
// key message.
package com.google.crypto.tink.shaded.protobuf

interface a_2

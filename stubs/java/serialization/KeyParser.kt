// Stand-in for a Tink internal (obfuscated or renamed; no served jar holds it): only what the project calls.
package serialization

import keys.Key
import java.security.GeneralSecurityException

fun interface KeyParser {
    @Throws(GeneralSecurityException::class)
    fun parseKey(proto: SerializedKey): Key
}

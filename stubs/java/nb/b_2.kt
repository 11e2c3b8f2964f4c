// Stand-in for share_plus's ShareSuccessManager (obfuscated name; a Flutter plugin, not served): b
// tells whether no share is pending, a holds the pending result.
package nb

import java.util.concurrent.atomic.AtomicBoolean

class b_2 {
    @JvmField
    val b = AtomicBoolean(true)

    @JvmField
    var a: Vb.o_2? = null
}

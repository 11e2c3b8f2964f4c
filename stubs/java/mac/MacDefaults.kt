// Stand-in for a Tink internal (obfuscated or renamed; no served jar holds it): only what the project calls.
package mac

import app.channel.HmacVariant
import cmac.CmacVariant

object MacDefaults {
    @JvmField
    val defaultCmacVariant = CmacVariant.NO_PREFIX

    @JvmField
    val defaultHmacVariant = HmacVariant.NO_PREFIX
}

// Stand-in for a Firebase deferred-provider holder (an outside fragment): the reference it clears.
package common

import java.util.concurrent.atomic.AtomicReference

class ProviderHolder {
    @JvmField val reference = AtomicReference<Any?>()
}

// Stand-in for Sentry's AtomicClientReportStorage (obfuscated name), picked by kind: kind 22 keeps
// in b one zeroed counter per (discard reason, data category) pair. app.bridge.TaggedHolder(22)
// holds the same map once that file is in the build.
package G3

import io.sentry.clientreport.c_2 as ClientReportKey
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

class c_2(val kind: Int) {
    @JvmField
    val b: Any?

    init {
        val map = ConcurrentHashMap<ClientReportKey, AtomicLong>()
        if (kind == 22) {
            for (reason in io.sentry.clientreport.d_2.values()) {
                for (category in io.sentry.h_2.values()) {
                    map[ClientReportKey(reason.reason, category.category)] = AtomicLong(0L)
                }
            }
        }
        b = Collections.unmodifiableMap(map)
    }
}

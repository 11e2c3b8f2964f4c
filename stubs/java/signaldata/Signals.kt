// Stand-in for an analytics SDK's event properties (an obfuscated outside fragment).
package signaldata

import signals.SignalsBuilder

class Signals(builder: SignalsBuilder) {
    @JvmField val values: Map<String?, String?> = HashMap(builder.values)
}

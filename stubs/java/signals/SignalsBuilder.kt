// Stand-in for an analytics SDK's event-properties builder (an obfuscated outside fragment).
package signals

class SignalsBuilder(@JvmField val kind: Int) {
    @JvmField var values: HashMap<String?, String?> = HashMap()
}

// Stand-in for a KYC image step's wrapper (an obfuscated outside fragment): holds its target.
package session

class SegmentWrapper(@JvmField val holder: Holder) {
    class Holder(@JvmField val target: Any?)
}

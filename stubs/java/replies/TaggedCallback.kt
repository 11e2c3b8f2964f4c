// Stand-in for the Flutter embedding (a host program, not served): only what the project calls.
package replies

class TaggedCallback(@JvmField val kind: Int, @JvmField val target: Any?)

// Stand-in for the Flutter embedding (a host program, not served): only what the project calls.
package replyadapters

class TaggedResult(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?)

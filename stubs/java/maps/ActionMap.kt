// Stand-in for a Flutter plugin's response map (an obfuscated outside fragment).
package maps

class ActionMap(@JvmField val kind: Int) : HashMap<String, Any?>()

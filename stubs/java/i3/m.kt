// Stand-in for a Google Analytics event-filter transformer (obfuscated name): c is the filter
// state the transformers change.
package i3

class m(@JvmField var c: Any?)

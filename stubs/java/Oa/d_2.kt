// Stand-in for an obfuscated Kotlin lambda wrapper (an observer's block, outside code): a value is
// handed to the block.
package Oa

typealias d_2 = (Any?) -> Any?

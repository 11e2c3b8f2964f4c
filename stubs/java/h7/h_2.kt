// Stand-in for an obfuscated library interface: a value mapper and the measurement flag supplier (zza).
package h7

interface h_2 {
    fun h(value: Long): Long
    fun zza(): Any
}

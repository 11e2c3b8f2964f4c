// Stand-in for an obfuscated library's state value: a type and an optional error.
package o1

class o_2(@JvmField val a: l, @JvmField val b: i_2?) : B1.q_2

// Stand-in for an obfuscated library's state factory: a state from a type and an optional error.
package o1

interface p_2 {
    fun k(state: l, info: i_2?): B1.q_2
    fun m(): B1.q_2
}

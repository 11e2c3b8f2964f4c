// Stand-in for an obfuscated library's builder factory.
package t1

interface d_2 {
    fun f(i: Int): e_2
}

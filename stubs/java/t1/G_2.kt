// Stand-in for an obfuscated library's builder: holds the value it is given.
package t1

class G_2 : e_2 {
    @JvmField var a: Int = 0

    fun h(value: Int) {
        a = value
    }
}

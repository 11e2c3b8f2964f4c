// Stand-in for AndroidX Fragment's holder of the platform transition implementation (obfuscated
// name).
package androidx.fragment.app

object y0_2 {
    @JvmField val a: D0_2 = D0_2()
}

// Stand-in for AndroidX Fragment's operation of a special-effects controller (obfuscated name):
// the fragment it is about.
package androidx.fragment.app

class K0_2(@JvmField val c: Fragment)

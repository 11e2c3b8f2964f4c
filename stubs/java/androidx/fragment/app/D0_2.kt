// Stand-in for AndroidX Fragment's transition implementation (obfuscated name).
package androidx.fragment.app

open class D0_2

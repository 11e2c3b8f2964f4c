// Stand-in for AndroidX Fragment's special-effect of an operation (obfuscated name, not in
// fragment 1.3.6): c.a is the controller the effect is completed on.
package androidx.fragment.app

class f_2(@JvmField val c: Operation) {
    class Operation(@JvmField val a: Controller)

    class Controller {
        @JvmField val runningEffects: MutableSet<f_2> = java.util.Collections.synchronizedSet(LinkedHashSet())

        /** Completes [effect]: it no longer runs. */
        fun c(effect: f_2) {
            runningEffects.remove(effect)
        }
    }
}

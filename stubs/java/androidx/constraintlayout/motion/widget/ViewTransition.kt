// Stand-in for ConstraintLayout 2.1's ViewTransition (not in the served 2.0.4): the tag ids it sets and clears.
package androidx.constraintlayout.motion.widget

open class ViewTransition {
    @JvmField var mSetsTag: Int = -1
    @JvmField var mClearsTag: Int = -1
}

// Stand-in for core-ktx 1.5's ViewGroup.descendants (the core-ktx 1.3.2 served here lacks it):
// every view below the group, depth first.
package androidx.core.view

import android.view.View
import android.view.ViewGroup

val ViewGroup.descendants: Sequence<View>
    get() = sequence {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            yield(child)
            if (child is ViewGroup) {
                yieldAll(child.descendants)
            }
        }
    }

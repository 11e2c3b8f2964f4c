// Stand-in for the Sentry Android SDK's view-hierarchy processor (sentry-android-core is not
// served): builds the node of a view (g) and fills in its children (f), leaving out ignored views.
package io.sentry.android.core

import android.view.View
import android.view.ViewGroup
import io.sentry.protocol.G_2

object ViewHierarchyEventProcessor {
    @JvmStatic
    fun g(view: View): G_2 = G_2(view.javaClass.name)

    @JvmStatic
    fun f(view: View, node: G_2, ignored: List<*>) {
        if (view !is ViewGroup) return
        for (i in 0 until view.childCount) {
            val child = view.getChildAt(i)
            if (ignored.contains(child)) continue
            val childNode = g(child)
            node.children.add(childNode)
            f(child, childNode, ignored)
        }
    }
}

/*
 * Walks the root view and all its descendants. Each view with no ViewTagHolder under a fixed tag
 * id gets a new, empty one, and every listener in each holder has onRelease called.
 */
package app.internal

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants
import viewtag.ViewTagHolder
import androidx.core.R

fun clearViewTags(rootView: View) {
    val views = sequence<View> {
        yield(rootView)
        if (rootView is ViewGroup) {
            yieldAll(rootView.descendants)
        }
    }
    for (view in views) {
        // A view that has another kind of object under this tag id throws ClassCastException.
        val tag = view.getTag(R.id.tag_accessibility_heading) as ViewTagHolder? ?: ViewTagHolder().also {
            view.setTag(R.id.tag_accessibility_heading, it)
        }
        // The holder's listeners are released from the last one to the first.
        var idx = tag.items.lastIndex
        while (-1 < idx) {
            (tag.items[idx] as ViewTagHolder.Listener).onRelease()
            idx--
        }
    }
}

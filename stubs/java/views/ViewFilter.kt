// Stand-in for a Sentry view-hierarchy filter (outside code, no served jar): only what the project calls.
package views

import android.view.View

interface ViewFilter {
    fun isInstanceOfAnyTargetClass(containingView: View): Boolean
}

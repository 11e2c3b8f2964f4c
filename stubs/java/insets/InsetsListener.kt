// Stand-in for AndroidX OnApplyWindowInsetsListener, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package insets

import android.view.View

interface InsetsListener {
    fun onApplyWindowInsets(ignored: View?, insets: WindowInsetsInfo): WindowInsetsInfo
}

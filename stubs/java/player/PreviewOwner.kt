// Stand-in for an ExoPlayer UI controller holder (an outside library's fragment): the host view.
package player

import android.view.View

class PreviewOwner(@JvmField val host: View)

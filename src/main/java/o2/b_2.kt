package o2

import android.view.View
import androidx.navigation.NavController

/**
 * Steps of the walk up a view tree to its NavController: [k] gives a view's parent view, [l] the
 * NavController set on a view, if any.
 */
object b_2 {
    @JvmField
    val k: (View) -> View? = { it.parent as? View }

    @JvmField
    val l: (View) -> NavController? = { it.getTag(androidx.navigation.R.id.nav_controller_view_tag) as? NavController }
}

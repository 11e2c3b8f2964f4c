package app.bridge2

import android.view.View
import androidx.navigation.NavController
import o2.b_2

/**
 * Finds the NavController from the given View.
 * This function searches for the NavController associated with the View or its ancestors.
 *
 * @return The NavController associated with the View.
 * @throws IllegalStateException if the NavController cannot be found.
 */
fun findNavController(view: View): NavController {
    // Failure is reported by throwing, never by returning null, so callers always receive a
    // controller or an IllegalStateException naming the view.
    return view.findViewTreeNavController()
        ?: throw IllegalStateException("View $view does not have a NavController set")
}

/**
 * Extension function to find the NavController from the given View's view tree.
 * It walks up the view hierarchy and returns the first NavController found.
 *
 * @return The NavController associated with the View, or null if not found.
 */
private fun View.findViewTreeNavController(): NavController? {
    // The sequence is seeded with this view, so its own entry is checked before any later element.
    // The sequence is lazy, so the lookup stops at the first non-null result.
    return generateSequence(this, b_2.k)
        .mapNotNull(b_2.l)
        .firstOrNull()
}
